// Stand-in for GMS measurement's database helper context: the logger and reporter the AppUtils database helpers use.
package unnamed;

public class MigrationContext {
    public final MigrationLogger logger;
    public final MigrationReporter reporter;

    public MigrationContext(MigrationLogger logger, MigrationReporter reporter) {
        this.logger = logger;
        this.reporter = reporter;
    }
}
