package unnamed;

public final class ContinuationCallback implements CompletionListener {

    public final ResumableContinuation continuation;

    public ContinuationCallback(ContinuationOwner continuationOwner) {
        this.continuation = continuationOwner;
    }

    /**
     * An exception takes priority. Cancellation is checked only when there is none.
     */
    @Override
    public void onComplete(PendingTask task) {
        Exception exception = task.getException();
        if (exception == null) {
            // The cast throws for any PendingTask that is not a PendingTaskImpl.
            if (((PendingTaskImpl) task).cancelled) {
                continuation.cancel(null);
            } else {
                continuation.resumeWith(task.getResult());
            }
        } else {
            continuation.resumeWith(Plugins.asFailure(exception));
        }
    }

}
