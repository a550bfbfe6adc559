// Stand-in for kotlinx.coroutines' Mutex (not served), which Dependency holds.
package unnamed;

public interface Mutex {
}
