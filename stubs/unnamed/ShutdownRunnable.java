// Stand-in for Crashlytics' executor shutdown hook: shuts the executor down and waits up to 2 units for it.
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class ShutdownRunnable implements Runnable {
    public final String name;
    public final ExecutorService executor;
    public final TimeUnit unit;

    public ShutdownRunnable(String name, ExecutorService executor, TimeUnit unit) {
        this.name = name;
        this.executor = executor;
        this.unit = unit;
    }

    @Override
    public void run() {
        executor.shutdown();
        try {
            if (!executor.awaitTermination(2L, unit)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
        }
    }
}
