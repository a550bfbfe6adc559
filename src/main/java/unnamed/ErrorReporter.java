package unnamed;

/**
 * Sends non-fatal error reports: the request state that can cancel them, the sender, and the
 * open session a report belongs to.
 */
public class ErrorReporter {
    public RequestState requestState;
    public ReportSender sender;
    public String sessionId;

    /**
     * The session the report is filed under, or null when no session is open.
     */
    public String buildReport() {
        return sessionId;
    }
}
