package net.lorrimex.lorrimex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.lorrimex.TheApp;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppState;
import unnamed.AppUtils;

/** What the title-screen tests share: the app's user state, FullMovie opened as the grid opens it, its lists. */
abstract class FullMovieTestSupport extends ServerTestBase {
    @Before
    public void forgetScreenState() {
        TheApp.localeStore.ready = false;
        TheApp.dialogShown = false;
        AppUtils.useExternalPlayer = false;
        context().deleteDatabase("playback.db");
    }

    /** The app learns who it runs for (MainActivity's start does this before any title is opened). */
    protected static void startAs(String token) throws InterruptedException {
        if (token != null) {
            signIn(token);
        }
        AppState.loadState();
        waitFor(() -> TheApp.localeStore.ready);
    }

    protected static void setting(String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context()).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    /** The intent GridItemClickListener starts for a title. */
    protected static Intent titleIntent(int id) {
        return new Intent(context(), FullMovie.class).putExtra("id", id).putExtra("alt_name", "x");
    }

    protected static ActivityController<FullMovie> screen;

    /** Starts FullMovie with this intent and waits for its details. */
    protected static FullMovie open(Intent intent) throws InterruptedException {
        // A device draws the first frame (toolbar menu, pages) long before the details come from
        // the network; here the window is shown before onStart sends the request.
        screen = Robolectric.buildActivity(FullMovie.class, intent).create().visible().start().postCreate(null).resume();
        waitForDetails();
        return screen.get();
    }

    /** Waits until the details FullMovie.onStart asked for are shown. */
    protected static void waitForDetails() throws InterruptedException {
        waitFor(() -> FullMovie.movieInfo.id == FullMovie.movieId);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the tab and lays out its list. */
    protected static RecyclerView tabList(FullMovie movie, int tab, int listId) {
        movie.tabLayout.getTabAt(tab).select();
        idle();
        return layout(movie.findViewById(listId));
    }

    protected static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** A tap on the row at this adapter position. */
    protected static void tapRow(RecyclerView list, int position) {
        layout(list).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        layout(list);
    }
}
