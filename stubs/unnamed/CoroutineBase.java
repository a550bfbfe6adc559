// Stand-in for kotlinx.coroutines' AbstractCoroutine (not served): whether it starts active.
package unnamed;

public abstract class CoroutineBase {
    public final boolean active;

    public CoroutineBase(JobContext parentContext, boolean active) {
        this.active = active;
    }
}
