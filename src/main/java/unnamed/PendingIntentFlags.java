package unnamed;

import android.app.PendingIntent;
import android.os.Build;

public abstract class PendingIntentFlags {
    /** FLAG_IMMUTABLE where the platform supports it, otherwise no flags. */
    public static final int IMMUTABLE_FLAG = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
}
