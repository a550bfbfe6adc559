/*
 * Runnable singleton that adds one to CounterHolder.count on each run.
 */
package unnamed;

public final class CounterIncrementer implements Runnable {
    public static final CounterIncrementer INSTANCE = new CounterIncrementer();

    @Override
    public void run() {
        CounterHolder.count.incrementAndGet();
    }
}
