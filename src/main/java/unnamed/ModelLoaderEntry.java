/*
 * Immutable triple of a key class, a factory class and a LoaderFactory, all set in the
 * constructor.
 */
package unnamed;

public final class ModelLoaderEntry {
	public final Class factory;
	public final Class keyClass;
	public final LoaderFactory valueClass;

	public ModelLoaderEntry(Class keyClass, Class factory, LoaderFactory valueClass) {
		this.keyClass = keyClass;
		this.factory = factory;
		this.valueClass = valueClass;
	}
}
