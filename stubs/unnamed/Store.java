// Stand-in for the store type (GMS client settings, library internal) ClientConfig holds.
package unnamed;

public class Store {
}
