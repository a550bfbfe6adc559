package net.lorrimex.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class FXViewPager extends ViewPager {
    public FXViewPager(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // androidx.viewpager.widget.ViewPager
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        boolean dispatchKeyEvent;
        View findFocus = findFocus();
        // Only key-down (action 0) presses with view 2131296557 focused are special-cased;
        // everything else takes the pager's default path.
        if (keyEvent.getAction() == 0) {
            // Down (20) is delivered to the focused view, then focus moves to view 2131297067.
            if (keyEvent.getKeyCode() == 20 && findFocus.getId() == 2131296557) {
                findFocus.dispatchKeyEvent(keyEvent);
                findViewById(2131297067).requestFocus();
                return true;
            } else if (keyEvent.getKeyCode() == 22 && findFocus.getId() == 2131296557) {
                findFocus.dispatchKeyEvent(keyEvent);
                return true;
            } else if (keyEvent.getKeyCode() == 21 && findFocus.getId() == 2131296557) {
                findFocus.dispatchKeyEvent(keyEvent);
                return true;
            } else if (keyEvent.getKeyCode() == 19 && findFocus.getId() == 2131296557) {
                return super.dispatchKeyEvent(keyEvent);
            }
        }
        dispatchKeyEvent = super.dispatchKeyEvent(keyEvent);
        return dispatchKeyEvent;
    }
}
