/*
 * Prints a line to the stream given at construction, casting that stream by mode: mode 0 means a
 * PrintStream and any other mode a PrintWriter.
 */
package unnamed;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class LinePrinter extends Printer {
    public final int mode;
    public final Object stream;

    public LinePrinter(Object stream, int mode) {
        super(null);
        this.mode = mode;
        this.stream = stream;
    }

    public final void writeLine(String line) {
        // A stream of the other type than the mode implies throws ClassCastException here.
        switch (mode) {
            case 0:
                ((PrintStream) stream).println(line);
                break;
            default:
                ((PrintWriter) stream).println(line);
                break;
        }
    }
}
