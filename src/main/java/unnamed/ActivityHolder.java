/*
 * Each callback wraps its view change in runOnUiThread, so views are touched only on the screen's
 * main thread, whatever thread calls in. Ping and jitter go to SpeedTestTextUpdater with this
 * holder; download and upload share show, which writes the speed text and the one shared progress
 * bar. Ending or failing puts the start button's label back.
 */
package unnamed;

import android.app.Activity;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import net.lorrimex.lorrimex.R;
import net.lorrimex.lorrimex.SpeedTestActivity;

/**
 * Receives a SpeedTester's measurements on the test's thread and shows them on the speed-test
 * screen's thread.
 */
public final class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }

    public final void onIpInfoUpdate(String ip) {
        activity.runOnUiThread(() -> ((TextView) activity.findViewById(R.id.speed_ip_text)).setText(ip));
    }

    public final void onPingJitterUpdate(double ping, double jitter, double progress) {
        activity.runOnUiThread(new SpeedTestTextUpdater(this, progress, ping, jitter));
    }

    public final void onDownloadUpdate(double mbps, double progress) {
        activity.runOnUiThread(() -> show(R.id.download_text, mbps, progress));
    }

    public final void onUploadUpdate(double mbps, double progress) {
        activity.runOnUiThread(() -> show(R.id.upload_text, mbps, progress));
    }

    public final void onEnd() {
        activity.runOnUiThread(() -> ((Button) activity.findViewById(R.id.speed_start_button)).setText(R.string.speed_start));
    }

    /**
     * The message fills the placeholder of the speed_failed string, shown as a long toast.
     */
    public final void onCriticalFailure(String message) {
        activity.runOnUiThread(() -> {
            ((Button) activity.findViewById(R.id.speed_start_button)).setText(R.string.speed_start);
            Toast.makeText(activity, activity.getString(R.string.speed_failed, message), Toast.LENGTH_LONG).show();
        });
    }

    /**
     * The progress is a fraction: 0.42 sets the bar to 42, and the cast drops the rest, so 0.999
     * sets 99.
     */
    private void show(int viewId, double mbps, double progress) {
        ((TextView) activity.findViewById(viewId)).setText(SpeedTestActivity.formatSpeed((SpeedTestActivity) activity, mbps));
        ((ProgressBar) activity.findViewById(R.id.speed_progress)).setProgress((int) (progress * 100));
    }
}
