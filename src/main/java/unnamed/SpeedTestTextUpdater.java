package unnamed;

import android.widget.TextView;

import net.lorrimex.lorrimex.R;
import net.lorrimex.lorrimex.SpeedTestActivity;

public final class SpeedTestTextUpdater implements Runnable {
    public final ActivityHolder holder;
    public final double gate;
    public final double firstValue;
    public final double secondValue;

    public SpeedTestTextUpdater(ActivityHolder activityHolder, double d, double d2, double d3) {
        this.holder = activityHolder;
        this.gate = d;
        this.firstValue = d2;
        this.secondValue = d3;
    }

    @Override
    public final void run() {
        // The holder's activity must be a SpeedTestActivity, or the casts below throw
        // ClassCastException.
        ActivityHolder holder = this.holder;
        TextView textView = (TextView) ((SpeedTestActivity) holder.activity).findViewById(R.id.ping_text);
        double d = this.gate;
        // gate is only tested against zero: while it is 0.0 both fields show "..."; any other
        // value shows both formatted speeds.
        textView.setText(d == 0.0d ? "..." : SpeedTestActivity.formatSpeed((SpeedTestActivity) holder.activity, this.firstValue));
        ((TextView) ((SpeedTestActivity) holder.activity).findViewById(R.id.jitter_text)).setText(d != 0.0d ? SpeedTestActivity.formatSpeed((SpeedTestActivity) holder.activity, this.secondValue) : "...");
    }
}
