// Stand-in for the generated protobuf-lite message RequestBundle holds in its items.
package unnamed;

public class BundleItem {
}
