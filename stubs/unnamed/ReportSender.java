// Stand-in for Crashlytics' session reporting coordinator (not served): takes a non-fatal event.
package unnamed;

public interface ReportSender {
    void send(Throwable throwable, Thread thread, String name, String type, long timestamp, boolean fatal);
}
