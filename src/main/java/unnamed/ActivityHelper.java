package unnamed;

import android.app.Activity;

import net.lorrimex.TheApp;

/** What every screen does once its locale is set: it becomes the activity that dialogs attach to. */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static void setupActivity(Activity activity) {
        TheApp.setCurrentActivity(activity);
    }
}
