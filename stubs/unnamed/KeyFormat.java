// Stand-in for the parameters base (library unknown) SingletonKeyFormat extends.
package unnamed;

public abstract class KeyFormat {
}
