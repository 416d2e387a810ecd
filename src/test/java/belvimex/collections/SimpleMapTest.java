/*
 * Runs one call script against both map classes, checks lookups after 100 inserts, and drives the
 * interactive tester with typed lines. Key and value order is not fixed, so iterator contents are
 * compared as sets.
 */
package belvimex.collections;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class SimpleMapTest {

  private void checkContract(SimpleMap map) {
    assertNull(map.put("k1", "v1"));
    // A put on an existing key returns the old value and replaces it.
    assertEquals("v1", map.put("k1", "v2"));
    map.put("k2", "v3");
    assertEquals("v2", map.get("k1"));
    assertNull(map.get("missing"));
    assertTrue(map.containsKey("k2"));
    assertFalse(map.containsKey("missing"));
    assertTrue(map.containsValue("v3"));
    assertFalse(map.containsValue("v1"));
    assertEquals(2, map.size());
    assertEquals(Set.of("k1", "k2"), new HashSet<>(SimpleListTest.items(map.keys())));
    assertEquals(Set.of("v2", "v3"), new HashSet<>(SimpleListTest.items(map.values())));
    assertTrue(map.toString(), map.toString().contains("(k1, v2)"));
    assertEquals("v2", map.remove("k1"));
    assertNull(map.remove("k1"));
    assertEquals(1, map.size());
    // A null value is accepted, but a null key must throw NullPointerException.
    map.put("k3", null);
    assertFalse(map.containsValue("v1"));
    assertThrows(NullPointerException.class, () -> map.put(null, "v4"));
    map.clear();
    assertTrue(map.isEmpty());
    assertFalse(map.keys().hasNext());
  }

  @Test
  public void bothMapsKeepTheContract() {
    checkContract(new SimpleListMap());
    checkContract(new SimpleOpenHashMap());
  }

  @Test
  public void hashMapFindsEveryKeyAfterDoubling() {
    SimpleMap map = new SimpleOpenHashMap();
    // With 100 Integer keys, every key must still map to its value, and the key iterator must
    // yield 100 keys.
    for (int i = 0; i < 100; i++) {
      map.put(i, "v" + i);
    }
    assertEquals(100, map.size());
    assertEquals(100, SimpleListTest.items(map.keys()).size());
    for (int i = 0; i < 100; i++) {
      assertEquals("v" + i, map.get(i));
    }
  }

  @Test
  public void mapTesterRunsTypedCommands() {
    InputStream savedIn = System.in;
    PrintStream savedOut = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    System.setIn(new ByteArrayInputStream(
        "put\nk\nv\nget\nk\nbogus\ntimeput\n3\nsize\nkeys\nquit\nsize\n".getBytes()));
    System.setOut(new PrintStream(bytes, true));
    try {
      SimpleOpenHashMap.main(new String[0]);
    } finally {
      System.setIn(savedIn);
      System.setOut(savedOut);
    }
    String out = bytes.toString();
    assertTrue(out, out.contains("Key?\nValue?\nnull\n"));
    assertTrue(out, out.contains("Key?\nv\n"));
    assertTrue(out, out.contains("Unknown command bogus; commands are: put get"));
    assertTrue(out, out.matches("(?s).*Number of operations\\?\n3 operations in [0-9.]+secs\n.*"));
    // After put k and three timed puts with keys 0, 1 and 2, size reports 4.
    assertTrue(out, out.contains("timeput quit)\n4\n"));
    assertTrue(out, out.contains("timeput quit)\n0 1 2 k \n"));
    // Output ends with the prompt that read quit, which shows the trailing size line was never
    // run.
    assertTrue(out, out.endsWith("timeput quit)\n"));
  }

}
