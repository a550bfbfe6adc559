package unnamed;

import android.view.View;
import android.view.animation.Animation;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.ProfileActivity;

/**
 * Drives the profile's retry: the account is requested again when the timer animation starts, and
 * each repeat checks for the answer. Once it has come the spinner stops; a loaded account replaces
 * the error view with the profile, a failed one leaves the error view.
 */
public final class SpinnerAnimationListener implements Animation.AnimationListener {
    public final ProfileActivity activity;
    public final Animation animation;
    public final View progressView;
    public final View errorView;

    public SpinnerAnimationListener(ProfileActivity activity, Animation animation, View progressView, View errorView) {
        this.activity = activity;
        this.animation = animation;
        this.progressView = progressView;
        this.errorView = errorView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        activity.refreshTask.run();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        if (!AppState.ready) {
            return;
        }
        this.animation.cancel();
        AppState.hideLoading();
        progressView.setVisibility(View.GONE);
        if (TheApp.localeStore.ready) {
            errorView.setVisibility(View.GONE);
            activity.populateProfile();
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }
}
