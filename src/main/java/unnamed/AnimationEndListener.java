package unnamed;

import android.view.View;
import android.view.animation.Animation;

import net.lorrimex.lorrimex.NotificationsActivity;

/**
 * Kind 8: the notifications' loading overlay. Its timer animation repeats while the list loads;
 * when the animation ends (the answer stops it) the overlay goes.
 */
public final class AnimationEndListener implements Animation.AnimationListener {
    public final NotificationsActivity activity;
    public final View overlay;
    public final int kind;

    public AnimationEndListener(NotificationsActivity activity, View overlay, int kind) {
        this.activity = activity;
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.kind) {
            case 8:
                overlay.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
