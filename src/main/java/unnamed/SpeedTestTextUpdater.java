/*
 * Writes the ping and jitter texts of a SpeedTestActivity from values captured at construction,
 * showing a placeholder for both while the gate value is zero.
 */
package unnamed;

import android.widget.TextView;

import net.lorrimex.lorrimex.R;
import net.lorrimex.lorrimex.SpeedTestActivity;

public final class SpeedTestTextUpdater implements Runnable {
    public final ActivityHolder holder;
    public final double gate;
    public final double firstValue;
    public final double secondValue;

    public SpeedTestTextUpdater(ActivityHolder holder, double gate, double firstValue, double secondValue) {
        this.holder = holder;
        this.gate = gate;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * Touches views, so it must run on the activity's UI thread.
     */
    @Override
    public final void run() {
        ActivityHolder holder = this.holder;
        TextView pingView = ((SpeedTestActivity) holder.activity).findViewById(R.id.ping_text);
        double gate = this.gate;
        // For example, gate 0.0 shows "..." in both views, while gate 3.5 shows firstValue as ping
        // and secondValue as jitter, each formatted by formatSpeed.
        pingView.setText(gate == 0.0d ? "..." : SpeedTestActivity.formatSpeed((SpeedTestActivity) holder.activity, this.firstValue));
        ((TextView) ((SpeedTestActivity) holder.activity).findViewById(R.id.jitter_text)).setText(gate != 0.0d ? SpeedTestActivity.formatSpeed((SpeedTestActivity) holder.activity, this.secondValue) : "...");
    }
}
