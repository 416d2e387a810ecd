/*
 * Reads test input line by line from a wrapped reader and times repeated work: timeOp asks for a
 * count, runs the given Operation that many times, then prints the elapsed wall-clock seconds.
 */
package belvimex.collections;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;

public class Tester {

  protected BufferedReader reader;
  protected boolean doPrompt;

  protected PrintStream out = System.out;
  protected int x = 0;

  public Tester(Reader newReader, boolean prompt) {
    reader = new BufferedReader(newReader);
    doPrompt = prompt;
  }

  protected void prompt(String msg) {
    if (doPrompt) {
      out.println(msg);  
    }
  }
  
  protected void report(String msg) {
    out.println(msg);
  }

  protected void timeOp(Operation action) throws IOException {
    prompt("Number of operations?");
    String input = reader.readLine();
    // A non-numeric line, or null at end of input, makes parseInt throw NumberFormatException.
    int numOps = Integer.parseInt(input);

    long startTime = System.currentTimeMillis();
    for (int i=0; i<numOps; i++) {
      action.action();
    }
    long endTime = System.currentTimeMillis();
    // Dividing by 1000.0 keeps the fraction, so 1500 ms is reported as 1.5 secs.
    double totalTime = (endTime-startTime)/1000.0;

    report(numOps + " operations in " + totalTime + "secs");
  }


  public static interface Operation {
    public void action();
  }



}
