package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import net.lorrimex.lorrimex.R;
import net.lorrimex.lorrimex.SplashActivity;

/**
 * Drives the splash as a chain. Each stage's animation end starts the next view's animation, with
 * a listener for the next stage that carries startX, startY and density on unchanged. Stages 0 to
 * 6 bring in the views, stage 7 starts the blinking point, and stage 8 waits for the exit.
 */
public final class SplashAnimationListener implements Animation.AnimationListener {
  // Stage of the splash sequence this listener drives.
  public final int i;
  public final SplashActivity activity;
  public final ImageView view;
  public final int startX;
  public final int startY;
  /**
   * Every layout offset is multiplied by this and rounded to whole pixels; at density 1.5 the 78
   * offset becomes 117.
   */
  public final float density;

  public SplashAnimationListener(SplashActivity activity, ImageView imageView, int startX, int startY, float scale, int k) {
    this.i = k;
    this.activity = activity;
    this.view = imageView;
    this.startX = startX;
    this.startY = startY;
    this.density = scale;
  }

  @Override
  public final void onAnimationEnd(Animation arg0) {
    int i = this.i;
    SplashActivity activity = this.activity;
    switch(i) {
      case 0:
        int startX = this.startX;
        int startY = this.startY;
        float density = this.density;
        // Beta rests 78 units left of startX. fromX equals toX, so it only moves vertically into
        // place.
        int width = Math.round(78f*density);
        final ImageView beta = (ImageView) activity.findViewById(R.id.beta);
        // The fromY argument alternates between false and true from one stage to the next.
        TranslateAnimation animation = new TranslateAnimation((float)(startX - width), (float)(startX - width), activity.getTargetY(false), (float)startY);
        animation.setDuration(250);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(SplashActivity.createFadeInAnimation());
        set.addAnimation(animation);
        // Without fill-after the view would jump back to its layout position when the 250 ms
        // animation ends.
        set.setFillAfter(true);
        set.setAnimationListener(new SplashAnimationListener(activity, beta, startX, startY, density, 1));
        beta.startAnimation(set);
        break;
      case 1:
        int model = this.startX;
        int step = this.startY;
        float density_ = this.density;
        int oneX = Math.round(64f*density_);
        final ImageView one = (ImageView) activity.findViewById(R.id.one);
        TranslateAnimation animation_ = new TranslateAnimation(
                (float)(model - oneX),
                (float)(model - oneX),
                activity.getTargetY(true),
                (float)step
        );
        animation_.setDuration(250);
        AnimationSet set_ = new AnimationSet(false);
        set_.addAnimation(SplashActivity.createFadeInAnimation());
        set_.addAnimation(animation_);
        set_.setFillAfter(true);
        set_.setAnimationListener(new SplashAnimationListener(activity, one, model, step, density_, 2));
        one.startAnimation(set_);
        break;
      case 2:
        int model2 = this.startX;
        int step2 = this.startY;
        float density2 = this.density;
        int threeX = Math.round(50f*density2);
        final ImageView three = (ImageView) activity.findViewById(R.id.three);
        // Three, lambda and em rest 12 units below startY; at density 2 that is startY + 24.
        TranslateAnimation animation2 = new TranslateAnimation((float)(model2 - threeX), (float)(model2 - threeX), activity.getTargetY(false), (float)(step2 + Math.round(12f*density2)));
        animation2.setDuration(250);
        AnimationSet set2 = new AnimationSet(false);
        set2.addAnimation(SplashActivity.createFadeInAnimation());
        set2.addAnimation(animation2);
        set2.setFillAfter(true);
        set2.setAnimationListener(new SplashAnimationListener(activity, three, model2, step2, density2, 3));
        three.startAnimation(set2);
        break;
      case 3:
        int model3 = this.startX;
        int step3 = this.startY;
        float density3 = this.density;
        int dbetaX = Math.round(2f*density3);
        final ImageView dbeta = (ImageView) activity.findViewById(R.id.dbeta);
        // Dbeta and the views after it sit right of startX, so their offset is added.
        TranslateAnimation animation3 = new TranslateAnimation((float)(model3+dbetaX), (float)(model3+dbetaX), activity.getTargetY(true), (float)step3);
        animation3.setDuration(250);
        AnimationSet set3 = new AnimationSet(false);
        set3.addAnimation(SplashActivity.createFadeInAnimation());
        set3.addAnimation(animation3);
        set3.setFillAfter(true);
        set3.setAnimationListener(new SplashAnimationListener(activity, dbeta, model3, step3, density3, 4));
        dbeta.startAnimation(set3);
        break;
      case 4:
        int model4 = this.startX;
        int step4 = this.startY;
        float density4 = this.density;
        int lambdaX = Math.round(16f*density4);
        ImageView lambda = (ImageView) activity.findViewById(R.id.lambda);
        TranslateAnimation animation4 = new TranslateAnimation(
                (float)(lambdaX+model4),
                (float)(lambdaX+model4),
                activity.getTargetY(false),
                (float)(step4 + Math.round(12f*density4))
        );
        animation4.setDuration(250);
        AnimationSet set4 = new AnimationSet(false);
        set4.addAnimation(SplashActivity.createFadeInAnimation());
        set4.addAnimation(animation4);
        set4.setFillAfter(true);
        set4.setAnimationListener(new SplashAnimationListener(activity, lambda, model4, step4, density4, 5));
        lambda.startAnimation(set4);
        break;
      case 5:
        int model5 = this.startX;
        int step5 = this.startY;
        float density5 = this.density;
        int emXLeft = Math.round(16f*density5);
        int emXRight = Math.round(70f*density5);
        ImageView em = (ImageView) activity.findViewById(R.id.em);
        // Em is the first stage that slides sideways, from 16 to 70 units right of startX at a
        // fixed height.
        TranslateAnimation animation5 = new TranslateAnimation((float)(model5+emXLeft), (float)(emXRight+model5), (float)(Math.round(12f*density5)+step5), (float)(Math.round(12f*density5)+step5));
        animation5.setDuration(250);
        AnimationSet set5 = new AnimationSet(false);
        set5.addAnimation(SplashActivity.createFadeInAnimation());
        set5.addAnimation(animation5);
        set5.setFillAfter(true);
        set5.setAnimationListener(new SplashAnimationListener(activity, em, model5, step5, density5, 6));
        em.startAnimation(set5);
        break;
      case 6:
        int model6 = this.startX;
        int step6 = this.startY;
        float density6 = this.density;
        int piX = Math.round(66f*density6);
        ImageView pi = (ImageView) activity.findViewById(R.id.pi);
        int yShift = Math.round(26f*density6);
        // Pi slides left from three times its offset. At density 2 that runs from startX + 396 to
        // startX + 132, at startY + 52.
        TranslateAnimation animation6 = new TranslateAnimation(
                (float)(piX*3 + model6),
                (float)(piX + model6),
                (float)(yShift+step6),
                (float)(yShift+step6)
        );
        animation6.setDuration(250);
        AnimationSet set6 = new AnimationSet(false);
        set6.addAnimation(SplashActivity.createFadeInAnimation());
        set6.addAnimation(animation6);
        set6.setFillAfter(true);
        set6.setAnimationListener(new SplashAnimationListener(activity, pi, model6, step6, density6, 7));
        pi.startAnimation(set6);
        break;
      case 7:
        final float scale = this.density;
        final ImageView point = (ImageView) activity.findViewById(R.id.point);
        Animation animation7 = SplashActivity.createFadeOutAnimation();
        // The point repeats forever, so its end callback never starts the exit. Stage 8 checks
        // readiness on each 200 ms repeat instead.
        animation7.setRepeatCount(Animation.INFINITE);
        animation7.setDuration(200);
        animation7.setAnimationListener(new SplashAnimationListener(activity, point, this.startX, this.startY, scale, 8));
        point.startAnimation(animation7);
        break;
      case 8:
        // Nothing to do here; the exit starts from onAnimationRepeat.
        return;
    }
  }

