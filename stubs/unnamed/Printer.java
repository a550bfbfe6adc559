// Stand-in for the stack-trace printer base (PrintStreamOrWriter-like, library internal) LinePrinter extends.
package unnamed;

public abstract class Printer {
    public Printer(Object lock) {
    }
}
