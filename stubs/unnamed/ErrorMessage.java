// Stand-in for Picasso's cleanup-thread failure runnable: rethrows the error on the handler's thread.
package unnamed;

public final class ErrorMessage implements Runnable {
    public final int kind;
    public final Object source;
    public final Exception error;

    public ErrorMessage(int kind, Object source, Exception error) {
        this.kind = kind;
        this.source = source;
        this.error = error;
    }

    @Override
    public void run() {
        throw new RuntimeException(error);
    }
}
