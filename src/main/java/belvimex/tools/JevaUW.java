/*
 * Runs an interactive Java read-eval-print loop on the console through JevaESCLI.repl and copies
 * the whole session into a trace file. The console reader and writer are wrapped in filters that
 * share one FileWriter. InputFilter echoes every character read from System.in into that writer.
 * OutputFilter writes every character to both System.out and that writer. main parses the command
 * line and builds the shared instance; fileIn later reuses that instance's streams, so filed-in
 * code uses the same console and trace.
 */
package belvimex.tools;

import edu.mit.ai.psg.jevaESUI.JevaESCLI;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilterReader;
import java.io.FilterWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;

public class JevaUW {
    /**
     * Shared instance, set by main or fileIn; fileIn copies it when present so the trace file is
     * not reopened.
     */
    static JevaUW theInterpreter;
    static String welcome = 
  "Welcome to Jeva: A Java Interpreter\n"
+ "  Copyright (c) 1997-1999 Massachusetts Institute of Technology.\n\n"

+ "To file in a set of statements, try evaluating JevaUW.fileIn(\"filename\");\n"
+ "(Note: any variable bindings present before the fileIn will be lost.)";

    static String defaultTraceFileName = "jeva-trace.txt";
    static String defaultInitStatements = "";

    String traceFileName;
    Reader in;
    PrintWriter out;
    String standardInit;


    //////////////////////////////////////////////////////////////////////////
    //  i/o filters

    static class InputFilter extends FilterReader {
        Writer out;

        InputFilter(JevaUW uw, Reader in, Writer out) {
            super(in);
            this.out = out;
        }

        /**
         * Passes one character through and copies it to the trace; end of input (-1) is returned
         * without being written.
         */
        public int 
        read() throws IOException 
        {
            int c = this.in.read();
            if (c != -1) {
                this.out.write(c);
            }
            // Flushing after every read, even at end of input, keeps the trace file current as
            // each character is typed.
            this.out.flush();
            return c;
        }

        public int 
        read(char[] cbuf, int off, int len) throws IOException 
        {
            int n = this.in.read(cbuf, off, len);
            // Only a positive count is copied, so a return of 0 or -1 writes nothing to the trace.
            if (n > 0) {
                this.out.write(cbuf, off, n);
            }
            this.out.flush();
            return n;
        }

    }

    /**
     * Tees everything written to the console into the trace; only the trace side is flushed on
     * each write here.
     */
    static class OutputFilter extends FilterWriter {
        Writer out;
        Writer trace;

        OutputFilter(JevaUW uw, Writer out, Writer trace) {
            super(out);
            this.out = out;
            this.trace = trace;
        }

        public void 
        write(int c) throws IOException
        {
            this.out.write(c);
            this.trace.write(c);
            this.trace.flush();
        }

        public void
        write(char[] cbuf, int off, int len) throws IOException
        {
            this.out.write(cbuf, off, len);
            this.trace.write(cbuf, off, len);
            this.trace.flush();
        }

        public void
        write(String str, int off, int len) throws IOException
        {
            this.out.write(str, off, len);
            this.trace.write(str, off, len);
            this.trace.flush();
        }
    }

    //////////////////////////////////////////////////////////////////////////
    //  constructors

    public
    JevaUW(String traceFileName, String standardInit) throws IOException
    {
        this.traceFileName = traceFileName;
        this.standardInit = standardInit;
        // FileWriter(String) creates or truncates the file, so each instance built by this
        // constructor starts a fresh trace.
        FileWriter trace = new FileWriter(traceFileName);
        OutputFilter o = new OutputFilter(this, 
                                          new OutputStreamWriter(System.out), 
                                          trace);
        this.out = new PrintWriter(o);
        // Both filters write to this same trace writer, so typed input and printed output appear
        // in it in the order they happen.
        this.in = new InputFilter(this, 
                                  new InputStreamReader(System.in), 
                                  trace);
    }

    /**
     * Shares the streams of original instead of opening new ones, so the existing console filters
     * and trace writer keep being used and the trace is not truncated.
     */
    public
    JevaUW(JevaUW original)
    {
        this.traceFileName = original.traceFileName;
        this.out = original.out;
        this.in = original.in;
        this.standardInit = original.standardInit;
    }


    //////////////////////////////////////////////////////////////////////////
    //  repl

    public void
    repl() throws Throwable
    {
        // Passes the welcome banner with the trace file name, the filtered streams and
        // standardInit to JevaESCLI.repl.
        JevaESCLI.repl(0,
                       welcome + "\n\n" 
                       + "Tracing session to \"" + this.traceFileName + "\".\n",
                       this.in,
                       this.out,
                       null,
                       null,
                       null, 
                       standardInit);
    }

    public void
    repl(String fileName) throws Throwable
    {
        // Builds one string of statements: standardInit followed by each line of the file, with a
        // newline before each line. For example, with standardInit empty and lines "int x = 1;"
        // and "x++;" it becomes "\nint x = 1;\nx++;".
        String envtUpdaters = this.standardInit;
        try {
            /* Enter names and forms from a file */
            BufferedReader fileReader =
                new BufferedReader(new FileReader(fileName));
            String line;
            while((line = fileReader.readLine()) != null) {
                envtUpdaters += "\n" + line;
            }
            fileReader.close();

            // The loop starts only after the whole file has been read and closed; an IOException
            // while opening or reading prints the error and skips the loop.
            JevaESCLI.repl(0,
                "Filing in \"" + fileName + "\"...",
                this.in,
                this.out,
                null,
                null,
                null, 
                envtUpdaters);
        }
        catch(IOException e) {
            System.err.println(e);
        }
    }


    //////////////////////////////////////////////////////////////////////////
    //  main and fileIn

    public static void 
    fileIn(String fileName)
    {
        try {
            // Reuses the existing interpreter's streams when there is one; otherwise one is built
            // with the defaults, which truncates jeva-trace.txt.
            if (theInterpreter != null) {
                theInterpreter = new JevaUW(theInterpreter);
            }
            else {
                theInterpreter = 
                    new JevaUW(defaultTraceFileName, defaultInitStatements);
            }
            theInterpreter.repl(fileName);
        }
        catch (Throwable t) {
            System.err.println(t);        
        }
    }

    public static void 
    main(String[] args)
    {
        try {
            String initStatements = defaultInitStatements;
            String traceFileName = defaultTraceFileName;

            int nextArg = 0;
            
            // Accepts an optional "-initStatements" followed by a statement string, then an
            // optional trace file name. For example, "-initStatements" "int a = 1;" "t.txt" gives
            // init "int a = 1;" and trace t.txt, while "-initStatements" alone prints an error and
            // keeps the defaults.
            if (args.length > nextArg && args[nextArg].equals("-initStatements")) {
                nextArg += 1;
                if (args.length > nextArg) {
                    initStatements = args[nextArg];
                    nextArg += 1;
                }
                else {
                    System.err.println("expecting a string of init statements");
                }
            }
            if (args.length > nextArg) {
                traceFileName = args[nextArg];
                nextArg += 1;
            }
            // Anything after the trace file name is reported and otherwise ignored.
            if (args.length > nextArg) {
                System.err.println("ignoring unexpected arguments");
            }
            theInterpreter = new JevaUW(traceFileName, initStatements);
            theInterpreter.repl();
        }
        catch(Throwable t) {
            System.err.println(t);
        }
    }
}
