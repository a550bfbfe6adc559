/*
 * A ViewPager that changes D-pad handling while the view R.id.movie_actors has focus, so that
 * those keys act on that view and do not move the pager.
 */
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
        View focusedView = findFocus();
        // Only key-down presses with view R.id.movie_actors focused are special-cased;
        // everything else takes the pager's default path.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Down is delivered to the focused view, then focus moves to view R.id.movie_watch_button.
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && focusedView.getId() == R.id.movie_actors) {
                // The event goes to the focused view first, so it sees the key press before focus
                // moves to R.id.movie_watch_button.
                focusedView.dispatchKeyEvent(keyEvent);
                findViewById(R.id.movie_watch_button).requestFocus();
                return true;
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && focusedView.getId() == R.id.movie_actors) {
                // Right and left are given only to the focused view and are consumed, so the
                // pager's own arrow handling, which can turn the page, never sees them.
                focusedView.dispatchKeyEvent(keyEvent);
                return true;
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && focusedView.getId() == R.id.movie_actors) {
                focusedView.dispatchKeyEvent(keyEvent);
                return true;
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && focusedView.getId() == R.id.movie_actors) {
                // Up takes the same default path as every other key.
                return super.dispatchKeyEvent(keyEvent);
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }
}
