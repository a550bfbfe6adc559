/*
 * Starts its own thread from the constructor and waits up to timeoutMillis for the latch. If the
 * latch is not counted down in time, or the wait is interrupted, it calls onTimeout on the
 * listener, if that is still reachable, then sets timedOut.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TimeoutWatchdog extends Thread {
    /**
     * Held weakly, so a listener that has been collected gets no callback and timedOut stays
     * false.
     */
    public final WeakReference<?> target;
    public final long timeoutMillis;
    public final CountDownLatch latch;
    public boolean timedOut;

    public TimeoutWatchdog(TimeoutListener listener, long timeoutMillis) {
        target = new WeakReference<>(listener);
        this.timeoutMillis = timeoutMillis;
        latch = new CountDownLatch(1);
        timedOut = false;
        // The thread starts inside the constructor, so the timeout runs from construction.
        start();
    }

    @Override
    public final void run() {
        try {
            if (!latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                TimeoutListener listener = ((TimeoutListener) target.get());
                if (listener != null) {
                    listener.onTimeout();
                    timedOut = true;
                }
            }
        } catch (InterruptedException ie) {
            TimeoutListener listener = ((TimeoutListener) target.get());
            if (listener != null) {
                listener.onTimeout();
                timedOut = true;
            }
        }
    }
}
