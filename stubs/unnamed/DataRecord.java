// Stand-in for the generated protobuf message (not in the tree) that DataRecordBuilder builds: only its default instance.
package unnamed;

public final class DataRecord {
    public static final DataRecord DEFAULT_INSTANCE = new DataRecord();

    public static DataRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
