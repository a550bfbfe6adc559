// Stand-in for material's shape appearance, the config the shape drawables are built from.
package unnamed;

public class BaseConfig {
}
