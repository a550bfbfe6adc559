package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import net.lorrimex.lorrimex.ProfileActivity;
import net.lorrimex.lorrimex.R;

/**
 * Starts a repeating animation on the icon inside iconContainer and shows the loading state on
 * every click.
 */
public final class RotateOnClickListener implements View.OnClickListener {
   public final ProfileActivity activity;
   public final View iconContainer;
   public final View spinnerView;

   public RotateOnClickListener(ProfileActivity activity, View iconContainer, View spinnerView) {
      this.activity = activity;
      this.iconContainer = iconContainer;
      this.spinnerView = spinnerView;
   }

   @Override
   public final void onClick(View view) {
      int defaultCode = ProfileActivity.defaultCode;
      ProfileActivity activity = this.activity;
      AppState.showLoading();
      // Rotates from 0 to 0 degrees around the view centre (relative to self, at 0.5).
      // There is no visible turn, and the cycle repeats every 500 ms without end, which
      // drives the listener's callbacks.
      RotateAnimation animation = new RotateAnimation(0.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
      animation.setDuration(500L);
      animation.setRepeatCount(Animation.INFINITE);
      animation.setAnimationListener(new SpinnerAnimationListener(activity, animation, this.iconContainer, this.spinnerView));
      ImageView icon = this.iconContainer.findViewById(R.id.loading_progress_icon);
      this.iconContainer.setVisibility(View.VISIBLE);
      icon.startAnimation(animation);
   }
}
