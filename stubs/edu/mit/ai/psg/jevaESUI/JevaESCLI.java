/*
 * Stand-in for the Jeva interpreter's command line, which no registry serves. It is not the Jeva
 * interpreter: it hands each snippet on to the JDK's own Java shell (jdk.jshell), run in this JVM
 * so that snippets see the program's classes and their static state.
 */
package edu.mit.ai.psg.jevaESUI;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.Locale;

import jdk.jshell.EvalException;
import jdk.jshell.JShell;
import jdk.jshell.SnippetEvent;
import jdk.jshell.SourceCodeAnalysis;

public class JevaESCLI {

  /**
   * Prints initialMessage, evaluates initStatements, then reads and evaluates snippets from in until
   * its end, in a fresh environment. Values and errors go to out. Returns null.
   */
  public static Object repl(int options, String initialMessage, Reader in, PrintWriter out,
                            Class returnClass, Class[] throwsClasses, Object env,
                            String initStatements) throws Throwable {
    try (JShell shell = JShell.builder().executionEngine("local").build()) {
      shell.addToClasspath(System.getProperty("java.class.path"));
      out.println(initialMessage);
      eval(shell, initStatements, out);
      String source = "";
      String line;
      out.print("> ");
      out.flush();
      while ((line = readLine(in)) != null) {
        source = source + line + "\n";
        SourceCodeAnalysis.Completeness c =
            shell.sourceCodeAnalysis().analyzeCompletion(source).completeness();
        if (c.isComplete() || c == SourceCodeAnalysis.Completeness.EMPTY) {
          eval(shell, source, out);
          source = "";
        }
        out.print(source.isEmpty() ? "> " : "... ");
        out.flush();
      }
      eval(shell, source, out);
      out.println("Goodbye.");
      out.flush();
      return null;
    }
  }

  // Reads one character at a time, so that nothing past the line is taken from in.
  private static String readLine(Reader in) throws IOException {
    StringBuilder line = new StringBuilder();
    int c;
    while ((c = in.read()) != -1 && c != '\n') {
      line.append((char) c);
    }
    return c == -1 && line.length() == 0 ? null : line.toString();
  }

  private static void eval(JShell shell, String source, PrintWriter out) {
    while (!source.isBlank()) {
      SourceCodeAnalysis.CompletionInfo info = shell.sourceCodeAnalysis().analyzeCompletion(source);
      boolean complete = info.completeness().isComplete();
      for (SnippetEvent event : shell.eval(complete ? info.source() : source)) {
        if (event.causeSnippet() != null) {
          continue;  // a snippet updated by this one
        }
        if (event.exception() instanceof EvalException ex) {
          out.println(ex.getExceptionClassName() + ": " + ex.getMessage());
        } else if (event.exception() != null) {
          out.println(event.exception());
        } else if (!event.status().isDefined()) {
          shell.diagnostics(event.snippet())
               .forEach(d -> out.println("Error: " + d.getMessage(Locale.ROOT)));
        } else if (event.value() != null && event.snippet().subKind().hasValue()) {
          out.println(event.value());
        }
      }
      source = complete ? info.remaining() : "";
    }
    out.flush();
  }

}
