// Stand-in for material's MaterialShapeDrawable as the shape states use it: a drawable with a constant state.
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class ShapeBackgroundDrawable extends Drawable {
    public Drawable.ConstantState constantState;

    public ShapeBackgroundDrawable(Drawable.ConstantState constantState) {
        this.constantState = constantState;
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        return constantState;
    }

    /**
     * Draws nothing in this stub, unlike MaterialShapeDrawable, which paints its shape's fill and
     * stroke.
     */
    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
