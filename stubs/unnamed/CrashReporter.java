// Stand-in for Firebase's crash reporter, told of an uncaught exception.
package unnamed;

public interface CrashReporter {
    void report(Throwable throwable, String tag);
}
