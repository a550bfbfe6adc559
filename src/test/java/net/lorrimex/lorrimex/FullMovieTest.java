/*
 * Exercises FullMovie end to end: opening it by grid tap, web link, app link and extras, and
 * checking the info page's fields, poster, actor links and related row. It also runs the toolbar
 * actions for favourite, watched, playlists, browser, export and notification read marks. Each
 * test opens the screen through open(), which waits until movieInfo matches movieId. Effects are
 * then checked both on screen and by asking the server again with fetch.
 */
package net.lorrimex.lorrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.view.Menu;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import unnamed.HashUtil;
import unnamed.LinkSpan;
import unnamed.MediaItem;

/** The title screen as the app opens it: its info page and its toolbar. */
@RunWith(RobolectricTestRunner.class)
public class FullMovieTest extends FullMovieTestSupport {
    /**
     * Non-breaking spaces become plain ones, so expected strings can be written with ordinary
     * spaces.
     */
    private static String text(FullMovie movie, int id) {
        return ((TextView) movie.findViewById(id)).getText().toString().replace('\u00a0', ' ');
    }

    /**
     * performIdentifierAction runs the item's handler as a tap would. Idling afterwards lets
     * queued UI work, such as a dialog, appear before the caller looks.
     */
    private static void menu(FullMovie movie, int id) {
        movie.toolbar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * Wraps a check that can throw a checked exception, such as fetch, so it fits waitFor's
     * lambda; the exception is rethrown unchecked.
     */
    private static void waitForServer(Callable<Boolean> condition) throws InterruptedException {
        waitFor(() -> {
            try {
                return condition.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void gridTapOpensTheTitleWithItsInfoPage() throws Exception {
        signIn(ALICE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitFor(() -> MainActivity.movieAdapter.getCount() > 0);
        GridView grid = main.findViewById(R.id.genre_grid);
        int at = 0;
        // The grid's order comes from the server, so the position of id 3 is searched for. The
        // loop has no bound and relies on id 3 being in the grid.
        while (((MediaItem) grid.getItemAtPosition(at)).id != 3) {
            at++;
        }
        grid.performItemClick(grid.getChildAt(at), at, at);
        FullMovie movie = open(shadowOf(main).getNextStartedActivity());
        assertEquals(5, movie.tabLayout.getTabCount());
        assertEquals("Northern Line", text(movie, R.id.movie_title));
        assertEquals("2023", text(movie, R.id.movie_year));
        assertEquals("United Kingdom, Canada", text(movie, R.id.movie_country));
        assertTrue(text(movie, R.id.movie_description).startsWith("A night train, a missing passenger"));
        assertEquals("+84", text(movie, R.id.movie_rating));
        assertEquals("90%", text(movie, R.id.movie_like_percent));
        assertEquals("Genres: Thriller, Crime", text(movie, R.id.movie_genres));
        ImageView poster = movie.findViewById(R.id.movie_poster);
        // The poster loads later. Each poll advances the main looper by 100 ms so delayed
        // callbacks run, until the view holds a BitmapDrawable.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return poster.getDrawable() instanceof BitmapDrawable;
        });

        TextView actors = movie.findViewById(R.id.movie_actors);
        assertEquals("Actors: Felix Odegaard, Ostap Kravets", text(movie, R.id.movie_actors));
        // Each actor name is a LinkSpan over the text. Clicking the first starts PersonActivity
        // with that person's id, 8 here.
        LinkSpan[] people = ((Spanned) actors.getText()).getSpans(0, actors.length(), LinkSpan.class);
        assertEquals(2, people.length);
        people[0].onClick(actors);
        Intent person = shadowOf(movie).getNextStartedActivity();
        assertEquals(PersonActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(8, person.getIntExtra("person_id", 0));
        // The person screen is built from that same intent, so this also checks that the carried
        // id is one the server answers with a name.
        PersonActivity personScreen = Robolectric.buildActivity(PersonActivity.class, person).setup().get();
        TextView name = personScreen.findViewById(R.id.name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Felix Odegaard", name.getText().toString());

        RecyclerView related = movie.findViewById(R.id.movie_related);
        // A RecyclerView makes no child views until it is measured and laid out, so it is given a
        // 1000x300 box by hand before its first row is tapped.
        related.measure(0, 0);
        related.layout(0, 0, 1000, 300);
        related.getChildAt(0).performClick();
        Intent next = shadowOf(movie).getNextStartedActivity();
        assertEquals(FullMovie.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra("id", 0));
    }

    @Test
    public void webLinkAppLinkAndExtrasOpenTheTitle() throws Exception {
        startAs(null);
        // The web path "12-the-night-shift.html" carries both the id and the alt name; altName
        // keeps what follows the first dash, without ".html".
        FullMovie web = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://moviesite.example/12-the-night-shift.html")));
        assertEquals("the-night-shift", FullMovie.altName);
        assertEquals("The Night Shift", text(web, R.id.movie_title));
        assertEquals(6, web.tabLayout.getTabCount());
        // The app link puts the id and the alt name in separate segments after full-movie, and the
        // screen opens on the first tab.
        FullMovie app = open(new Intent(Intent.ACTION_VIEW, Uri.parse("fx://moviesite.example/full-movie/11/quiet-harbour")));
        assertEquals("Quiet Harbour", text(app, R.id.movie_title));
        assertEquals(0, app.tabLayout.getSelectedTabPosition());
        // START_PLAYBACK selects tab 1 at once instead of the info page.
        FullMovie play = open(titleIntent(1).putExtra("android.intent.extra.START_PLAYBACK", true));
        assertEquals(1, play.tabLayout.getSelectedTabPosition());
        // a link to one voice of a film opens the watch list at that voice
        FullMovie voice = open(titleIntent(1).putExtra("trans_hash", HashUtil.hash("Studio North")));
        assertEquals(1, voice.tabLayout.getSelectedTabPosition());
        assertEquals(1, (int) FullMovie.movieInfo.lastPosition);
    }

    @Test
    public void favouriteAndWatchedTogglesMarkTheTitleOnTheServer() throws Exception {
        startAs(ALICE);
        FullMovie movie = open(titleIntent(12));
        Menu bar = movie.toolbar.getMenu();
        assertFalse(bar.findItem(R.id.action_favorite).isChecked());
        menu(movie, R.id.action_favorite);
        // The check mark changes only after the server answers, so it is awaited. The favourites
        // list is then read from the server to confirm the write.
        waitFor(() -> bar.findItem(R.id.action_favorite).isChecked());
        assertTrue(fetch("/api/v2/favorites", ALICE).contains("\"id\":12,"));
        // While the item is checked, its title switches to the remove wording.
        assertEquals(movie.getString(R.string.movie_favorite_remove), bar.findItem(R.id.action_favorite).getTitle());
        menu(movie, R.id.action_watched);
        waitFor(() -> bar.findItem(R.id.action_watched).isChecked());
        assertTrue(fetch("/api/v2/post/12", ALICE).contains("\"watched\":true"));
        // A second tap clears the mark on screen and on the server alike.
        menu(movie, R.id.action_favorite);
        waitFor(() -> !bar.findItem(R.id.action_favorite).isChecked());
        assertFalse(fetch("/api/v2/favorites", ALICE).contains("\"id\":12,"));
    }

    @Test
    public void guestHasNoTogglesAndIsAskedToSignInForPlaylists() throws Exception {
        startAs(null);
        FullMovie movie = open(titleIntent(12));
        // A guest gets no favourite or watched items at all. The playlists item stays, and it
        // answers with a sign-in message instead of a list.
        assertFalse(movie.toolbar.getMenu().findItem(R.id.action_favorite).isVisible());
        assertFalse(movie.toolbar.getMenu().findItem(R.id.action_watched).isVisible());
        menu(movie, R.id.action_playlists);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(movie.getString(R.string.movie_playlists_login), message.getText().toString());
    }

    @Test
    public void playlistsTakeTheTitleAndANewOneIsMadeWithIt() throws Exception {
        startAs(ALICE);
        FullMovie movie = open(titleIntent(12));
        menu(movie, R.id.action_playlists);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog opens before the playlists load, so its two rows are awaited. Tapping row 0
        // adds title 12 to playlist 1, which is then highlighted for that title.
        waitFor(() -> dialog.getListView().getAdapter().getCount() == 2);
        dialog.getListView().performItemClick(null, 0, 0);
        waitForServer(() -> fetch("/api/v2/playlist/1", ALICE).contains("\"id\":12,"));
        assertTrue(fetch("/my-playlists?post_id=12", ALICE).contains("\"name\":\"Weekend\",\"highlighted\":true"));

        // The first pass submits an empty name, which only shows a toast. The playlists dialog is
        // then reopened from the menu, so the second pass again has a positive button that opens
        // the name form.
        for (String name : new String[] {"", "Night films"}) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // The name form is a platform AlertDialog, found through ShadowAlertDialog, unlike the
            // androidx list dialog above.
            android.app.AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) form.findViewById(R.id.playlist_name)).setText(name);
            form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            if (name.isEmpty()) {
                idle();
                assertTrue(ShadowToast.showedToast(movie.getString(R.string.playlist_name_empty)));
                menu(movie, R.id.action_playlists);
            }
        }
        // Both the server's list and the created toast are awaited, since creation and the toast
        // follow a network answer.
        waitForServer(() -> fetch("/my-playlists?post_id=12", ALICE).contains("\"name\":\"Night films\",\"highlighted\":true"));
        waitFor(() -> movie.getString(R.string.movie_playlist_created).equals(ShadowToast.getTextOfLatestToast()));
        // The empty name was not posted: no failure answer came before the created one.
        assertFalse(ShadowToast.showedToast(movie.getString(R.string.network_error)));
    }

    @Test
    public void openInBrowserShowsTheTitlePage() throws Exception {
        startAs(null);
        FullMovie movie = open(titleIntent(5));
        menu(movie, R.id.action_open_site);
        Intent view = shadowOf(movie).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The browser link is built from the server address, the id and the alt name from the
        // loaded details, "paper-moons", not the "x" the intent carried.
        assertEquals("http://" + server.getAddress() + "/5-paper-moons.html", view.getDataString());
    }

    @Test
    public void exportSavesTheStreamsAsAPlaylistFile() throws Exception {
        startAs(null);
        FullMovie movie = open(titleIntent(1).putExtra("alt_name", "the-harbour-light"));
        menu(movie, R.id.action_export);
        // The file goes to the app's external Downloads directory under the alt name. The wait is
        // for the toast that names its path.
        File file = new File(context().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "the-harbour-light.m3u");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(movie.getString(R.string.movie_export_done, file.getAbsolutePath()), ShadowToast.getTextOfLatestToast());
        String base = "http://" + server.getAddress() + "/s/guest/the-harbour-light/";
        // The expected file is an M3U list: the header, then for each voice an EXTINF line with
        // duration -1 and its name, followed by its 1080 stream. The streams sit under guest
        // paths, since no one is signed in.
        assertEquals(Arrays.asList("#EXTM3U", "#EXTINF:-1,Original", base + "v1/film_1080.mp4",
                "#EXTINF:-1,Studio North", base + "v2/film_1080.mp4"), Files.readAllLines(file.toPath()));
    }

    @Test
    public void openingFromANotificationMarksItRead() throws Exception {
        startAs(ALICE);
        // Notification 4 must be unread beforehand, so that its later change can only come from
        // opening the screen with readed_noti 4.
        assertTrue(fetch("/api/v2/notifications/unread", ALICE).contains("\"id\":4,"));
        open(new Intent(context(), FullMovie.class).putExtra("id", 11).putExtra("alt_name", "quiet-harbour")
                .putExtra("readed_noti", 4).putExtra("season_num", 3).putExtra("episode_num", 2));
        // The read mark reaches the server later, so the unread list is polled until id 4 leaves
        // it.
        waitForServer(() -> !fetch("/api/v2/notifications/unread", ALICE).contains("\"id\":4,"));
    }
}
