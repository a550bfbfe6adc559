package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final String namePrefix;
    public final AtomicLong threadCount;

    public NamedThreadFactory2(String str, AtomicLong atomicLong) {
        this.namePrefix = str;
        this.threadCount = atomicLong;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Thread newThread = Executors.defaultThreadFactory().newThread(new WrappedRunnable(runnable));
        newThread.setName(this.namePrefix + this.threadCount.getAndIncrement());
        return newThread;
    }
}