  @Override
  public final void onAnimationRepeat(Animation arg0) {
    // Only stage 8, the blinking point, reacts to repeats.
    switch (i) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
        return;
      default:
        // While not ready, the point keeps blinking and this check runs again on the next repeat.
        if (AppState.ready) {
          // Stopping the point's animation ends the repeats, so the exit sequence below starts
          // once.
          view.clearAnimation();
          SplashActivity activity = this.activity;
          ImageView pale = (ImageView) activity.findViewById(R.id.pale);
          float scale = density;
          int betaX = Math.round(116f*scale);
          int startX = this.startX;
          int startY = this.startY;
          // Every view slides from its resting x to -10 while fading out over 1000 ms. The offsets
          // and heights match where the entry stages left each view.
          TranslateAnimation animation = new TranslateAnimation((float)(startX - betaX), -10f, (float)startY, (float)startY);
          animation.setDuration(1000);
          AnimationSet set = new AnimationSet(false);
          set.addAnimation(SplashActivity.createFadeOutAnimation());
          set.addAnimation(animation);
          set.setFillAfter(true);
          // The indices 0 to 7 passed to SplashExitListener follow the order in which the views
          // leave.
          set.setAnimationListener(new SplashExitListener(activity, pale, 0));
          pale.startAnimation(set);
          int c = Math.round(78f*scale);
          ImageView beta = (ImageView) activity.findViewById(R.id.beta);
          TranslateAnimation animation2 = new TranslateAnimation((float)(startX - c), -10f, (float)startY, (float)startY);
          animation2.setDuration(1000);
          AnimationSet set2 = new AnimationSet(false);
          set2.addAnimation(SplashActivity.createFadeOutAnimation());
          set2.addAnimation(animation2);
          set2.setFillAfter(true);
          // Start offsets step by 100 ms per view, with pi at 650, so the views leave one after
          // another.
          set2.setStartOffset(100);
          set2.setAnimationListener(new SplashExitListener(activity, beta, 1));
          beta.startAnimation(set2);
          int one = Math.round(64f*scale);
          ImageView one2 = (ImageView) activity.findViewById(R.id.one);
          TranslateAnimation animation3 = new TranslateAnimation((float)(startX - one), -10f, (float)startY, (float)startY);
          animation3.setDuration(1000);
          AnimationSet set3 = new AnimationSet(false);
          set3.addAnimation(SplashActivity.createFadeOutAnimation());
          set3.addAnimation(animation3);
          set3.setFillAfter(true);
          set3.setStartOffset(200);
          set3.setAnimationListener(new SplashExitListener(activity, one2, 2));
          one2.startAnimation(set3);
          int three = Math.round(50f*scale);
          ImageView three2 = (ImageView) activity.findViewById(R.id.three);
          TranslateAnimation animation4 = new TranslateAnimation(
                  (float)(startX - three),
                  -10f,
                  (float)(Math.round(12f*scale)+startY),
                  (float)(Math.round(12f*scale)+startY)
          );
          animation4.setDuration(1000);
          AnimationSet set4 = new AnimationSet(false);
          set4.addAnimation(SplashActivity.createFadeOutAnimation());
          set4.addAnimation(animation4);
          set4.setFillAfter(true);
          set4.setStartOffset(300);
          set4.setAnimationListener(new SplashExitListener(activity, three2, 3));
          three2.startAnimation(set4);
          int dbeta = Math.round(2f*scale);
          ImageView dbeta2 = (ImageView) activity.findViewById(R.id.dbeta);
          TranslateAnimation animation5 = new TranslateAnimation((float)(startX + dbeta), -10f, (float)startY, (float)startY);
          animation5.setDuration(1000);
          AnimationSet set5 = new AnimationSet(false);
          set5.addAnimation(SplashActivity.createFadeOutAnimation());
          set5.addAnimation(animation5);
          set5.setFillAfter(true);
          set5.setStartOffset(400);
          set5.setAnimationListener(new SplashExitListener(activity, dbeta2, 4));
          dbeta2.startAnimation(set5);
          int lambda = Math.round(16f*scale);
          ImageView lambda2 = (ImageView) activity.findViewById(R.id.lambda);
          TranslateAnimation animation6 = new TranslateAnimation(
                  (float)(startX + lambda),
                  -10f,
                  (float)(Math.round(12f*scale)+startY),
                  (float)(Math.round(12f*scale)+startY)
          );
          animation6.setDuration(1000);
          AnimationSet set6 = new AnimationSet(false);
          set6.addAnimation(SplashActivity.createFadeOutAnimation());
          set6.addAnimation(animation6);
          set6.setFillAfter(true);
          set6.setStartOffset(500);
          set6.setAnimationListener(new SplashExitListener(activity, lambda2, 5));
          lambda2.startAnimation(set6);
          int em = Math.round(70f*scale);
          ImageView em2 = (ImageView) activity.findViewById(R.id.em);
          TranslateAnimation animation7 = new TranslateAnimation((float)(startX + em), -10f, (float)(Math.round(12f*scale)+startY), (float)(Math.round(12f*scale)+startY));
          animation7.setDuration(1000);
          AnimationSet set7 = new AnimationSet(false);
          set7.addAnimation(SplashActivity.createFadeOutAnimation());
          set7.addAnimation(animation7);
          set7.setFillAfter(true);
          set7.setStartOffset(600);
          set7.setAnimationListener(new SplashExitListener(activity, em2, 6));
          em2.startAnimation(set7);
          int pi = Math.round(66f*scale);
          ImageView pi2 = (ImageView) activity.findViewById(R.id.pi);
          TranslateAnimation animation8 = new TranslateAnimation(
                  (float)(startX + pi),
                  -10f,
                  (float)(Math.round(26f*scale)+startY),
                  (float)(Math.round(26f*scale)+startY)
          );
          animation8.setDuration(1000);
          AnimationSet set8 = new AnimationSet(false);
          set8.addAnimation(SplashActivity.createFadeOutAnimation());
          set8.addAnimation(animation8);
          set8.setFillAfter(true);
          set8.setStartOffset(650);
          set8.setAnimationListener(new SplashExitListener(activity, pi2, 7));
          pi2.startAnimation(set8);
          return;
        }
    }
  }

  @Override
  public final void onAnimationStart(Animation arg0) {
    ImageView view = this.view;
    // A view becomes visible only when its own animation starts, so it stays as it was until its
    // turn. Stage 8 changes nothing here.
    switch (i) {
      case 0:
        view.setVisibility(View.VISIBLE);
        break;
      case 1:
        view.setVisibility(View.VISIBLE);
        break;
      case 2:
        view.setVisibility(View.VISIBLE);
        break;
      case 3:
        view.setVisibility(View.VISIBLE);
        break;
      case 4:
        view.setVisibility(View.VISIBLE);
        break;
      case 5:
        view.setVisibility(View.VISIBLE);
        break;
      case 6:
        view.setVisibility(View.VISIBLE);
        break;
      case 7:
        view.setVisibility(View.VISIBLE);
        break;
      default:
        return;
    }
  }
}
