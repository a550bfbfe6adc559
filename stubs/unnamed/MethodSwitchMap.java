// Stand-in for the switch map over protobuf-lite's MethodToInvoke: method number n takes case n.
package unnamed;

public final class MethodSwitchMap {
    public static final int[] VALUES = {1, 2, 3, 4, 5, 6, 7};
}
