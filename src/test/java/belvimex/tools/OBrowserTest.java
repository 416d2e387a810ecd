/*
 * Opens an OBrowser on an object holding an int, a String, an array and a reference to itself,
 * then checks node labels, a refresh and the panel layout. label follows child indexes down from a
 * node and returns that node's text.
 */
package belvimex.tools;

import static org.junit.Assert.*;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.Test;

public class OBrowserTest {

  static class Sample {
    int n = 5;
    String s = "hi";
    int[] arr = { 7, 8 };
    Sample self = this;
  }

  private static String label(TreeNode node, int... path) {
    for (int i : path) {
      node = node.getChildAt(i);
    }
    return node.toString();
  }

  @Test
  public void showsFieldsAndRefreshShowsNewValues() throws Exception {
    Sample sample = new Sample();
    OBrowser browser = new OBrowser(sample, "sample");
    try {
      assertEquals("Object Browser: sample", browser.frame.getTitle());
      // Keeps only the "(id=#n)" part of the root label, so that the self field's label can be
      // matched against it.
      String rootId = label(browser.root).replaceAll(".*(\\(id=#\\d+\\)).*", "$1");
      assertEquals(4, browser.root.getChildCount());
      assertTrue(label(browser.root, 0).matches("n: \\(id=#\\d+\\) 5"));
      assertTrue(label(browser.root, 1).matches("s: \\(id=#\\d+\\) class java.lang.String"));
      assertTrue(label(browser.root, 2).matches("arr: \\(id=#\\d+\\) int\\[\\]"));
      // An array node lists length first, so element 1 is child 2.
      assertTrue(label(browser.root, 2, 0).matches("length: \\(id=#\\d+\\) 2"));
      assertTrue(label(browser.root, 2, 2).matches("1: \\(id=#\\d+\\) 8"));
      assertTrue(label(browser.root, 3).startsWith("self: " + rootId));

      sample.n = 6;
      browser.refresh();
      // Each invokeAndWait returns only after events queued before it have run; the second call
      // also waits for events that the first batch queued.
      SwingUtilities.invokeAndWait(() -> { });
      SwingUtilities.invokeAndWait(() -> { });
      assertTrue(label(browser.root, 0).matches("n: \\(id=#\\d+\\) 6"));
      assertSame(browser.scrollPane, browser.panel.getComponent(0));
      assertEquals(browser.panel.getSize(), browser.scrollPane.getSize());
    } finally {
      // The frame is disposed even when an assertion fails.
      browser.frame.dispose();
    }
  }

}
