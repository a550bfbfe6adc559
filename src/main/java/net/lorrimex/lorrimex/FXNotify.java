/*
 * A started service that prepares notification delivery. It stops early on a TV UI mode and when
 * the notifications preference is off. Otherwise, on API 26 and up, it registers a high-importance
 * channel with id "FX-NOTIFY", then starts polling through AppState. Binding is not supported.
 */
package net.lorrimex.lorrimex;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;

import java.util.Timer;

import unnamed.AppState;
import unnamed.AppUtils;

public class FXNotify extends Service {
    static {
        new Timer();
    }

    public FXNotify() {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final void onCreate() {

        super.onCreate();
        UiModeManager uiMode = (UiModeManager)getSystemService(Context.UI_MODE_SERVICE);
        final int modeType = uiMode.getCurrentModeType();

        // Checked before the preferences are loaded, so a TV device never touches them or starts
        // polling.
        if(Configuration.UI_MODE_TYPE_TELEVISION == modeType) return;

        AppUtils.loadPreferences();
        AppUtils.loadPreferences();

        if(!AppUtils.showNotifications) return;

        // Channels exist only from API 26. Creating one whose id already exists updates its name
        // and description instead of adding a second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = "Acme Notifications";
            String description = "Acme notifications";

            NotificationChannel channel = new NotificationChannel("FX-NOTIFY", name, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(description);
            NotificationManager nm = getSystemService(NotificationManager.class);
            nm.createNotificationChannel(channel);
        }

        AppState.startPolling();
    }
}
