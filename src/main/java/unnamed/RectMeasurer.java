package unnamed;

import android.graphics.RectF;

/**
 * Implementations turn a rect into one float value.
 */
public interface RectMeasurer {
    /** Returns a measurement of the given rect. */
    float measure(RectF rect);
}
