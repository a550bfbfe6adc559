// Stand-in for androidx.tvprovider's ChannelLogoUtils (not served): stores a channel's logo in the TV provider, only the member the app calls.
package androidx.tvprovider.media.tv;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

public final class ChannelLogoUtils {
    private static final String TAG = "ChannelLogoUtils";

    private ChannelLogoUtils() {
    }

    /**
     * Writes the logo as a PNG to the channel's logo file in the provider. False when it could not
     * be stored, a null logo included.
     */
    public static boolean storeChannelLogo(Context context, long channelId, Bitmap logo) {
        boolean result;
        try (OutputStream outputStream = context.getContentResolver()
                .openOutputStream(TvContractCompat.buildChannelLogoUri(channelId))) {
            result = logo.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
        } catch (SQLiteException | IOException | NullPointerException e) {
            Log.i(TAG, "Failed to store the logo to the system content provider.", e);
            result = false;
        }
        return result;
    }
}
