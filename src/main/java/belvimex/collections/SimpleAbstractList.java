/*
 * Implements the SimpleList calls that need only iterator, get, size, addLast and remove(int) from
 * a subclass, plus a static test that exercises a list and prints one line per call. indexOf
 * drives both contains and remove(Object). getFirst and getLast go through get, so bounds errors
 * come from the subclass.
 */
package belvimex.collections;

import java.util.Objects;

/**
 * The SimpleList calls that can be written on top of the others, and a test driver that runs every
 * SimpleList operation on a list.
 */
public abstract class SimpleAbstractList implements SimpleList {

  public void addAll(SimpleList other) {
    SimpleIterator it = other.iterator();
    while (it.hasNext()) {
      addLast(it.next());
    }
  }

  public Object getFirst() {
    return get(0);
  }

  public Object getLast() {
    return get(size() - 1);
  }

  public boolean contains(Object value) {
    return indexOf(value) != -1;
  }

  public int indexOf(Object value) {
    SimpleIterator it = iterator();
    // i counts iterator steps, which are list indexes because iterators go in index order.
    for (int i = 0; it.hasNext(); i++) {
      // Objects.equals lets a null value match a null item instead of throwing.
      if (Objects.equals(it.next(), value)) {
        return i;
      }
    }
    return -1;
  }

  public boolean remove(Object value) {
    int i = indexOf(value);
    if (i == -1) {
      return false;
    }
    // i is an int, so this calls remove(int index) rather than this method again; only the first
    // match is removed.
    remove(i);
    return true;
  }

  public String toString() {
    String str = "[";
    SimpleIterator it = iterator();
    while (it.hasNext()) {
      // The separator is added only when another item follows, so two items print as [a, b] and an
      // empty list prints [].
      str = str + it.next() + (it.hasNext() ? ", " : "");
    }
    return str + "]";
  }

  // ----------------------------------------------------------------
  // Test driver

  private static void show(String call, Object result, SimpleList list) {
    // The caller computes show's arguments before show runs, so the list printed is its state
    // after the call being shown.
    System.out.println(call + " -> " + result + "   list: " + list + " size " + list.size());
  }

  // Runs every SimpleList operation on list, printing each call, its result and the list after it.
  public static void test(SimpleList list) {
    list.addLast("a");                  show("addLast(a) on an empty list", "void", list);
    list.addLast("b");                  show("addLast(b) on a one-item list", "void", list);
    list.addFirst("z");                 show("addFirst(z)", "void", list);
    list.add(1, "m");                   show("add(1, m)", "void", list);
    // After these five adds the list is [z, m, a, b, e]. get(2) then returns a, and set(2, A)
    // returns a and leaves [z, m, A, b, e].
    list.add(list.size(), "e");         show("add(size(), e)", "void", list);
    show("get(2)", list.get(2), list);
    show("set(2, A)", list.set(2, "A"), list);
    show("getFirst()", list.getFirst(), list);
    show("getLast()", list.getLast(), list);
    show("contains(b)", list.contains("b"), list);
    show("indexOf(b)", list.indexOf("b"), list);
    show("indexOf(q)", list.indexOf("q"), list);
    // list.size() - 1 is an int, so this removes by index and shows the removed item e.
    // remove("m") below passes an Object and shows a boolean.
    show("remove(size()-1), the last node", list.remove(list.size() - 1), list);
    show("getLast()", list.getLast(), list);
    show("remove(m)", list.remove("m"), list);
    show("remove(q)", list.remove("q"), list);
    show("removeFirst()", list.removeFirst(), list);
    show("removeLast()", list.removeLast(), list);
    // By this point the list is just [A], so this call empties it and isEmpty shows true.
    show("removeLast() on a one-item list", list.removeLast(), list);
    show("isEmpty()", list.isEmpty(), list);
    SimpleList other = new SimpleArrayList();
    other.addLast("x");
    other.addLast("y");
    list.addAll(other);                 show("addAll(" + other + ")", "void", list);
    list.clear();                       show("clear()", "void", list);
    try {
      // A line is printed only if this call throws IndexOutOfBoundsException; if it returns,
      // nothing is printed.
      list.removeFirst();
    } catch (IndexOutOfBoundsException ex) {
      show("removeFirst() on an empty list", ex, list);
    }
    try {
      list.get(0);
    } catch (IndexOutOfBoundsException ex) {
      show("get(0) on an empty list", ex, list);
    }
  }

}
