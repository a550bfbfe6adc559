// Stand-in for the logging call GMS makes on a message it cannot handle; the shrunk app logs nothing, so neither does this.
package unnamed;

public final class AntiLog {
    public static void KillLog() {
    }
}
