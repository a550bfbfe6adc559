package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

/** A screen and the launcher it registered to start another app for a result. */
public final class ActivityLauncher {
    public final Activity activity;
    public ActivityResultLauncher<Intent> launcher;

    public ActivityLauncher(Activity activity) {
        this.activity = activity;
    }
}
