package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Menu;

import androidx.appcompat.view.menu.MenuBuilder;

/** Kind 20: the screen's toolbar menu and title. */
public final class MenuDecorator {
    public final Activity activity;
    public final int kind;

    public MenuDecorator(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** Items in the overflow menu show their icons too (the sort order's arrow). */
    @SuppressLint("RestrictedApi")
    public void decorate(Menu menu) {
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
    }

    /** The screen's title, as the window and the task switcher show it. */
    public final void setTitleRes(int resId) {
        activity.setTitle(resId);
    }
}
