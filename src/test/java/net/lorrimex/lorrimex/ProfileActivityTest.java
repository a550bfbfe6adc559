/*
 * Tests the profile screen against the API server, with the account loaded through loadAccount as
 * the splash screen would load it. It covers the unpaid header and the language dialog, whose
 * choice is saved both to the server and to TheApp.localeStore. It checks that a subscription set
 * on the server shows the premium state with an expiry date. It also checks that a header which is
 * not loaded shows an error view, and that its retry button loads the header again.
 */
package net.lorrimex.lorrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import net.lorrimex.TheApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends ServerTestBase {
    /**
     * Reads the text of the TextView with this id.
     */
    private static String text(ProfileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void headerIsNotPaidAndTheLanguageIsSaved() throws Exception {
        loadAccount(ALICE);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Alice Marten", text(activity, R.id.user_name));
        assertEquals("English", text(activity, R.id.quality_label));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unauthorized).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.premium_icon).getVisibility());

        // The media options button opens a single-choice language list; the current language,
        // English, is item 0, and item 2 is picked.
        activity.findViewById(R.id.media_options_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog.getListView()).performItemClick(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The choice is saved through the server, so the test polls until the user record there
        // carries language fr.
        waitFor(() -> {
            try {
                return fetch("/api/v2/user", ALICE).contains("\"language\":\"fr\"");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("fr", TheApp.localeStore.selectedKey);
        // Reopened, the profile's label and its list show the saved choice.
        ProfileActivity reopened = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Français", text(reopened, R.id.quality_label));
        reopened.findViewById(R.id.media_options_button).performClick();
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());

        // These clicks go to the first activity, which is still live: the call-to-action link
        // opens AppState.siteUrl through a view intent, and the help icon opens AboutActivity.
        activity.findViewById(R.id.unauthorized_cta_link).performClick();
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(AppState.siteUrl, site.getDataString());
        activity.findViewById(R.id.help_icon).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSubscriptionSetOnTheServerShowsPremiumUntilItsEnd() throws Exception {
        // The subscription is set before loadAccount so that the loaded account already carries
        // it.
        server.setSubscribed(ALICE, true);
        loadAccount(ALICE);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.unauthorized).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.premium_icon).getVisibility());
        // The expiry text must contain a date in dd.mm.yyyy form.
        assertTrue(text(activity, R.id.expires_at).matches(".*\\d\\d\\.\\d\\d\\.\\d{4}.*"));
    }

    @Test
    public void anUnloadedHeaderShowsTheRetryWhichLoadsIt() throws Exception {
        signIn("bob-2d81e4c07a");
        // With ready cleared the screen has no loaded header and shows the error view; the test
        // then waits until AppState.ready is true before using the retry.
        TheApp.localeStore.ready = false;
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_view).getVisibility());
        waitFor(() -> AppState.ready);

        activity.findViewById(R.id.errors_refresh_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_progress).getVisibility());
        // The spinner's timer animation, run frame by frame as the view's drawing runs it.
        Animation timer = activity.findViewById(R.id.loading_progress_icon).getAnimation();
        // A one-element array lets the lambda move the frame time forward by 250 ms on each poll;
        // polling stops once the error view is hidden.
        long[] frame = {SystemClock.uptimeMillis()};
        waitFor(() -> {
            timer.getTransformation(frame[0] += 250, new Transformation());
            return activity.findViewById(R.id.error_view).getVisibility() == View.GONE;
        });
        assertEquals(View.GONE, activity.findViewById(R.id.loading_progress).getVisibility());
        // After the retry, the header shows this account's login and its saved language.
        assertEquals("bob", text(activity, R.id.profile_login));
        assertEquals("Українська", text(activity, R.id.quality_label));
    }
}
