/*
 * Static pass-through wrappers: four set text-layout options on a StaticLayout.Builder, and two
 * use a Context to look up the UserManager service or check one permission.
 */
package unnamed;

import android.content.Context;
import android.os.UserManager;
import android.text.StaticLayout;
import android.text.TextUtils;

public abstract class TextLayoutCompat {

	public static void setHyphenationFrequency(StaticLayout.Builder builder,
										int hyphenationFrequency) {

		builder.setHyphenationFrequency(hyphenationFrequency);
	}

	public static void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt ellipsize) {

		builder.setEllipsize(ellipsize);
	}

	public static void setMaxLines(StaticLayout.Builder builder, int maxLines) {

		builder.setMaxLines(maxLines);
	}

	/**
	 * The first argument is extra spacing added to each line, and the second multiplies the line
	 * height; callers must keep that order.
	 */
	public static void setLineSpacing(StaticLayout.Builder builder,
							   float lineSpacingExtra,
							   float lineSpacingMultiplier) {

		builder.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
	}

    /**
     * The result is typed Object, so callers cast it to UserManager; getSystemService can return
     * null when the service is unavailable.
     */
    public static Object getUserManager(Context context) {

		return context.getSystemService(UserManager.class);
    }

    public static int checkDeviceStatsPermission(Context context) {

		// The result is PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the calling
		// app.
		return context.checkSelfPermission("android.permission.UPDATE_DEVICE_STATS");
	}
}
