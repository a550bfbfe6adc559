// Stand-in for protobuf-lite's RawMessageInfo under the name RequestBundle uses.
package unnamed;

public final class MessageLayout extends MessageSchemaInfo {
    public MessageLayout(Object defaultInstance, String info, Object[] objects) {
        super(defaultInstance, info, objects);
    }
}
