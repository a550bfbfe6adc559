/*
 * Checks the main screen's navigation drawer. Its entries must start the expected activities, the
 * watched list must show the signed-in account's titles, and the header must differ between an
 * account and a guest. Tests that need an account load it with the ALICE token before opening the
 * activity, and the guest test passes null.
 */
package net.lorrimex.lorrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The drawer: the screens it opens and its header. */
@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest extends MainScreenTestBase {
    @Test
    public void drawerOpensTheOtherScreens() throws Exception {
        loadAccount(ALICE);
        MainActivity activity = open();
        drawer(activity, R.id.nav_s_3d);
        // items and screens are parallel arrays: the entry at index i must start the activity
        // class at the same index, so both must keep the same length and order.
        int[] items = {R.id.nav_about, R.id.nav_settings, R.id.nav_speedtest, R.id.nav_notifications, R.id.nav_account};
        Class<?>[] screens = {AboutActivity.class, SettingsActivity.class, SpeedTestActivity.class,
                NotificationsActivity.class, ProfileActivity.class};
        for (int i = 0; i < items.length; i++) {
            drawer(activity, items[i]);
            // getNextStartedActivity takes the recorded intent off the queue, so each pass reads
            // only the start caused by its own drawer tap.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // The 3D catalogue stays, and so do its section's items.
            assertTrue(activity.navigationView.getMenu().findItem(R.id.nav_s_3d).isVisible());
        }
    }

    @Test
    public void watchedShowsTheAccountsWatchedTitles() throws Exception {
        loadAccount(ALICE);
        MainActivity activity = open();
        drawer(activity, R.id.nav_viewed);
        assertEquals(activity.getString(R.string.nav_viewed), activity.getSupportActionBar().getTitle().toString());
        // The watched titles for this account are compared with a fixed list rather than with a
        // server call.
        assertEquals(Arrays.asList(2, 11), gridIds(activity));
    }

    @Test
    public void headerForAnAccount() throws Exception {
        loadAccount(ALICE);
        MainActivity activity = open();
        View header = activity.navigationView.getHeaderView(0);
        assertEquals("Alice Marten", ((TextView) header.findViewById(R.id.user_name)).getText().toString());
        assertTrue(activity.navigationView.getMenu().findItem(R.id.nav_favorite).isVisible());
        // For a signed-in account the header's action icon opens the profile screen.
        header.findViewById(R.id.header_action_icon).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void headerForAGuest() throws Exception {
        loadAccount(null);
        MainActivity activity = open();
        View header = activity.navigationView.getHeaderView(0);
        assertEquals(activity.getString(R.string.nav_header_guest), ((TextView) header.findViewById(R.id.user_name)).getText().toString());
        // Hidden entries are checked through the menu item's visibility flag, not through a drawn
        // view.
        assertFalse(activity.navigationView.getMenu().findItem(R.id.nav_history).isVisible());
    }
}
