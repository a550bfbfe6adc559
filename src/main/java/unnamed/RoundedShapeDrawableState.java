/*
 * Constant state for a rounded shape drawable. It adds a bounds rectangle to the base shape state,
 * and newDrawable builds a RoundedShapeDrawable from this state and invalidates it so it redraws.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RoundedShapeDrawableState extends ShapeDrawableState {
    public final RectF bounds;

    public RoundedShapeDrawableState(BaseConfig baseConfig, RectF bounds) {
        super(baseConfig);
        this.bounds = bounds;
    }

    public RoundedShapeDrawableState(RoundedShapeDrawableState toCopy) {
        super(toCopy);
        // The copy holds the same RectF object, so changing its bounds in place affects both
        // states.
        this.bounds = toCopy.bounds;
    }

    @Override
    public final Drawable newDrawable() {
        ShapeBackgroundDrawable shapeDrawable = new RoundedShapeDrawable(this);
        shapeDrawable.invalidateSelf();
        return shapeDrawable;
    }
}
