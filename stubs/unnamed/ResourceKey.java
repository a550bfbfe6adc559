// Stand-in for Glide's Key interface: the key ActiveResourceCache files resources under.
package unnamed;

public interface ResourceKey {
}
