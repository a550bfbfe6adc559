// Stand-in for the switch map over protobuf-lite's MethodToInvoke, under the name RequestBundle uses.
package unnamed;

public final class MethodOrdinals {
    public static final int[] VALUES = MethodSwitchMap.VALUES;
}
