// Stand-in for protobuf-lite's Internal.ProtobufList under the name PlaybackSettings uses.
package unnamed;

public interface RepeatedField extends ProtoList {
}
