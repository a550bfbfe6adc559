/*
 * Tests the title screen's tabs other than its main one: trailers, torrents, comments and episode
 * dates. Each is reached by selecting a tab index and reading rows from its list. tabListView
 * selects a tab and creates a ListView's row views so that getChildAt works, and text reads a
 * TextView of a row. One test builds response handlers directly to check that an answer for a
 * collected page is ignored. Another stops the server to reach the error path.
 */
package net.lorrimex.lorrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.CatalogResponseHandler;
import unnamed.LorrimexResponseHandler;
import unnamed.MultiTypeAdapter;

/** The title screen's other tabs: trailers, torrents, comments and episode dates. */
@RunWith(RobolectricTestRunner.class)
public class MovieTabsTest extends FullMovieTestSupport {
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * populateItems makes the ListView create its child views, which getChildAt needs because no
     * real layout pass runs here.
     */
    private static ListView tabListView(FullMovie movie, int tab, int listId) {
        movie.tabLayout.getTabAt(tab).select();
        idle();
        ListView list = movie.findViewById(listId);
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void trailerPlaysInAnotherAppAtTheChosenQuality() throws Exception {
        startAs(null);
        FullMovie movie = open(titleIntent(3));
        ListView list = tabListView(movie, 2, R.id.trailers_list);
        assertEquals("Original", text(list.getChildAt(0), R.id.episode_title));
        assertEquals("480p, 720p, 1080p, 4K", text(list.getChildAt(0), R.id.resolutions));
        list.getChildAt(0).performClick();
        idle();
        // A row click first shows a dialog, and only its positive button leads on to the quality
        // choice.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(movie.getString(R.string.select_quality), shadowOf(pick).getTitle());
        // The qualities are listed from the highest down, so item 1 is the one below 4K, and the
        // started link ends in _1080.mp4.
        assertEquals("4K", pick.getListView().getAdapter().getItem(0).toString());
        shadowOf(pick).clickOnItem(1);
        idle();
        IntentForResult sent = shadowOf(movie).getNextStartedActivityForResult();
        assertEquals(111, sent.requestCode);
        assertEquals("http://" + server.getAddress() + "/trailer/northern-line_1080.mp4", sent.intent.getDataString());
        assertEquals("video/mp4", sent.intent.getType());

        // The player app asked for is gone: the user is told.
        setting("default_player", "org.example.goneplayer");
        // settingsLoaded is cleared so that the new default_player value is read again.
        // checkActivities(true) makes starting an activity that no installed app handles fail.
        AppUtils.settingsLoaded = false;
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.getChildAt(0).performClick();
        idle();
        // On this second tap the latest dialog is already the quality list, without the first
        // dialog's button.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals(movie.getString(R.string.app_nf), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void torrentFileOrMagnetGoesToATorrentApp() throws Exception {
        startAs(null);
        FullMovie movie = open(titleIntent(11));
        RecyclerView list = tabList(movie, 3, R.id.torrents_list);
        // The torrent list fills from a request, so the wait holds until three rows exist before
        // any tap.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Each tap opens a level. Row 0 brings the group at position 1, and row 1 brings the files
        // from position 2 on.
        tapRow(list, 0);
        assertEquals("Studio North", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.group_title));
        tapRow(list, 1);
        View file = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("S01E01 The Catch", text(file, R.id.torrent_title));
        assertEquals("1080p · 900 MB · files: 1", text(file, R.id.torrent_details));
        tapRow(list, 2);
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(movie.getString(R.string.choose_action), shadowOf(choose).getTitle());
        // In the action choice, item 1 hands on the magnet link and item 0 the torrent file, each
        // as an intent for another app.
        shadowOf(choose).clickOnItem(1);
        Intent magnet = shadowOf(movie).getNextStartedActivity();
        assertTrue(magnet.getDataString().startsWith("magnet:?xt=urn:btih:"));
        tapRow(list, 3);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent torrent = shadowOf(movie).getNextStartedActivity();
        // The torrent file link is built on the test server's address and sent with the bittorrent
        // MIME type.
        assertEquals("http://" + server.getAddress() + "/torrent/quiet-harbour_s01e02_v2_1080.torrent", torrent.getDataString());
        assertEquals("application/x-bittorrent", torrent.getType());
    }

