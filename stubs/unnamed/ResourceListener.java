// Stand-in for Glide's EngineResource.ResourceListener, the type ActiveResourceCache keeps.
package unnamed;

public interface ResourceListener {
}
