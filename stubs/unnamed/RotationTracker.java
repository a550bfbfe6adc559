// Stand-in for material's rotation-tracking view helper: the view, its last rotation and the change hook.
package unnamed;

import android.view.View;

public abstract class RotationTracker {
    public final View view;
    public float lastRotation;

    public RotationTracker(View view) {
        this.view = view;
        this.lastRotation = view.getRotation();
    }

    public abstract void notifyRotationChanged();
}
