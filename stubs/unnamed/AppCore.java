// Stand-in for the Firebase core object LoggingExceptionHandler reports through.
package unnamed;

public abstract class AppCore {
    public abstract Diagnostics getDiagnostics();
}
