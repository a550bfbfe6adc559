// Stand-in for the holder (library unknown) of the counter CounterIncrementer raises.
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class CounterHolder {
    public static final AtomicInteger count = new AtomicInteger();
}
