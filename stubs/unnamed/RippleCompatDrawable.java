// Stand-in for material's RippleDrawableCompat: a shape drawable made from a DrawableState.
package unnamed;

public class RippleCompatDrawable extends ShapeBackgroundDrawable {
    public RippleCompatDrawable(DrawableState state) {
        super(state);
    }
}
