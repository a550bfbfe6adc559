// Stand-in for GMS's client connection callbacks passed to ServiceClient.
package unnamed;

public interface ClientCallbacks {
}
