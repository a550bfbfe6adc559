/*
 * Fills a lookup table, once when the class initializes, that maps each named NodeType constant's
 * ordinal to a fixed number from 1 to 13.
 */
package unnamed;

public abstract class NodeTypeSwitchMap {
    /**
     * Sized to the count of NodeType constants, so every ordinal is a valid index. Slots for
     * constants not listed below stay 0. For example, VAR's slot holds 13 whatever VAR's ordinal
     * is.
     */
    public static final int[] $SwitchMap$unnamed$NodeType = new int[NodeType.values().length];

    static {
        // Each assignment has its own NoSuchFieldError catch. If a constant is absent from the
        // NodeType loaded at run time, only its slot is skipped and the rest are still filled.
        try {
            $SwitchMap$unnamed$NodeType[NodeType.ASSIGN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NodeType[NodeType.CONST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NodeType[NodeType.CREATE_ARRAY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NodeType[NodeType.CREATE_OBJECT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NodeType[NodeType.EXPRESSION_LIST.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NodeType[NodeType.GET.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NodeType[NodeType.GET_INDEX.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NodeType[NodeType.GET_PROPERTY.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NodeType[NodeType.NULL.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NodeType[NodeType.SET_PROPERTY.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NodeType[NodeType.TYPEOF.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NodeType[NodeType.UNDEFINED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NodeType[NodeType.VAR.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
    }
}
