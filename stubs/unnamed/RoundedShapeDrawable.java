// Stand-in for material's cut-out shape drawable: a shape drawable made from a RoundedShapeDrawableState.
package unnamed;

public class RoundedShapeDrawable extends ShapeBackgroundDrawable {
    public RoundedShapeDrawable(RoundedShapeDrawableState state) {
        super(state);
    }
}
