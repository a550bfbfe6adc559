// Stand-in for the protobuf-lite message (GMS notice internals) whose state and flag PendingTextBinder sets.
package unnamed;

public class ViewConfig {
    public Object state;
    public boolean flag;

    public static void clearState(ViewConfig config) {
        config.state = null;
    }

    public static void setFlag(ViewConfig config, boolean flag) {
        config.flag = flag;
    }
}
