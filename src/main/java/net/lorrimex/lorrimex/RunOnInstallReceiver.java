/*
 * Reacts to any broadcast it receives, without checking the intent: on a television device it
 * schedules a channel sync through TvChannelManager; on other devices it does nothing.
 */
package net.lorrimex.lorrimex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.lorrimex.TheApp;

import unnamed.TvChannelManager;

public class RunOnInstallReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (TheApp.isTelevision()) {
            new TvChannelManager();
            TvChannelManager.scheduleChannelSync();
        }
    }
}
