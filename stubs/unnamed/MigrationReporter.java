// Stand-in for GMS measurement's error reporter as AppUtils.ensureTable uses it.
package unnamed;

public interface MigrationReporter {
    void warn(String table, String message);
}
