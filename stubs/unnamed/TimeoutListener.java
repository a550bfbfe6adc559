// Stand-in for the GMS ads-identifier client as the watchdog calls it on timeout.
package unnamed;

public interface TimeoutListener {
    void onTimeout();
}
