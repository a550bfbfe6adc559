/*
 * Passes a finished Task on to the wrapped continuation: a failure resumes it with the exception
 * wrapped as a failure, a cancellation cancels it, and a success resumes it with the task's
 * result.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.ResultKt;

public final class ContinuationCallback implements OnCompleteListener {

    public final ResumableContinuation continuation;

    public ContinuationCallback(ContinuationOwner continuationOwner) {
        this.continuation = continuationOwner;
    }

    @Override
    public void onComplete(Task task) {
        Exception exception = task.getException();
        // The exception is checked before cancellation, so a task that reports an exception always
        // resumes with failure.
        if (exception == null) {
            if (task.isCanceled()) {
                continuation.cancel(null);
            } else {
                continuation.resumeWith(task.getResult());
            }
        } else {
            continuation.resumeWith(ResultKt.createFailure(exception));
        }
    }

}
