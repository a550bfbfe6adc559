// Stand-in for kotlinx.coroutines' AbstractCoroutine (not served): the parent context and whether it starts active.
package unnamed;

public abstract class CoroutineBase {
    public final JobContext parentContext;
    public final boolean active;

    public CoroutineBase(JobContext parentContext, boolean active) {
        this.parentContext = parentContext;
        this.active = active;
    }
}
