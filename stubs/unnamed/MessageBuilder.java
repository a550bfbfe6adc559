// Stand-in for the merged protobuf-lite builders PlaybackSettings creates: the kind of message it builds.
package unnamed;

public final class MessageBuilder {
    public final int kind;
    public final BuilderTag tag;

    public MessageBuilder(int kind, BuilderTag tag) {
        this.kind = kind;
        this.tag = tag;
    }
}
