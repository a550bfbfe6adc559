// Stand-in for material's MaterialShapeDrawable built from a shape config, the base of StatefulItem.
package unnamed;

public class BaseDrawable extends ShapeBackgroundDrawable {
    public final BaseConfig config;

    public BaseDrawable(BaseConfig config) {
        super(null);
        this.config = config;
    }
}
