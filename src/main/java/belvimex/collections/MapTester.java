/*
 * Runs a command loop over a SimpleMap. ask prompts and reads one line from the inherited reader.
 * test reads a command with ask, then reads each argument line that command needs, and report
 * shows the result as text. The loop ends when the reader runs out of lines or when the line read
 * is quit.
 */
package belvimex.collections;

import java.io.IOException;
import java.io.Reader;

/**
 * Interactive driver for a SimpleMap: reads one command a line, asks for its arguments on the
 * lines after it, and reports the result.
 */
public class MapTester extends Tester {

  static final String COMMANDS = "put get remove containsKey containsValue size isEmpty clear"
                                 + " keys values print timeput quit";

  private SimpleMap map;

  public MapTester(SimpleMap newMap, Reader newReader, boolean prompt) {
    super(newReader, prompt);
    map = newMap;
  }

  private String ask(String msg) throws IOException {
    prompt(msg);
    return reader.readLine();
  }

  /**
   * Puts a space after every item, the last one included, so three keys and k come out as "0 1 2 k
   * ".
   */
  private static String items(SimpleIterator it) {
    String str = "";
    while (it.hasNext()) {
      str = str + it.next() + " ";
    }
    return str;
  }

  public void test() throws IOException {
    String command;
    while ((command = ask("Command? (" + COMMANDS + ")")) != null && !command.equals("quit")) {
      switch (command) {
        // Java evaluates arguments left to right, so the key line is read before the value line; a
        // put on a new key reports "null".
        case "put" -> report("" + map.put(ask("Key?"), ask("Value?")));
        case "get" -> report("" + map.get(ask("Key?")));
        case "remove" -> report("" + map.remove(ask("Key?")));
        case "containsKey" -> report("" + map.containsKey(ask("Key?")));
        case "containsValue" -> report("" + map.containsValue(ask("Value?")));
        case "size" -> report("" + map.size());
        case "isEmpty" -> report("" + map.isEmpty());
        case "clear" -> map.clear();
        case "keys" -> report(items(map.keys()));
        case "values" -> report(items(map.values()));
        case "print" -> report(map.toString());
        // Each timed put takes the next value of the counter x as an Integer key, so successive
        // timed puts use successive keys.
        case "timeput" -> timeOp(() -> map.put(Integer.valueOf(x++), "timed"));
        default -> report("Unknown command " + command + "; commands are: " + COMMANDS);
      }
    }
  }

}
