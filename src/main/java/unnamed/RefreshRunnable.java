package unnamed;

/**
 * A runnable whose work depends on its kind. Kind 1 is ActiveResourceCache's cleanup loop: it
 * releases each collected resource reference until the cache is shut down.
 */
public final class RefreshRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public RefreshRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ActiveResourceCache cache = (ActiveResourceCache) target;
                while (!cache.shutdown) {
                    try {
                        cache.cleanupReference((ResourceWeakReference) cache.referenceQueue.remove());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                break;
            case 10:
                // ProfileActivity: asks the server for the account again; AppState.ready is false
                // until that answer arrives.
                AppState.ready = false;
                AppState.loadState();
                break;
            default:
                break;
        }
    }
}
