// Stand-in for GMS's connection-failed listener passed to ServiceClient.
package unnamed;

public interface ConnectionFailureListener {
}
