// Stand-in for Glide's FactoryPools resetter (merged lambda, kind 19 is the empty one).
package unnamed;

public final class PoolConfig {
    public final int kind;

    public PoolConfig(int kind) {
        this.kind = kind;
    }
}
