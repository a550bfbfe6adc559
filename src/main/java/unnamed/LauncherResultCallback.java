package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import net.lorrimex.lorrimex.FullMovie;

/** The result of an app started through an ActivityLauncher; the kind says whose. */
public final class LauncherResultCallback implements ActivityResultCallback<ActivityResult> {
    public final ActivityLauncher launcher;
    public final int kind;

    public LauncherResultCallback(ActivityLauncher launcher, int kind) {
        this.launcher = launcher;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 18: {
                // An external player has returned: the title's screen stores its position.
                ((FullMovie) launcher.activity).onActivityResult(111, result.getResultCode(), result.getData());
                break;
            }
            default:
                break;
        }
    }
}
