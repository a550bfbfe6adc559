/*
 * Exercises the signed-in account's lists reached from the drawer: favourites with their tabs,
 * history, watch later, now watching and popular. It also exercises the context menu that a long
 * press on a grid cell opens. longPress finds the cell view for an adapter position and returns
 * the dialog it shows. contextMenu builds on longPress by clicking the entry whose text matches a
 * string resource. All tests but the last use the ALICE account; the last runs as a guest to reach
 * the sign-in dialog instead of the menu's action.
 */
package net.lorrimex.lorrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import unnamed.MediaItem;
import unnamed.TaggedValue;

/** The account's lists of the drawer and the grid's context menu. */
@RunWith(RobolectricTestRunner.class)
public class MainListsTest extends MainScreenTestBase {
    @Test
    public void favouritesWithTheirTabsSortAndPlaylists() throws Exception {
        loadAccount(ALICE);
        MainActivity activity = open();
        drawer(activity, R.id.nav_favorite);
        TabLayout tabs = activity.findViewById(R.id.tabs_l);
        // The tab strip must be visible on favourites before its tabs can be selected below.
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(serverIds("/api/v2/favorites?sort=date", ALICE), gridIds(activity));
        menu(activity, R.id.sort_by_title);
        waitForList();
        assertEquals(serverIds("/api/v2/favorites?sort=title", ALICE), gridIds(activity));
        // Tab 3 holds a single title, which is compared with a literal list instead of a server
        // call.
        tabs.getTabAt(3).select();
        waitForList();
        assertEquals(Arrays.asList(18), gridIds(activity));
        GridView grid = activity.findViewById(R.id.genre_grid);
        // From the playlists tab back to titles, by an option, a section tab or the drawer: the
        // titles have their context menu again.
        for (int way = 0; way < 3; way++) {
            // Tab 4 lists playlists, so the grid's adapter holds TaggedValue items. gridIds casts
            // to MediaItem and cannot be used there, so the count is awaited instead.
            tabs.getTabAt(4).select();
            waitFor(() -> grid.getAdapter().getCount() == 2);
            assertEquals("Weekend", ((TaggedValue) grid.getAdapter().getItem(0)).label);
            // way picks one of three paths back to titles: 0 is a sort option, 1 another tab and 2
            // the drawer entry. After each path, the long press on cell 0 must show a showing
            // context menu, or longPress's assertion fails.
            if (way == 0) {
                menu(activity, R.id.sort_by_title);
            } else if (way == 1) {
                tabs.getTabAt(1).select();
            } else {
                drawer(activity, R.id.nav_favorite);
            }
            waitForList();
            longPress(activity, 0).dismiss();
            // Each pass ends on a titles tab before the loop selects the playlists tab again.
            tabs.getTabAt(way == 0 ? 1 : 3).select();
            waitForList();
        }
        tabs.getTabAt(4).select();
        waitFor(() -> grid.getAdapter().getCount() == 2);
        // After a full stop and restart while playlists show, a click on the first playlist must
        // still open its titles. Those titles are compared with the server's list for that
        // playlist.
        controller.pause().stop().restart().start().resume();
        grid.performItemClick(null, 0, 0);
        waitForList();
        assertEquals(serverIds("/api/v2/playlist/1", ALICE), gridIds(activity));
    }

    @Test
    public void historyRowRemovedAfterTheConfirmDialog() throws Exception {
        loadAccount(ALICE);
        MainActivity activity = open();
        drawer(activity, R.id.nav_history);
        assertEquals(Arrays.asList(11, 3, 1), gridIds(activity));
        // Row 1 of the history [11, 3, 1] is id 3, which is why [11, 1] is expected after the
        // confirm.
        contextMenu(activity, 1, R.string.action_noten_del);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(11, 1), gridIds(activity));
        // The grid is checked right after the confirm, but the server only after
        // movieAdapter.dirty has cleared.
        waitFor(() -> !MainActivity.movieAdapter.dirty);
        assertEquals(Arrays.asList(11, 1), serverIds("/api/v2/history", ALICE));
    }

    @Test
    public void watchLaterNowWatchingAndPopularByPeriod() throws Exception {
        loadAccount(ALICE);
        MainActivity activity = open();
        drawer(activity, R.id.nav_watch_later);
        assertEquals(Arrays.asList(12, 4), gridIds(activity));
        drawer(activity, R.id.nav_novunku);
        assertEquals(serverIds("/api/v2/top_views", ALICE), gridIds(activity));
        drawer(activity, R.id.nav_popular);
        assertEquals(serverIds("/api/v2/popular", ALICE), gridIds(activity));
        // The week option narrows popular to a period, which reaches the server as a section
        // parameter.
        menu(activity, R.id.popular_week);
        waitForList();
        assertEquals(serverIds("/api/v2/popular?section=7", ALICE), gridIds(activity));
    }

    @Test
    public void contextMenuTogglesWatchedAndFavourite() throws Exception {
        loadAccount(ALICE);
        MainActivity activity = open();
        // The first item is taken from the adapter itself so that the same object can be polled
        // for the watched and favourite flags the two actions set.
        MediaItem first = MainActivity.movieAdapter.items.get(0);
        assertFalse(first.watched);
        contextMenu(activity, 0, R.string.action_mark_watched);
        waitFor(() -> first.watched);
        contextMenu(activity, 0, R.string.action_add_to_favorite);
        waitFor(() -> first.favorite);
        // The trailing comma in the match keeps an id of 1 from matching an "id":12 entry in the
        // favourites answer.
        assertTrue(fetch("/api/v2/favorites", ALICE).contains("\"id\":" + first.id + ","));
    }

    @Test
    public void guestGetsTheSignInDialog() throws Exception {
        loadAccount(null);
        MainActivity activity = open();
        // As a guest, the same action opens a dialog with the sign-in title instead of marking the
        // title.
        contextMenu(activity, 0, R.string.action_mark_watched);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.noter_dlg_title), shadowOf(dialog).getTitle().toString());
    }

    /** A long press on a grid cell: its context menu. */
    private static AlertDialog longPress(MainActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.genre_grid);
        // getChildAt takes an index among the views on screen, so the first visible position is
        // subtracted from the adapter position. A position scrolled off screen gives a null child.
        grid.getChildAt(position - grid.getFirstVisiblePosition()).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu != null && menu.isShowing());
        return menu;
    }

    /** The context menu's entry with this title. */
    private static void contextMenu(MainActivity activity, int position, int titleId) {
        AlertDialog menu = longPress(activity, position);
        String title = activity.getString(titleId);
        // Entries are matched by their text rather than by index, so the helper still finds them
        // if the menu's entries or their order differ.
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            if (menu.getListView().getAdapter().getItem(i).toString().equals(title)) {
                shadowOf(menu).clickOnItem(i);
                // Idling the main looper runs the work the click posted before the caller checks
                // its effect.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // When no entry matches, the assertion error names the missing title.
        throw new AssertionError("no entry " + title);
    }
}
