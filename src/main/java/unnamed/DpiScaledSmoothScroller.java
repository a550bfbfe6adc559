/*
 * A smooth scroller whose scroll speed comes from the screen density.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class DpiScaledSmoothScroller extends LinearSmoothScroller {

    public DpiScaledSmoothScroller(final Context context) {
        super(context);
    }

    @Override
    public final float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
        // The result is milliseconds per pixel, 100 / densityDpi: at 400 dpi each pixel takes 0.25
        // ms.
        return 100f / (float) (displayMetrics.densityDpi);
    }
}
