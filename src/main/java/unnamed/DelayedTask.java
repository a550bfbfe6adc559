package unnamed;

import android.content.Context;
import android.content.Intent;

import net.lorrimex.TheApp;

/**
 * Kind 1, after the settings reset: the app starts over from its launcher screen, with the
 * settings read again.
 */
public final class DelayedTask implements Runnable {
    public final int kind;

    public DelayedTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                AppUtils.settingsLoaded = false;
                Context context = TheApp.getAppContext();
                Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(launcher);
                return;
            }
            default:
                return;
        }
    }
}
