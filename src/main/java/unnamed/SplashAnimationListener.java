/*
 * Runs a splash sequence as a chain of view animations, one listener per stage. When a stage's
 * animation ends, onAnimationEnd starts the next view's fade-in and slide with a new listener one
 * stage higher, so listeners 0 to 6 each start the next view. Listener 7 starts an endlessly
 * repeating fade-out on the point view. Every listener carries the same startX, startY and
 * density, and every offset is a dp constant times density, rounded. On each repeat of that loop,
 * the stage 8 listener checks AppState.ready and, once it is set, stops the loop and slides eight
 * views out with staggered starts.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import net.lorrimex.lorrimex.R;
import net.lorrimex.lorrimex.SplashActivity;

/**
 * State is fixed at construction; the chain moves forward by creating a fresh listener for the
 * next stage, never by changing this one.
 */
public final class SplashAnimationListener implements Animation.AnimationListener {
  // Stage of the splash sequence this listener drives.
  public final int stage;
  /**
   * Used to look up the next stage's view and to ask for the starting Y of each drop.
   */
  public final SplashActivity activity;
  /**
   * The view whose animation this listener is attached to; it is shown on start for stages 0 to 7,
   * and at stage 8 its loop is cleared on repeat.
   */
  public final ImageView view;
  /**
   * Base X and Y translation deltas in pixels, shared by every view in the sequence; each view
   * adds its own offset to them.
   */
  public final int startX;
  public final int startY;
  /**
   * Converts the dp offsets below as Math.round(dp * density), so at 2.0 an offset of 78 dp
   * becomes 156 px.
   */
  public final float density;

