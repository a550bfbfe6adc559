// Stand-in for RequestBundle's generated protobuf-lite builder.
package unnamed;

public final class RequestBundleBuilder {
}
