/*
 * Defines a lite protobuf-style message with a presence-tracked number and two repeated lists of
 * BundleItem and BundleEntry. dynamicMethod answers the runtime's requests for a new instance, a
 * builder, the field layout, the shared default instance and a lazily created parser. The static
 * setters write into the lists with copy-on-write. The static block registers the default instance
 * when the class loads.
 */
package unnamed;

import java.util.List;

public final class RequestBundle extends LiteMessage {
    private static final RequestBundle DEFAULT_INSTANCE;
    /**
     * Presence bits; bit 0 marks number as set, as hasNumber reads it.
     */
    private int bitField0;
    private boolean active;
    private int number;
    private boolean enabled;
    private ProtoList items;
    private ProtoList entries;
    /**
     * volatile so the double-checked lazy creation in dynamicMethod publishes a fully built parser
     * to other threads.
     */
    private static volatile MessageParser parser;

    public RequestBundle() {
        // Both lists start as the same shared empty list, so writers must swap in their own
        // mutable copy rather than modify it.
        this.items = ProtoLists.EMPTY;
        this.entries = this.items;
    }

    public static void setItems(RequestBundle bundle, int index, BundleItem item) {
        Object list = bundle.items;
        // Copy-on-write: a list that is not mutable, such as the shared empty one, is replaced by
        // a mutable copy stored back on the bundle before set. set then replaces the element at an
        // index that must already exist.
        if (!((AbstractProtoList)list).isMutable) {
            list = LiteMessage.mutableCopy((ProtoList)list);
            bundle.items = (ProtoList)list;
        }

        bundle.items.set(index, item);
    }

    public static void setEntries(RequestBundle bundle, int index, BundleEntry entry) {
        Object list = bundle.entries;
        // Same copy-on-write step as setItems, applied to entries.
        if (!((AbstractProtoList)list).isMutable) {
            list = LiteMessage.mutableCopy((ProtoList)list);
            bundle.entries = (ProtoList)list;
        }

        bundle.entries.set(index, entry);
    }

    @Override
    public final Object dynamicMethod(int method) {
        MessageParser currentParser;
        Object result;
        // method is 1-based: it is mapped through MethodOrdinals.VALUES at method - 1, and any
        // mapped value outside 1 to 7 throws UnsupportedOperationException.
        switch (MethodOrdinals.VALUES[method - 1]) {
            case 1:
                result = new RequestBundle();
                break;
            case 2:
                result = new RequestBundleBuilder();
                break;
            case 3:
                // Descriptor array handed to MessageLayout with the default instance; the two
                // Class entries give the element types of the repeated fields.
                Object[] fieldInfo = new Object[]{"", "", "", BundleItem.class, "", BundleEntry.class, "", ""};
                result = new MessageLayout(DEFAULT_INSTANCE, "", fieldInfo);
                break;
            case 4:
                result = DEFAULT_INSTANCE;
                break;
            case 5:
                currentParser = parser;
                if (currentParser == null) {
                    synchronized(RequestBundle.class) {
                        // Second null check under the class lock, so only one parser is created
                        // when threads race past the first check.
                        currentParser = parser;
                        if (currentParser == null) {
                            currentParser = new DefaultMessageParser();
                            parser = currentParser;
                        }
                    }
                }
                result = currentParser;
                break;
            case 6:
                // Returns 1 to report the message as initialized, with no per-field check.
                byte initialized = 1;
                result = (byte)initialized;
                break;
            case 7:
                result = null;
                break;
            default:
                throw new UnsupportedOperationException();
        }

        return result;
    }

    public final boolean hasNumber() {
        // getNumber returns the stored int, 0 by default, even when this bit is clear, so callers
        // check hasNumber to tell unset from zero.
        return (this.bitField0 & 1) != 0;
    }

    public final int getNumber() {
        return this.number;
    }

    public final List getEntriesList() {
        return this.entries;
    }

    public final int getEntriesCount() {
        return this.entries.size();
    }

    public final BundleEntry getEntries(int index) {
        return (BundleEntry)this.entries.get(index);
    }

    public final List getItemsList() {
        return this.items;
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    public final BundleItem getItems(int index) {
        return (BundleItem)this.items.get(index);
    }

    public static RequestBundle getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Runs at class load, so DEFAULT_INSTANCE is set and registered before getDefaultInstance
        // or dynamicMethod can return it.
        RequestBundle instance = new RequestBundle();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(RequestBundle.class, instance);
    }
}
