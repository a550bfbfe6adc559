// Stand-in for GMS BaseGmsClient.ConnectionProgressReportCallbacks: told of a failed connection.
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface FailureNotifier {
    void notifyFailure(ConnectionResult result);
}
