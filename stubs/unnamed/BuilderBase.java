// Stand-in for protobuf-lite's GeneratedMessageLite.Builder: starts from a message's default instance.
package unnamed;

public abstract class BuilderBase {
    public Object instance;

    public BuilderBase(Object defaultInstance) {
        this.instance = defaultInstance;
    }
}
