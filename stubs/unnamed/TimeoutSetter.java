// Stand-in for GMS measurement's service-connection handler: takes the idle timeout DelayedRunnable kind 0 sets.
package unnamed;

public interface TimeoutSetter {
    void setTimeout(long millis);
}
