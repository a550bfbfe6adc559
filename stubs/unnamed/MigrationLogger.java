// Stand-in for GMS measurement's logger as the database helpers in AppUtils use it.
package unnamed;

public interface MigrationLogger {
    void warn(String message);

    void error(String message, Object arg1, Object arg2);
}
