/*
 * Keeps items in array slots 0 to size-1. Each insert or removal shifts the later slots by one
 * with System.arraycopy. get's bounds check also guards set, remove and the iterator.
 */
package belvimex.collections;

import java.util.Arrays;
import java.util.Objects;

/**
 * A list kept in an array that doubles when it is full; items stay at indexes 0 to size-1.
 */
public class SimpleArrayList extends SimpleAbstractList
       implements SimpleList {

  private Object[] items = new Object[8];
  private int size = 0;

  public void addFirst(Object value) {
    add(0, value);
  }

  public void addLast(Object value) {
    add(size, value);
  }

  public void add(int index, Object value) {
    // The bound is size + 1, so index == size is allowed and appends.
    Objects.checkIndex(index, size + 1);
    if (size == items.length) {
      // The array grows before the shift so that slot size exists: 8 slots become 16, then 32.
      items = Arrays.copyOf(items, items.length * 2);
    }
    System.arraycopy(items, index, items, index + 1, size - index);
    items[index] = value;
    size++;
  }

  public Object set(int index, Object value) {
    Object old = get(index);
    items[index] = value;
    return old;
  }

  public Object get(int index) {
    return items[Objects.checkIndex(index, size)];
  }

  public void clear() {
    items = new Object[8];
    size = 0;
  }

  public Object removeFirst() {
    return remove(0);
  }

  public Object removeLast() {
    // On an empty list this is remove(-1), and get rejects it with IndexOutOfBoundsException.
    return remove(size - 1);
  }

  public Object remove(int index) {
    Object old = get(index);
    System.arraycopy(items, index + 1, items, index, size - index - 1);
    // Nulling the freed slot drops the array's reference to the removed item.
    items[--size] = null;
    return old;
  }

  public int size() {
    return size;
  }

  public boolean isEmpty() {
    return size == 0;
  }

  public SimpleIterator iterator() {
    return new SimpleIterator() {
      int next = 0;
      public boolean hasNext() { return next < size; }
      public Object next() { return get(next++); }
    };
  }

}
