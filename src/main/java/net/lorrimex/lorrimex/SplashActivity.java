package net.lorrimex.lorrimex;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import net.lorrimex.TheApp;

import unnamed.ActivityHelper;
import unnamed.AppState;
import unnamed.SplashAnimationListener;

/**
 * The launcher screen: the logo's pieces come in one after another (SplashAnimationListener)
 * while the account loads; once AppState.ready, they leave and the main screen opens.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ActivityHelper.setupActivity(this);
        if (!AppState.checkNetwork(this)) {
            finish();
            return;
        }
        startService(new android.content.Intent(this, FXNotify.class));
        if (!TheApp.localeStore.ready) {
            AppState.loadState();
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;
        // The logo's anchor: the pieces rest around it, from 116 units left of it to 70 right.
        int startX = Math.round(metrics.widthPixels / 2f - 20f * density);
        int startY = Math.round(metrics.heightPixels / 2f - 24f * density);
        int paleX = Math.round(116f * density);
        ImageView pale = findViewById(R.id.pale);
        TranslateAnimation animation = new TranslateAnimation((float) (startX - paleX), (float) (startX - paleX), getTargetY(true), (float) startY);
        animation.setDuration(250);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(createFadeInAnimation());
        set.addAnimation(animation);
        set.setFillAfter(true);
        set.setAnimationListener(new SplashAnimationListener(this, pale, startX, startY, density, 0));
        pale.startAnimation(set);
    }

    /** Where a piece comes in from: below the screen, or above it. */
    public float getTargetY(boolean fromBelow) {
        int height = getResources().getDisplayMetrics().heightPixels;
        return fromBelow ? height : -height;
    }

    /** A piece appearing: 250 ms. */
    public static Animation createFadeInAnimation() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(250);
        return animation;
    }

    /** A piece fading away: 1000 ms (the blinking point sets its own). */
    public static Animation createFadeOutAnimation() {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(1000);
        return animation;
    }
}
