// Stand-in for Glide's ModelLoaderFactory, held by ModelLoaderEntry.
package unnamed;

public interface LoaderFactory {
}
