/*
 * Covers how the main screen starts and is left. An update dialog is offered at most once per app
 * start, and deep links must resolve to this activity. The start-screen preference is weighed
 * against the screen saved in the instance state, and a second back press within two seconds
 * finishes the activity. Each test opens the activity through the base class, which waits for the
 * first list load.
 */
package net.lorrimex.lorrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;

import net.lorrimex.TheApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** How the main screen starts: the update check, deep links, the start screen, and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest extends MainScreenTestBase {
    @Test
    public void updateOfferedOncePerStart() throws Exception {
        // The installed version name is set before the start so that the update check has this
        // version to compare with the server's.
        PackageInfo info = shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName());
        info.versionName = "2.3.9";
        loadAccount(null);
        MainActivity activity = open();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.update_dlg_title), shadowOf(dialog).getTitle().toString());
        // Accepting the dialog starts an activity whose data is the download link of the offered
        // package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/download/lorrimex-2.4.0.apk"));

        // The dialog record is cleared and a second activity is opened in the same process, where
        // no new dialog may appear.
        ShadowDialog.reset();
        open();
        // An answer to a second check would come as soon as the list's: a moment more is given.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deepLinkOpensItsScreen() throws Exception {
        loadAccount(null);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tvapp://tv.example/channel/uhd"));
        // resolveActivity checks that the manifest routes such a link to MainActivity. setClass
        // then makes it the activity built for the test.
        assertEquals(MainActivity.class.getName(), context().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MainActivity activity = open(link.setClass(context(), MainActivity.class));
        assertEquals(serverIds("/api/v2/catalog?section=0&quality=4k", null), gridIds(activity));
    }

    @Test
    public void startScreenSettingThenTheSavedScreen() throws Exception {
        // The setting picks popular for the first open. After the drawer switches screen and the
        // state is saved, the second open must come back on the saved screen instead.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("start_screen", "popular").commit();
        loadAccount(null);
        MainActivity activity = open();
        assertEquals(serverIds("/api/v2/popular", null), gridIds(activity));
        drawer(activity, R.id.nav_mf);
        controller.saveInstanceState(new Bundle());
        assertEquals(serverIds("/api/v2/catalog?section=14", null), gridIds(open()));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        loadAccount(null);
        MainActivity activity = open();
        // With the drawer open, back only closes it, so no toast is shown and lastBackPressTime
        // stays 0.
        TheApp.drawerLayout.openDrawer(Gravity.START, false);
        int toasts = ShadowToast.shownToastCount();
        activity.onBackPressed();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(0, activity.lastBackPressTime);
        // The drawer's closing slide needs drawn frames, which the test does not draw: it ends here.
        TheApp.drawerLayout.closeDrawer(Gravity.START, false);
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.backbutton_alert), ShadowToast.getTextOfLatestToast());
        // Sleeping past the two-second window makes the next press count as a first one again,
        // which only warns. The press after it, within the window, finishes the activity.
        Thread.sleep(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