    @Test
    public void anAnswerForAClosedPageIsDropped() {
        // The torrent and episode-date pages were closed and their list and adapter collected.
        LorrimexResponseHandler torrents = new LorrimexResponseHandler(new ArrayList(), new MultiTypeAdapter(null, null));
        ((WeakReference) torrents.target).clear();
        ((WeakReference) torrents.host).clear();
        // Each handler holds its list and adapter through WeakReferences, which are cleared by
        // hand here. onSuccess must then return without throwing for the test to pass.
        torrents.onSuccess(200, null, "[{\"dl_link\":\"x.torrent\"}]".getBytes());
        CatalogResponseHandler dates = new CatalogResponseHandler(new ArrayList(), new MultiTypeAdapter(null, null));
        ((WeakReference) dates.contextOrList).clear();
        ((WeakReference) dates.listenerOrRef).clear();
        dates.onSuccess(200, null, "{\"episodes\":{\"1\":[{\"e\":1}]}}".getBytes());
    }

    @Test
    public void episodeDatesThatNeverCameShowTheError() throws Exception {
        startAs(null);
        FullMovie movie = open(titleIntent(12));
        // Stopping the server before the tab opens means the episode-date request never gets an
        // answer. The expected toast is the parse error formatted with "NULL".
        server.stop();
        tabList(movie, 5, R.id.episode_dates_list);
        waitFor(() -> ShadowToast.showedToast(movie.getString(R.string.data_parse_error, "NULL")));
    }

    @Test
    public void commentsShowWithTheirRepliesBelowThem() throws Exception {
        startAs(null);
        FullMovie movie = open(titleIntent(3));
        movie.tabLayout.getTabAt(4).select();
        idle();
        ListView list = movie.findViewById(R.id.comments_list);
        // Three rows are expected: a comment, its reply and another comment, as the author order
        // and the indent check below show.
        waitFor(() -> list.getAdapter().getCount() == 3);
        shadowOf(list).populateItems();
        assertEquals("trainspotter", text(list.getChildAt(0), R.id.comment_author));
        assertEquals("Guessed the ending in the first hour.", text(list.getChildAt(0), R.id.description));
        assertEquals("bob", text(list.getChildAt(1), R.id.comment_author));
        assertEquals("seafarer", text(list.getChildAt(2), R.id.comment_author));
        int top = list.getChildAt(0).findViewById(R.id.container).getPaddingLeft();
        // The reply's container has more left padding than the top comment's.
        assertTrue(list.getChildAt(1).findViewById(R.id.container).getPaddingLeft() > top);
        // The reply's row, recycled for a comment, loses the indent.
        View row = list.getAdapter().getView(0, list.getChildAt(1), list);
        assertEquals(top, row.findViewById(R.id.container).getPaddingLeft());
    }

    @Test
    public void serialHasEpisodeDatesAndAFilmHasNoSuchTab() throws Exception {
        startAs(null);
        FullMovie movie = open(titleIntent(12));
        // A serial has six tabs, the last (index 5) being episode dates, while the film opened at
        // the end has five.
        assertEquals(6, movie.tabLayout.getTabCount());
        RecyclerView list = tabList(movie, 5, R.id.episode_dates_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Tapping the second row expands it from two items to four, with the second episode at
        // position 3.
        tapRow(list, 1);
        assertEquals(4, list.getAdapter().getItemCount());
        View episode = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Episode 2 Black Ice 2024-10-14", text(episode, R.id.episode_number) + " "
                + text(episode, R.id.episode_name) + " " + text(episode, R.id.episode_date));
        // The pager drops the page's views and makes new ones: the old follow the list no more.
        View oldEmpty = ((View) list.getParent()).findViewById(R.id.empty_view);
        movie.tabLayout.getTabAt(0).select();
        idle();
        tabList(movie, 5, R.id.episode_dates_list);
        // After the tab switch, the old empty view is set by hand. Notifying the adapter leaves it
        // INVISIBLE, showing the adapter no longer updates that view.
        oldEmpty.setVisibility(View.INVISIBLE);
        FullMovie.episodeAdapter.notifyDataSetChanged();
        assertEquals(View.INVISIBLE, oldEmpty.getVisibility());
        // Title 1 opens afresh as a film, whose screen lacks the episode-date tab.
        assertEquals(5, open(titleIntent(1)).tabLayout.getTabCount());
    }
}
