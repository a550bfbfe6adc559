// Stand-in for the coroutine context (kotlinx.coroutines, not served) ListenerAdapter is started in.
package unnamed;

public interface JobContext {
}
