/*
 * Covers the notification service. SplashActivity starts FXNotify, which creates the "FX-NOTIFY"
 * channel, polls the signed-in user's unread notifications and posts each once, with a tap intent
 * and a dismiss intent. AppState keeps the polling and what was posted, and this state is static,
 * shared across tests. The @After hook therefore stops the poll and clears that record; a later
 * test would otherwise see its own notifications treated as already posted.
 */
package net.lorrimex.lorrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
public class FXNotifyTest extends ServerTestBase {
    @After
    public void stopPolling() {
        AppState.stopPolling();
        AppState.postedNotifications.clear();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void theStartScreenStartsItAndItPostsTheUnreadOnItsChannel() throws Exception {
        signIn(ALICE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent started = shadowOf(splash).getNextStartedService();
        assertEquals(FXNotify.class.getName(), started.getComponent().getClassName());

        // startCommand(0, 1) passes no flags and start id 1. Posting follows a poll, so the count
        // is awaited rather than checked at once.
        Robolectric.buildService(FXNotify.class, started).create().startCommand(0, 1);
        assertEquals("FX-NOTIFY", notifications().getNotificationChannel("FX-NOTIFY").getId());
        waitFor(() -> shadowOf(notifications()).size() == 3);
        List<Notification> posted = shadowOf(notifications()).getAllNotifications();
        for (Notification notification : posted) {
            assertEquals("FX-NOTIFY", notification.getChannelId());
        }
        // Notifications are posted under the server's notification id, so id 5 finds the episode
        // one.
        Notification episode = shadowOf(notifications()).getNotification(5);
        assertEquals("The Night Shift", episode.extras.getString(Notification.EXTRA_TITLE));
        // A tap opens the episode's title, which marks it read; a dismissal marks it read.
        Intent open = shadowOf(episode.contentIntent).getSavedIntent();
        assertEquals(FullMovie.class.getName(), open.getComponent().getClassName());
        assertEquals(5, open.getIntExtra("readed_noti", 0));
        assertEquals(2, open.getIntExtra("season_num", 0));
        Intent dismissed = shadowOf(episode.deleteIntent).getSavedIntent();
        assertEquals(NotifyCancelReceiver.class.getName(), dismissed.getComponent().getClassName());
        assertEquals(5, dismissed.getIntExtra("id", 0));
        // The next poll posts none of them again.
        AppState.pollNotifications();
        // The pause and the main-looper idle give the second poll time to finish and deliver. Only
        // then does a count still at three show that nothing was posted twice.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, shadowOf(notifications()).size());
    }

    @Test
    public void skippedOnTvAndWhenTheSettingIsOff() throws Exception {
        signIn(ALICE);
        UiModeManager uiMode = (UiModeManager) context().getSystemService(Context.UI_MODE_SERVICE);
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        // The first service is created while the UI mode reports television; the second is created
        // on a normal device with show_notifications false. Neither may create the channel or
        // post.
        Robolectric.buildService(FXNotify.class).create();
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_NORMAL);
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean("show_notifications", false).commit();
        Robolectric.buildService(FXNotify.class).create();
        // The sleep and idle give a poll, had one started, time to post, so the zero count is not
        // just early.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(notifications().getNotificationChannel("FX-NOTIFY"));
        assertEquals(0, shadowOf(notifications()).size());
    }
}
