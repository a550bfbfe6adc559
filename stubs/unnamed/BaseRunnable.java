// Stand-in for GMS measurement's task base: a runnable bound to the registry.
package unnamed;

public abstract class BaseRunnable implements Runnable {
    public final ResourceRegistry resources;

    public BaseRunnable(ResourceRegistry resources) {
        this.resources = resources;
    }
}
