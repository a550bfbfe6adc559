// Stand-in for material's MaterialShapeDrawableState: the config, copied along with the state.
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class ShapeDrawableState extends Drawable.ConstantState {
    public final BaseConfig config;

    public ShapeDrawableState(BaseConfig config) {
        this.config = config;
    }

    public ShapeDrawableState(ShapeDrawableState original) {
        this.config = original.config;
    }

    @Override
    public int getChangingConfigurations() {
        return 0;
    }
}
