// Stand-in for kotlinx.coroutines' MutexImpl (not served), the mutex Dependency is built with.
package unnamed;

public class MutexSource implements Mutex {
}
