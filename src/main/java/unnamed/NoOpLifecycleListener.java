/*
 * Lifecycle callbacks that do nothing on start, stop or destroy.
 */
package unnamed;

public final class NoOpLifecycleListener implements Lifecycle {
    @Override
    public final void onStop() {}

    @Override
    public final void onDestroy() {}

    @Override
    public final void onStart() {}
}
