// Stand-in for Glide's LifecycleListener, which NoOpLifecycleListener implements.
package unnamed;

public interface Lifecycle {
    void onStart();

    void onStop();

    void onDestroy();
}
