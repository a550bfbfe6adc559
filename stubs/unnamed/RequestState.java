// Stand-in for Crashlytics' cancellation flag of the report request ErrorReportTask checks.
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class RequestState {
    public final AtomicBoolean cancelled = new AtomicBoolean();
}
