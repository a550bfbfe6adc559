// Stand-in for the generated protobuf-lite message RequestBundle holds in its entries.
package unnamed;

public class BundleEntry {
}
