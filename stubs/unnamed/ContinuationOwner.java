// Stand-in for kotlinx.coroutines' CancellableContinuationImpl (not served), the continuation ContinuationCallback resumes.
package unnamed;

public abstract class ContinuationOwner implements ResumableContinuation {
}
