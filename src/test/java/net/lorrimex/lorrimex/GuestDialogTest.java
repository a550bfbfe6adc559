/*
 * Checks what a guest meets on the catalogue grid's favourite action: a dialog whose positive
 * button opens AppState.mirrorUrl in the browser. loadAccount(null) sets up the guest before
 * MainActivity is built.
 */
package net.lorrimex.lorrimex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
public class GuestDialogTest extends ServerTestBase {
    @Test
    public void aGuestsGridActionOffersTheSiteInTheBrowser() throws Exception {
        loadAccount(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> MainActivity.movieAdapter.getCount() > 0);
        // The context-menu handler is called directly with a RoboMenuItem carrying favoriteMenuId,
        // so no long press or menu inflation is needed.
        main.onContextItemSelected(new RoboMenuItem(AppState.favoriteMenuId));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click left queued before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(AppState.mirrorUrl, site.getDataString());
    }
}
