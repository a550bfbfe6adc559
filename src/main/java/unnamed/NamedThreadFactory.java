/*
 * Wraps the platform default thread factory so each thread it creates is renamed to the fixed name
 * "ScionFrontendApi".
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final Object defaultFactory;

    public NamedThreadFactory() {
        this.defaultFactory = Executors.defaultThreadFactory();
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // The field is typed Object, so it is cast back to ThreadFactory on every call.
        Thread thread = ((ThreadFactory) this.defaultFactory).newThread(runnable);
        thread.setName("ScionFrontendApi");
        return thread;
    }
}
