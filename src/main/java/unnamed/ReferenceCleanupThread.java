/*
 * Polls a ReferenceQueue on a background thread and passes each dequeued CleanupReference's action
 * to a Handler in a message whose what is 3. The thread loops until it is interrupted. Any other
 * exception ends the loop and posts an ErrorMessage to the handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

import java.lang.ref.ReferenceQueue;

public final class ReferenceCleanupThread extends Thread {
    public final ReferenceQueue referenceQueue;
    public final Handler handler;

    public ReferenceCleanupThread(ReferenceQueue referenceQueue, BaseHandler handler) {
        this.referenceQueue = referenceQueue;
        this.handler = handler;
        // A daemon thread does not keep the process alive.
        setDaemon(true);
        setName("Picasso-refQueue");
    }

    @Override
    public final void run() {
        final Handler handler = this.handler;
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            while (true) {
                // Waits up to a second for a collected reference
                CleanupReference reference = (CleanupReference) this.referenceQueue.remove(1000L);
                // A message is obtained on every pass and recycled when the poll times out empty.
                Message message = handler.obtainMessage();
                if (reference != null) {
                    message.what = 3;
                    message.obj = reference.action;
                    handler.sendMessage(message);
                } else {
                    // Returns the unused message to the pool.
                    message.recycle();
                }
            }
        } catch (InterruptedException e) {
        } catch (Exception e) {
            // Reports the failure through the handler and ends the thread.
            handler.post(new ErrorMessage(4, this, e));
        }
    }
}
