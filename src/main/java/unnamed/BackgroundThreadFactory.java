/*
 * Hands out worker threads from the platform's default factory, each running its task inside a
 * WrappedRunnable and named with the prefix plus the next value of a counter that callers supply
 * and may share.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class BackgroundThreadFactory implements ThreadFactory {
    public final String namePrefix;
    public final AtomicLong threadCount;

    public BackgroundThreadFactory(String namePrefix, AtomicLong threadCount) {
        this.namePrefix = namePrefix;
        this.threadCount = threadCount;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Thread thread = Executors.defaultThreadFactory().newThread(new WrappedRunnable(runnable));
        // getAndIncrement returns the value before adding one, so a counter starting at 0 gives
        // "prefix0", then "prefix1".
        thread.setName(this.namePrefix + this.threadCount.getAndIncrement());
        return thread;
    }
}
