// Stand-in for kotlinx.coroutines' Deferred (not served), which ListenerAdapter implements.
package unnamed;

public interface DeferredValue {
}
