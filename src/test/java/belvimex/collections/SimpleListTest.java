/*
 * Checks both list classes against one script of calls, plus array growth, index errors and the
 * printed self-test. items drains an iterator into a java.util.List so that contents can be
 * compared with List.of; SimpleMapTest reuses it.
 */
package belvimex.collections;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SimpleListTest {

  static List<Object> items(SimpleIterator it) {
    List<Object> items = new ArrayList<>();
    while (it.hasNext()) {
      items.add(it.next());
    }
    return items;
  }

  private void checkContract(SimpleList list) {
    list.addLast("b");
    list.addFirst("a");
    list.add(list.size(), "d");
    // After these four adds the list is [a, b, c, d]: b first, then a in front, d appended at
    // index 2, and c inserted at 2.
    list.add(2, "c");
    assertEquals(List.of("a", "b", "c", "d"), items(list.iterator()));
    assertEquals("a", list.getFirst());
    assertEquals("d", list.getLast());
    assertEquals("c", list.set(2, "C"));
    assertEquals("C", list.get(2));
    assertTrue(list.contains("b"));
    assertEquals(1, list.indexOf("b"));
    assertEquals(-1, list.indexOf("x"));
    // 3 is an int, so this removes by index and returns the item; remove("b") below removes by
    // value and returns a boolean.
    assertEquals("d", list.remove(3));
    assertEquals("C", list.getLast());
    assertTrue(list.remove("b"));
    assertFalse(list.remove("b"));
    assertEquals("a", list.removeFirst());
    assertEquals("C", list.removeLast());
    assertTrue(list.isEmpty());
    // other is always a SimpleLinkedList, so for the array list addAll is tested across the two
    // classes.
    SimpleList other = new SimpleLinkedList();
    other.addLast(1);
    other.addLast(2);
    list.addAll(other);
    assertEquals(List.of(1, 2), items(list.iterator()));
    list.clear();
    assertEquals(0, list.size());
    assertFalse(list.iterator().hasNext());
  }

  @Test
  public void bothListsKeepTheContract() {
    checkContract(new SimpleLinkedList());
    checkContract(new SimpleArrayList());
  }

  @Test
  public void arrayListGrowsPastItsArray() {
    SimpleList list = new SimpleArrayList();
    // Twenty front inserts fill the 8 starting slots and then 16, so the array doubles twice, and
    // each insert shifts every item right.
    for (int i = 0; i < 20; i++) {
      list.add(0, i);
    }
    assertEquals(20, list.size());
    // Front inserts reverse the order, so 19 ends up first and 0 last.
    assertEquals(19, list.getFirst());
    assertEquals(0, list.getLast());
  }

  @Test
  public void badIndexesAndEmptyRemovalsThrow() {
    for (SimpleList list : new SimpleList[] { new SimpleLinkedList(), new SimpleArrayList() }) {
      assertThrows(IndexOutOfBoundsException.class, () -> list.removeFirst());
      assertThrows(IndexOutOfBoundsException.class, () -> list.removeLast());
      list.addLast("a");
      assertThrows(IndexOutOfBoundsException.class, () -> list.get(1));
      assertThrows(IndexOutOfBoundsException.class, () -> list.set(-1, "x"));
      // With one item, add accepts only index 0 or 1, so 2 is out of range.
      assertThrows(IndexOutOfBoundsException.class, () -> list.add(2, "x"));
      assertThrows(IndexOutOfBoundsException.class, () -> list.remove(1));
    }
  }

  @Test
  public void selfTestPrintsEachCallAndTheList() {
    PrintStream saved = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Output goes to an autoflushing buffer, and finally restores System.out even if main throws.
    System.setOut(new PrintStream(bytes, true));
    try {
      SimpleLinkedList.main(new String[0]);
    } finally {
      System.setOut(saved);
    }
    String out = bytes.toString();
    // The expected lines use the format of show in SimpleAbstractList.
    assertTrue(out, out.contains("add(size(), e) -> void   list: [z, m, a, b, e] size 5"));
    assertTrue(out, out.contains("remove(size()-1), the last node -> e   list: [z, m, A, b] size 4"));
    assertTrue(out, out.contains("removeFirst() on an empty list -> java.lang.IndexOutOfBoundsException"));
  }

}
