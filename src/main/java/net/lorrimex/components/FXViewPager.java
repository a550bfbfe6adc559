package net.lorrimex.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import net.lorrimex.lorrimex.R;

public class FXViewPager extends ViewPager {
    public FXViewPager(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // androidx.viewpager.widget.ViewPager
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        boolean dispatchKeyEvent;
        View findFocus = findFocus();
        // Only key-down (action 0) presses with view R.id.movie_actors focused are special-cased;
        // everything else takes the pager's default path.
        if (keyEvent.getAction() == 0) {
            // Down (20) is delivered to the focused view, then focus moves to view R.id.movie_watch_button.
            if (keyEvent.getKeyCode() == 20 && findFocus.getId() == R.id.movie_actors) {
                findFocus.dispatchKeyEvent(keyEvent);
                findViewById(R.id.movie_watch_button).requestFocus();
                return true;
            } else if (keyEvent.getKeyCode() == 22 && findFocus.getId() == R.id.movie_actors) {
                findFocus.dispatchKeyEvent(keyEvent);
                return true;
            } else if (keyEvent.getKeyCode() == 21 && findFocus.getId() == R.id.movie_actors) {
                findFocus.dispatchKeyEvent(keyEvent);
                return true;
            } else if (keyEvent.getKeyCode() == 19 && findFocus.getId() == R.id.movie_actors) {
                return super.dispatchKeyEvent(keyEvent);
            }
        }
        dispatchKeyEvent = super.dispatchKeyEvent(keyEvent);
        return dispatchKeyEvent;
    }
}
