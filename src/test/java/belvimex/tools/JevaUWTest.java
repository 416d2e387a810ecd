/*
 * Drives JevaUW.main with a typed script on System.in, captures System.out, and checks printed
 * values, error lines, the trace file and a file-in. The temporary folder rule gives each test its
 * own directory for the trace and statement files.
 */
package belvimex.tools;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JevaUWTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  // Runs JevaUW.main on the typed script and returns what it printed.
  private String console(String script, String... args) {
    InputStream savedIn = System.in;
    PrintStream savedOut = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    System.setIn(new ByteArrayInputStream(script.getBytes()));
    System.setOut(new PrintStream(bytes, true));
    try {
      JevaUW.main(args);
    } finally {
      System.setIn(savedIn);
      System.setOut(savedOut);
    }
    return bytes.toString();
  }

  @Test
  public void consolePrintsValuesReportsErrorsAndTracesTheSession() throws Exception {
    File trace = new File(folder.getRoot(), "trace.txt");
    // The trace path is the last argument. The middle line is a syntax error, which is reported
    // and does not stop the session.
    String out = console("6 * 7\nint y = ;\n\"a\" + \"b\"\n", trace.getPath());
    assertTrue(out, out.contains("> 42\n"));
    assertTrue(out, out.contains("> Error: illegal start of expression\n"));
    assertTrue(out, out.contains("> \"ab\"\n"));
    // The trace must hold the console output plus the three typed lines, so removing those lines
    // from it must leave exactly the printed text.
    assertEquals(out, Files.readString(trace.toPath()).replace("6 * 7\n", "")
                       .replace("int y = ;\n", "").replace("\"a\" + \"b\"\n", ""));
  }

  @Test
  public void fileInEvaluatesTheFileAndGoesOnReadingTheConsole() throws Exception {
    File statements = folder.newFile("statements.jeva");
    Files.writeString(statements.toPath(), "SimpleList list = new SimpleLinkedList();\n"
                                           + "list.addLast(5);\n");
    String out = console("int before = 1;\nJevaUW.fileIn(\"" + statements.getPath() + "\");\n"
                         + "list.getLast()\nbefore\n",
                         "-initStatements", "import belvimex.tools.*; import belvimex.collections.*;",
                         new File(folder.getRoot(), "trace.txt").getPath());
    assertTrue(out, out.contains("Filing in \"" + statements.getPath() + "\"...\n"));
    // list, declared in the filed-in file, stays visible to the console, so list.getLast() prints
    // 5.
    assertTrue(out, out.contains("> 5\n"));
    // before, declared ahead of the fileIn call, is expected to be unknown afterwards.
    assertTrue(out, out.contains("Error: cannot find symbol\n  symbol:   variable before"));
  }

}