  public SplashAnimationListener(SplashActivity activity, ImageView view, int startX, int startY, float density, int stage) {
    this.stage = stage;
    this.activity = activity;
    this.view = view;
    this.startX = startX;
    this.startY = startY;
    this.density = density;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    int stage = this.stage;
    SplashActivity activity = this.activity;
    // Each case looks up one view, builds a fade-in plus a 250 ms translate, and gives the set a
    // listener one stage higher; no case falls through.
    switch(stage) {
      case 0:
        int startX = this.startX;
        int startY = this.startY;
        float density = this.density;
        // Example: at density 2.0 with startX 100, betaX is 156, so beta's X delta stays at -56
        // for the whole slide.
        int betaX = Math.round(78f*density);
        final ImageView beta = activity.findViewById(R.id.beta);
        // From X and to X are equal, so this is a vertical drop from getTargetY(false) to startY;
        // the float constructor takes deltas from the view's layout position.
        TranslateAnimation betaAnimation = new TranslateAnimation((float)(startX - betaX), (float)(startX - betaX), activity.getTargetY(false), (float)startY);
        betaAnimation.setDuration(250);
        // false lets the fade and the translate keep their own interpolators instead of sharing
        // the set's.
        AnimationSet betaSet = new AnimationSet(false);
        betaSet.addAnimation(SplashActivity.createFadeInAnimation());
        betaSet.addAnimation(betaAnimation);
        // Without fill-after, the view would snap back to its layout position when the set ends
        // instead of staying where the slide left it.
        betaSet.setFillAfter(true);
        // The stage 1 listener holds beta, so beta is made visible as this set starts, and the end
        // of this set starts the next view.
        betaSet.setAnimationListener(new SplashAnimationListener(activity, beta, startX, startY, density, 1));
        beta.startAnimation(betaSet);
        break;
      case 1:
        int oneStartX = this.startX;
        int oneStartY = this.startY;
        float oneDensity = this.density;
        // Stages 1 to 4 repeat the same vertical drop with other offsets, alternating
        // getTargetY(true) and getTargetY(false) for the starting Y.
        int oneX = Math.round(64f*oneDensity);
        final ImageView one = activity.findViewById(R.id.one);
        TranslateAnimation oneAnimation = new TranslateAnimation(
                (float)(oneStartX - oneX),
                (float)(oneStartX - oneX),
                activity.getTargetY(true),
                (float)oneStartY
        );
        oneAnimation.setDuration(250);
        AnimationSet oneSet = new AnimationSet(false);
        oneSet.addAnimation(SplashActivity.createFadeInAnimation());
        oneSet.addAnimation(oneAnimation);
        oneSet.setFillAfter(true);
        oneSet.setAnimationListener(new SplashAnimationListener(activity, one, oneStartX, oneStartY, oneDensity, 2));
        one.startAnimation(oneSet);
        break;
      case 2:
        int threeStartX = this.startX;
        int threeStartY = this.startY;
        float threeDensity = this.density;
        int threeX = Math.round(50f*threeDensity);
        final ImageView three = activity.findViewById(R.id.three);
        // The drop ends 12 dp below startY, the same Y that three's exit slide later starts from.
        TranslateAnimation threeAnimation = new TranslateAnimation((float)(threeStartX - threeX), (float)(threeStartX - threeX), activity.getTargetY(false), (float)(threeStartY + Math.round(12f*threeDensity)));
        threeAnimation.setDuration(250);
        AnimationSet threeSet = new AnimationSet(false);
        threeSet.addAnimation(SplashActivity.createFadeInAnimation());
        threeSet.addAnimation(threeAnimation);
        threeSet.setFillAfter(true);
        threeSet.setAnimationListener(new SplashAnimationListener(activity, three, threeStartX, threeStartY, threeDensity, 3));
        three.startAnimation(threeSet);
        break;
      case 3:
        int dbetaStartX = this.startX;
        int dbetaStartY = this.startY;
        float dbetaDensity = this.density;
        // The offset is added rather than subtracted, so dbeta sits 2 dp to the right of startX
        // while the earlier views sit to its left.
        int dbetaX = Math.round(2f*dbetaDensity);
        final ImageView dbeta = activity.findViewById(R.id.dbeta);
        TranslateAnimation dbetaAnimation = new TranslateAnimation((float)(dbetaStartX+dbetaX), (float)(dbetaStartX+dbetaX), activity.getTargetY(true), (float)dbetaStartY);
        dbetaAnimation.setDuration(250);
        AnimationSet dbetaSet = new AnimationSet(false);
        dbetaSet.addAnimation(SplashActivity.createFadeInAnimation());
        dbetaSet.addAnimation(dbetaAnimation);
        dbetaSet.setFillAfter(true);
        dbetaSet.setAnimationListener(new SplashAnimationListener(activity, dbeta, dbetaStartX, dbetaStartY, dbetaDensity, 4));
        dbeta.startAnimation(dbetaSet);
        break;
      case 4:
        int lambdaStartX = this.startX;
        int lambdaStartY = this.startY;
        float lambdaDensity = this.density;
        int lambdaX = Math.round(16f*lambdaDensity);
        ImageView lambda = activity.findViewById(R.id.lambda);
        // Like three, lambda lands 12 dp below startY, but 16 dp to the right of startX.
        TranslateAnimation lambdaAnimation = new TranslateAnimation(
                (float)(lambdaX+lambdaStartX),
                (float)(lambdaX+lambdaStartX),
                activity.getTargetY(false),
                (float)(lambdaStartY + Math.round(12f*lambdaDensity))
        );
        lambdaAnimation.setDuration(250);
        AnimationSet lambdaSet = new AnimationSet(false);
        lambdaSet.addAnimation(SplashActivity.createFadeInAnimation());
        lambdaSet.addAnimation(lambdaAnimation);
        lambdaSet.setFillAfter(true);
        lambdaSet.setAnimationListener(new SplashAnimationListener(activity, lambda, lambdaStartX, lambdaStartY, lambdaDensity, 5));
        lambda.startAnimation(lambdaSet);
        break;
      case 5:
        int emStartX = this.startX;
        int emStartY = this.startY;
        float emDensity = this.density;
        int emXLeft = Math.round(16f*emDensity);
        int emXRight = Math.round(70f*emDensity);
        ImageView em = activity.findViewById(R.id.em);
        // em is the first horizontal move: Y stays at startY plus 12 dp while X goes from 16 dp to
        // 70 dp past startX, which at density 2.0 is startX+32 to startX+140.
        TranslateAnimation emAnimation = new TranslateAnimation((float)(emStartX+emXLeft), (float)(emXRight+emStartX), (float)(Math.round(12f*emDensity)+emStartY), (float)(Math.round(12f*emDensity)+emStartY));
        emAnimation.setDuration(250);
        AnimationSet emSet = new AnimationSet(false);
        emSet.addAnimation(SplashActivity.createFadeInAnimation());
        emSet.addAnimation(emAnimation);
        emSet.setFillAfter(true);
        emSet.setAnimationListener(new SplashAnimationListener(activity, em, emStartX, emStartY, emDensity, 6));
        em.startAnimation(emSet);
        break;
      case 6:
        int piStartX = this.startX;
        int piStartY = this.startY;
        float piDensity = this.density;
        int piX = Math.round(66f*piDensity);
        ImageView pi = activity.findViewById(R.id.pi);
        int yShift = Math.round(26f*piDensity);
        // pi slides left from three times its offset to one time it; at density 2.0 piX is 132, so
        // X runs from startX+396 to startX+132, 52 px below startY.
        TranslateAnimation piAnimation = new TranslateAnimation(
                (float)(piX*3 + piStartX),
                (float)(piX + piStartX),
                (float)(yShift+piStartY),
                (float)(yShift+piStartY)
        );
        piAnimation.setDuration(250);
        AnimationSet piSet = new AnimationSet(false);
        piSet.addAnimation(SplashActivity.createFadeInAnimation());
        piSet.addAnimation(piAnimation);
        piSet.setFillAfter(true);
        piSet.setAnimationListener(new SplashAnimationListener(activity, pi, piStartX, piStartY, piDensity, 7));
        pi.startAnimation(piSet);
        break;
      case 7:
        final float scale = this.density;
        final ImageView point = activity.findViewById(R.id.point);
        Animation pointAnimation = SplashActivity.createFadeOutAnimation();
        // With infinite repeats this animation never ends by itself, so its listener works through
        // onAnimationRepeat once per 200 ms cycle.
        pointAnimation.setRepeatCount(Animation.INFINITE);
        pointAnimation.setDuration(200);
        // Stage 8 is the only stage the repeat handler acts on.
        pointAnimation.setAnimationListener(new SplashAnimationListener(activity, point, this.startX, this.startY, scale, 8));
        point.startAnimation(pointAnimation);
        break;
      // Nothing is chained after the point's loop; the exit sequence is started from
      // onAnimationRepeat instead.
      case 8:
        return;
    }
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
    // Stages 0 to 7 ignore repeats. The default branch covers stage 8, the only other stage this
    // class creates.
    switch (stage) {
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
        // This check runs on every 200 ms repeat. While the flag is false, nothing happens and the
        // loop keeps running, so the splash waits on it.
        if (AppState.ready) {
          // Stops the point's repeating fade before the exit slides begin.
          view.clearAnimation();
          SplashActivity activity = this.activity;
          ImageView pale = activity.findViewById(R.id.pale);
          float scale = density;
          // pale has no entry stage in this chain; its exit starts from startX minus 116 dp.
          int paleX = Math.round(116f*scale);
          int startX = this.startX;
          int startY = this.startY;
          // Each exit slide moves to an X delta of -10 over 1000 ms while fading out, with Y held
          // fixed. For the seven chained views, the start delta is exactly where the entry slide
          // ended, so they leave without a jump.
          TranslateAnimation paleAnimation = new TranslateAnimation((float)(startX - paleX), -10f, (float)startY, (float)startY);
          paleAnimation.setDuration(1000);
          AnimationSet paleSet = new AnimationSet(false);
          paleSet.addAnimation(SplashActivity.createFadeOutAnimation());
          paleSet.addAnimation(paleAnimation);
          paleSet.setFillAfter(true);
          // The index passed to SplashExitListener runs from 0 to 7 in the same order as the start
          // offsets.
          paleSet.setAnimationListener(new SplashExitListener(activity, pale, 0));
          pale.startAnimation(paleSet);
          int betaX = Math.round(78f*scale);
          ImageView beta = activity.findViewById(R.id.beta);
          TranslateAnimation betaAnimation = new TranslateAnimation((float)(startX - betaX), -10f, (float)startY, (float)startY);
          betaAnimation.setDuration(1000);
          AnimationSet betaSet = new AnimationSet(false);
          betaSet.addAnimation(SplashActivity.createFadeOutAnimation());
          betaSet.addAnimation(betaAnimation);
          betaSet.setFillAfter(true);
          // Start offsets rise by 100 ms per view from 0 to 600, then 650 for pi, so the last
          // slide finishes 1650 ms after this handler runs.
          betaSet.setStartOffset(100);
          betaSet.setAnimationListener(new SplashExitListener(activity, beta, 1));
          beta.startAnimation(betaSet);
          int oneX = Math.round(64f*scale);
          ImageView one = activity.findViewById(R.id.one);
          TranslateAnimation oneAnimation = new TranslateAnimation((float)(startX - oneX), -10f, (float)startY, (float)startY);
          oneAnimation.setDuration(1000);
          AnimationSet oneSet = new AnimationSet(false);
          oneSet.addAnimation(SplashActivity.createFadeOutAnimation());
          oneSet.addAnimation(oneAnimation);
          oneSet.setFillAfter(true);
          oneSet.setStartOffset(200);
          oneSet.setAnimationListener(new SplashExitListener(activity, one, 2));
          one.startAnimation(oneSet);
          int threeX = Math.round(50f*scale);
          ImageView three = activity.findViewById(R.id.three);
          // Y keeps the 12 dp drop that three's entry ended on.
          TranslateAnimation threeAnimation = new TranslateAnimation(
                  (float)(startX - threeX),
                  -10f,
                  (float)(Math.round(12f*scale)+startY),
                  (float)(Math.round(12f*scale)+startY)
          );
          threeAnimation.setDuration(1000);
          AnimationSet threeSet = new AnimationSet(false);
          threeSet.addAnimation(SplashActivity.createFadeOutAnimation());
          threeSet.addAnimation(threeAnimation);
          threeSet.setFillAfter(true);
          threeSet.setStartOffset(300);
          threeSet.setAnimationListener(new SplashExitListener(activity, three, 3));
          three.startAnimation(threeSet);
          int dbetaX = Math.round(2f*scale);
          ImageView dbeta = activity.findViewById(R.id.dbeta);
          TranslateAnimation dbetaAnimation = new TranslateAnimation((float)(startX + dbetaX), -10f, (float)startY, (float)startY);
          dbetaAnimation.setDuration(1000);
          AnimationSet dbetaSet = new AnimationSet(false);
          dbetaSet.addAnimation(SplashActivity.createFadeOutAnimation());
          dbetaSet.addAnimation(dbetaAnimation);
          dbetaSet.setFillAfter(true);
          dbetaSet.setStartOffset(400);
          dbetaSet.setAnimationListener(new SplashExitListener(activity, dbeta, 4));
          dbeta.startAnimation(dbetaSet);
          int lambdaX = Math.round(16f*scale);
          ImageView lambda = activity.findViewById(R.id.lambda);
          TranslateAnimation lambdaAnimation = new TranslateAnimation(
                  (float)(startX + lambdaX),
                  -10f,
                  (float)(Math.round(12f*scale)+startY),
                  (float)(Math.round(12f*scale)+startY)
          );
          lambdaAnimation.setDuration(1000);
          AnimationSet lambdaSet = new AnimationSet(false);
          lambdaSet.addAnimation(SplashActivity.createFadeOutAnimation());
          lambdaSet.addAnimation(lambdaAnimation);
          lambdaSet.setFillAfter(true);
          lambdaSet.setStartOffset(500);
          lambdaSet.setAnimationListener(new SplashExitListener(activity, lambda, 5));
          lambda.startAnimation(lambdaSet);
          int emX = Math.round(70f*scale);
          ImageView em = activity.findViewById(R.id.em);
          // em leaves from 70 dp right of startX, where its horizontal entry stopped.
          TranslateAnimation emAnimation = new TranslateAnimation((float)(startX + emX), -10f, (float)(Math.round(12f*scale)+startY), (float)(Math.round(12f*scale)+startY));
          emAnimation.setDuration(1000);
          AnimationSet emSet = new AnimationSet(false);
          emSet.addAnimation(SplashActivity.createFadeOutAnimation());
          emSet.addAnimation(emAnimation);
          emSet.setFillAfter(true);
          emSet.setStartOffset(600);
          emSet.setAnimationListener(new SplashExitListener(activity, em, 6));
          em.startAnimation(emSet);
          int piX = Math.round(66f*scale);
          ImageView pi = activity.findViewById(R.id.pi);
          // 26 dp matches the Y that pi held during its entry slide.
          TranslateAnimation piAnimation = new TranslateAnimation(
                  (float)(startX + piX),
                  -10f,
                  (float)(Math.round(26f*scale)+startY),
                  (float)(Math.round(26f*scale)+startY)
          );
          piAnimation.setDuration(1000);
          AnimationSet piSet = new AnimationSet(false);
          piSet.addAnimation(SplashActivity.createFadeOutAnimation());
          piSet.addAnimation(piAnimation);
          piSet.setFillAfter(true);
          piSet.setStartOffset(650);
          piSet.setAnimationListener(new SplashExitListener(activity, pi, 7));
          pi.startAnimation(piSet);
          return;
        }
    }
  }

  @Override
  public final void onAnimationStart(Animation animation) {
    ImageView view = this.view;
    // Stages 0 to 7 show their view only as its animation starts, so each view stays hidden until
    // its turn; stage 8 leaves the point view's visibility unchanged.
    switch (stage) {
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
