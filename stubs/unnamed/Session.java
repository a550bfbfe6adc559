// Stand-in for GMS measurement's component base; the code names its registry both registry and resources.
package unnamed;

public abstract class Session {
    public final Object registry;
    public final Object resources;

    public Session(ResourceRegistry registry) {
        this.registry = registry;
        this.resources = registry;
    }

    public abstract void refresh();

    public abstract Object getConfig();
}
