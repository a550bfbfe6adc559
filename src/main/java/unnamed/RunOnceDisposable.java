/*
 * Runs its delegate unless a done flag is already set; the AtomicBoolean itself is that flag, and
 * dispose sets it ahead of time to cancel the run.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RunOnceDisposable extends AtomicBoolean implements Runnable, DisposeHandle {

    public final Runnable delegate;

    public RunOnceDisposable(Runnable runnable) {
        delegate = runnable;
    }

    @Override
    public final void dispose() {
        lazySet(true);
    }

    @Override
    public final void run() {
        if (get()) return;
        try {
            delegate.run();
        } finally {
            // Because the flag is set in finally, a delegate that throws still counts as run and
            // is not retried.
            lazySet(true);
        }
    }

}
