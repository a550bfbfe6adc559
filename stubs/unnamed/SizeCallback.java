// Stand-in for Glide's SizeReadyCallback: told the measured size.
package unnamed;

public interface SizeCallback extends SizeListener {
    void onSizeReady(int width, int height);
}
