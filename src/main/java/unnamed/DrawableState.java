/*
 * Constant state shared by ShapeBackgroundDrawable. Each call to newDrawable wraps a fresh copy of
 * this state in a RippleCompatDrawable, and the copy carries over the mutated flag.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableState extends Drawable.ConstantState {
	public final ShapeBackgroundDrawable drawable;
	public boolean mutated;

    public DrawableState(ShapeBackgroundDrawable drawable) {
        this.drawable = drawable;
		this.mutated = false;
    }

	public DrawableState(DrawableState original) {
		// The copy gets its drawable through the original drawable's constantState instead of
		// reusing the same object.
		this.drawable = (ShapeBackgroundDrawable)original.drawable.constantState.newDrawable();
		this.mutated = original.mutated;
	}

	@Override
	public final int getChangingConfigurations() {
		return 0;
	}

	@Override
	public final Drawable newDrawable() {
		return new RippleCompatDrawable(new DrawableState(this));
	}
}
