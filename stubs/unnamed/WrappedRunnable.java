// Stand-in for Crashlytics' background-priority runnable that BackgroundThreadFactory threads run.
package unnamed;

import android.os.Process;

public final class WrappedRunnable implements Runnable {
    public final Runnable delegate;

    public WrappedRunnable(Runnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        delegate.run();
    }
}
