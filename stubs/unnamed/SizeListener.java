// Stand-in for Glide's SizeReadyCallback as a list element of ResizeTarget.
package unnamed;

public interface SizeListener {
}
