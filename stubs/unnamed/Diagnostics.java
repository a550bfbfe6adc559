// Stand-in for Firebase's diagnostics holder of the crash reporter.
package unnamed;

public class Diagnostics {
    public CrashReporter reporter;
}
