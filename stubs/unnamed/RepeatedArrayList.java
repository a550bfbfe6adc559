// Stand-in for protobuf-lite's ProtobufArrayList.emptyList under the name PlaybackSettings uses.
package unnamed;

public final class RepeatedArrayList {
    public static final RepeatedField EMPTY = (RepeatedField) ProtoLists.EMPTY;
}
