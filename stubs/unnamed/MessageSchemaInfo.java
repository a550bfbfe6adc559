// Stand-in for protobuf-lite's RawMessageInfo: keeps the encoded field info.
package unnamed;

public class MessageSchemaInfo {
    public final String info;

    public MessageSchemaInfo(Object defaultInstance, String info, Object[] objects) {
        this.info = info;
    }
}
