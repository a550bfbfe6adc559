/*
 * Tests the watch-online tab of a title screen, using helpers from FullMovieTestSupport to sign
 * in, open a title and tap rows. Rows are nested groups (season, then voice, then episodes), and
 * tapping a group row opens or closes it. The tests read what each row shows and check what
 * playing a row starts. That is either VideoActivity, whose player URI and position are checked,
 * or an intent sent for a result to another app, whose extras are checked. PlaybackDbHelper
 * records stored before or after playing show how positions and viewed marks are kept. Settings
 * changes are followed by resetting AppUtils.settingsLoaded so the app reads them again.
 */
package net.lorrimex.lorrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import net.lorrimex.components.SampleVideoPlayer;

import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.FavoriteItem;
import unnamed.MovieLauncher;
import unnamed.PlaybackDbHelper;

/** The watch-online tab: its lists, and playing a row in the app's own player or in another app. */
@RunWith(RobolectricTestRunner.class)
public class WatchOnlineTest extends FullMovieTestSupport {
    /**
     * The stored playback key for the film. "%s" stands where the quality goes, so film_720.mp4
     * and film_1080.mp4 share one record.
     */
    private static final String FILM_KEY = "/the-harbour-light/v1/film_%s.mp4";

    /**
     * Title and resolution joined by a space, e.g. "Episode 1 1080p". The row must be laid out, or
     * the view holder is null.
     */
    private static String row(RecyclerView list, int position) {
        View view = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) view.findViewById(R.id.episode_title)).getText() + " "
                + ((TextView) view.findViewById(R.id.resolutions)).getText();
    }

    private static TextView title(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.episode_title);
    }

    /**
     * The content of the adapter node at that position, cast to MovieLauncher. A group row at that
     * position fails the cast.
     */
    private static MovieLauncher launcher(int position) {
        return (MovieLauncher) AppState.mainAdapter.getNode(position).content;
    }

    /** Taps a stream row; the first time, answers "play in another app?" with yes or "not now". */
    private static void play(RecyclerView list, int position, Boolean otherApp) {
        tapRow(list, position);
        // null skips the dialog step, for later taps where no question is asked.
        if (otherApp != null) {
            ShadowAlertDialog.getLatestAlertDialog()
                    .getButton(otherApp ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
        }
    }

    /**
     * The player activity last started by ownPlayer, kept so a test can pause, stop or destroy it.
     */
    private ActivityController<VideoActivity> video;

    /** The own player, started as the app starts it. */
    private SampleVideoPlayer ownPlayer() {
        // Takes the next activity intent the app started. It must be for VideoActivity, and the
        // player is built from that same intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        video = Robolectric.buildActivity(VideoActivity.class, started).setup();
        return video.get().findViewById(R.id.video_player);
    }

    private static String playing(SampleVideoPlayer player) {
        String uri = shadowOf(player).getVideoURIString();
        // Keeps the part after "/s/" and drops its first segment. For example,
        // "abc/the-harbour-light/v1/film_720.mp4" becomes "/the-harbour-light/v1/film_720.mp4".
        return uri.substring(uri.indexOf("/s/") + 3).replaceFirst("^[^/]+", "");
    }

    @Test
    public void serialListsSeasonsThenVoicesThenEpisodes() throws Exception {
        startAs("bob-2d81e4c07a");
        FullMovie movie = open(titleIntent(11));
        RecyclerView list = tabList(movie, 1, R.id.watch_list);
        // Closed, the serial shows three group rows.
        assertEquals(3, list.getAdapter().getItemCount());
        // Opening the first group grows the list to five rows. Opening the voice at row 1 grows it
        // to eight, with episodes from row 2 on.
        tapRow(list, 0);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Studio North", ((FavoriteItem) AppState.mainAdapter.getNode(1).content).name);
        tapRow(list, 1);
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("Episode 1 1080p", row(list, 2));
        assertFalse(launcher(2).viewed);
    }

    @Test
    public void filmPlaysInTheOwnPlayerAtThePickedQuality() throws Exception {
        startAs(null);
        FullMovie movie = open(titleIntent(1));
        RecyclerView list = tabList(movie, 1, R.id.watch_list);
        assertEquals("Original 1080p", row(list, 0));
        // "Not now" keeps the own player, and a quality list comes up next with 1080p as its first
        // item.
        play(list, 0, false);
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1080p", pick.getListView().getAdapter().getItem(0).toString());
        // Item 1 is the 720 stream, as the played path shows.
        shadowOf(pick).clickOnItem(1);
        idle();
        SampleVideoPlayer player = ownPlayer();
        assertEquals("/the-harbour-light/v1/film_720.mp4", playing(player));
        player.seekTo(65000);
        // Pausing the player stores the 65 s position under the film's "%s" key.
        video.pause();
        assertEquals(65000, (int) new PlaybackDbHelper(context()).getPosition(FILM_KEY));
    }

    @Test
    public void episodeGoesToAnotherAppWhichTellsWhereItStopped() throws Exception {
        setting("default_quality", "720");
        startAs(ALICE);
        FullMovie movie = open(titleIntent(12));
        RecyclerView list = tabList(movie, 1, R.id.watch_list);
        tapRow(list, 0);
        tapRow(list, 1);
        // Row 2 is episode 1 once season and voice are open. "Yes" sends it to another app.
        play(list, 2, true);
        IntentForResult sent = shadowOf(movie).getNextStartedActivityForResult();
        assertTrue(sent.intent.getDataString().endsWith("/the-night-shift/v1/s01e01_720.mp4"));
        assertEquals("video/mp4", sent.intent.getType());
        // The intent carries four entries in video_list. The row is marked viewed as soon as it is
        // sent.
        assertEquals(4, sent.intent.getParcelableArrayExtra("video_list").length);
        assertTrue(launcher(2).viewed);
        // the other app played on into episode 3 and stopped 30 s into it
        Intent back = new Intent().setData(Uri.parse(sent.intent.getDataString().replace("s01e01", "s01e03")))
                .putExtra("position", 30000);
        // The returned data names episode 3 at 30000 ms. Episode 3 gets that position, episode 2,
        // passed on the way, gets a record, and episode 4 gets none.
        shadowOf(movie).receiveResult(sent.intent, Activity.RESULT_OK, back);
        PlaybackDbHelper db = new PlaybackDbHelper(context());
        assertEquals(30000, (int) db.getPosition("/the-night-shift/v1/s01e03_%s.mp4"));
        assertTrue(db.find("/the-night-shift/v1/s01e02_%s.mp4") != null);
        assertNull(db.find("/the-night-shift/v1/s01e04_%s.mp4"));
    }

    @Test
    public void darkRowsKeepThePlayIcon() throws Exception {
        setting("app_theme", "dark");
        startAs(null);
        RecyclerView list = tabList(open(titleIntent(1)), 1, R.id.watch_list);
        ImageView icon = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.criterion_icon);
        // In the dark theme the play icon stays a real drawable and is not replaced by a flat
        // colour.
        assertFalse(icon.getDrawable() instanceof ColorDrawable);
    }

    @Test
    public void rowQualityChangesFromItsMenu() throws Exception {
        startAs(null);
        FullMovie movie = open(titleIntent(11));
        RecyclerView list = tabList(movie, 1, R.id.watch_list);
        tapRow(list, 1);
        tapRow(list, 2);
        assertEquals("Episode 2 1080p", row(list, 4));
        // The row's menu lists qualities, and item 0 is 480p. Choosing it changes both the row
        // label and the launcher's URL.
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.context_menu).performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals("Episode 2 480p", row(layout(list), 4));
        assertTrue(launcher(4).qualities.getVideoUrl().endsWith("/quiet-harbour/v2/s02e02_480.mp4"));
    }

    // ---- the rules

    @Test
    public void ownPlayerResumesAndPlaysNextUnlessTurnedOff() throws Exception {
        // Positions are stored for episodes 1 (42000 ms) and 2 (50000 ms).
        setting("default_quality", "720");
        startAs(ALICE);
        PlaybackDbHelper db = new PlaybackDbHelper(context());
        db.savePosition(12, 1, 1, 42000, "Episode 1", "/the-night-shift/v1/s01e01_%s.mp4");
        db.savePosition(12, 1, 2, 50000, "Episode 2", "/the-night-shift/v1/s01e02_%s.mp4");
        FullMovie movie = open(titleIntent(12));
        RecyclerView list = tabList(movie, 1, R.id.watch_list);
        tapRow(list, 0);
        tapRow(list, 1);
        play(list, 2, false);
        SampleVideoPlayer player = ownPlayer();
        // Row 2 is episode 1, which resumes at its stored 42000 ms.
        assertEquals("/the-night-shift/v1/s01e01_720.mp4", playing(player));
        assertEquals(42000, player.getCurrentPosition());
        // On completion the next episode plays in the same player, and episode 1's stored position
        // drops to 0.
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        assertEquals("/the-night-shift/v1/s01e02_720.mp4", playing(player));
        assertEquals(0, (int) db.getPosition("/the-night-shift/v1/s01e01_%s.mp4"));
        // The first player activity is shut down before the next one is started.
        video.pause().stop().destroy();

        // With both settings off, episode 2 starts at 0 despite its stored 50000 ms, and
        // completion finishes the activity instead of playing on.
        setting("remember_video_position", false);
        setting("play_next_episode", false);
        AppUtils.settingsLoaded = false;
        play(list, 3, null);
        player = ownPlayer();
        assertEquals("/the-night-shift/v1/s01e02_720.mp4", playing(player));
        assertEquals(0, player.getCurrentPosition());
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        assertTrue(video.get().isFinishing());
    }

    @Test
    public void anotherAppGetsThePositionAndTheSeasonUnlessTurnedOff() throws Exception {
        setting("default_quality", "720");
        startAs(ALICE);
        new PlaybackDbHelper(context()).savePosition(12, 1, 2, 42000, "Episode 2", "/the-night-shift/v1/s01e02_%s.mp4");
        FullMovie movie = open(titleIntent(12));
        RecyclerView list = tabList(movie, 1, R.id.watch_list);
        tapRow(list, 0);
        tapRow(list, 1);
        // Row 3 is episode 2, with 42000 ms stored. The other app gets that position with
        // forceresume, and the whole season in video_list, where index 3 is episode 4.
        play(list, 3, true);
        Intent sent = shadowOf(movie).getNextStartedActivityForResult().intent;
        assertEquals(42000, sent.getIntExtra("position", 0));
        assertTrue(sent.getBooleanExtra("forceresume", false));
        Parcelable[] season = sent.getParcelableArrayExtra("video_list");
        assertTrue(season[3].toString().endsWith("/s01e04_720.mp4"));

        // a player that takes a named file list (and is asked for by name)
        setting("default_player", "com.gtvbox.videoplayer");
        AppUtils.settingsLoaded = false;
        play(list, 3, null);
        sent = shadowOf(movie).getNextStartedActivityForResult().intent;
        assertEquals("com.gtvbox.videoplayer", sent.getPackage());
        assertEquals("application/vnd.gtvbox.filelist", sent.getType());
        assertEquals(1, sent.getIntExtra("startindex", -1));
        assertEquals("Episode 4", sent.getStringArrayListExtra("asusnamelist").get(3));

        setting("default_player", "");
        setting("remember_video_position", false);
        setting("play_next_episode", false);
        AppUtils.settingsLoaded = false;
        // With the settings off, neither the position nor the season list is sent.
        play(list, 3, null);
        sent = shadowOf(movie).getNextStartedActivityForResult().intent;
        assertFalse(sent.hasExtra("position"));
        assertFalse(sent.hasExtra("video_list"));
    }

    @Test
    public void qualityIsTheDefaultWhenTheStreamHasItElseTheBest() throws Exception {
        setting("default_quality", "720");
        startAs(null);
        RecyclerView list = tabList(open(titleIntent(1)), 1, R.id.watch_list);
        // When the stream has the default quality of 720, the row and the played path use it.
        assertEquals("Original 720p", row(list, 0));
        play(list, 0, false);
        assertEquals("/the-harbour-light/v1/film_720.mp4", playing(ownPlayer()));

        // No stream at 2160, so the best one available, 1080, is used.
        setting("default_quality", "2160");
        AppUtils.settingsLoaded = false;
        list = tabList(open(titleIntent(1)), 1, R.id.watch_list);
        assertEquals("Original 1080p", row(list, 0));
        play(list, 0, null);
        assertEquals("/the-harbour-light/v1/film_1080.mp4", playing(ownPlayer()));
    }

    @Test
    public void openedGroupsStayOpenWhenTheTitleComesBack() throws Exception {
        startAs("bob-2d81e4c07a");
        RecyclerView list = tabList(open(titleIntent(11)), 1, R.id.watch_list);
        tapRow(list, 1);
        tapRow(list, 2);
        assertEquals(8, list.getAdapter().getItemCount());
        // A full restart of the screen keeps the opened groups: still eight rows, with episode 1
        // at row 3.
        screen.pause().stop().restart().start().resume();
        waitForDetails();
        assertEquals(8, layout(list).getAdapter().getItemCount());
        assertEquals("Episode 1 1080p", row(list, 3));
        // Closing group 1 brings the list back to three rows, and that closed state also survives
        // a restart.
        tapRow(list, 1);
        assertEquals(3, list.getAdapter().getItemCount());
        screen.pause().stop().restart().start().resume();
        waitForDetails();
        assertEquals(3, layout(list).getAdapter().getItemCount());

        // a notification about season 3 opens that season
        list = tabList(open(titleIntent(11).putExtra("season_num", 3).putExtra("episode_num", 2)), 1, R.id.watch_list);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Season 3", ((FavoriteItem) AppState.mainAdapter.getNode(2).content).name);
    }

    @Test
    public void viewedMarksComeFromPlaysAndFromTheAccount() throws Exception {
        startAs("bob-2d81e4c07a");
        // A stored position for episode 2 marks that episode viewed. Node 1, the group holding it,
        // is marked watched, and node 5 is not.
        new PlaybackDbHelper(context()).savePosition(11, 1, 2, 1000, "Episode 2", "/quiet-harbour/v2/s01e02_%s.mp4");
        RecyclerView list = tabList(open(titleIntent(11)), 1, R.id.watch_list);
        tapRow(list, 0);
        tapRow(list, 1);
        assertTrue(((FavoriteItem) AppState.mainAdapter.getNode(1).content).watched);
        assertFalse(((FavoriteItem) AppState.mainAdapter.getNode(5).content).watched);
        assertFalse(launcher(2).viewed);
        assertTrue(launcher(3).viewed);
        // The viewed row's view, recycled for an unviewed stream, takes the unviewed colour.
        int unviewed = title(list, 2).getCurrentTextColor();
        RecyclerView.ViewHolder viewedRow = list.findViewHolderForAdapterPosition(3);
        assertTrue(title(list, 3).getCurrentTextColor() != unviewed);
        // Binds the viewed row's holder to the unviewed position 2. Its title must switch to the
        // unviewed colour, not keep the old one.
        list.getAdapter().onBindViewHolder(viewedRow, 2);
        assertEquals(unviewed, ((TextView) viewedRow.itemView.findViewById(R.id.episode_title)).getCurrentTextColor());

        // Signed in to another account with no stored play for these episodes, rows 2 and 4 still
        // show viewed: the marks come from the account.
        startAs(ALICE);
        list = tabList(open(titleIntent(11)), 1, R.id.watch_list);
        tapRow(list, 0);
        tapRow(list, 1);
        assertTrue(launcher(2).viewed && launcher(4).viewed);
    }
}
