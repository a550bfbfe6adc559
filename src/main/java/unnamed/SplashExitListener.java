package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import net.lorrimex.lorrimex.MainActivity;
import net.lorrimex.lorrimex.SplashActivity;

/**
 * The exit of one logo piece (index 0 to 7, the order they leave in): the piece hides when its
 * animation ends, and the last one opens the main screen in place of the splash.
 */
public final class SplashExitListener implements Animation.AnimationListener {
    public final SplashActivity activity;
    public final ImageView view;
    public final int index;

    public SplashExitListener(SplashActivity activity, ImageView view, int index) {
        this.activity = activity;
        this.view = view;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.INVISIBLE);
        if (index == 7 && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
