/*
 * Starts SearchActivity from intents that carry a query and checks the results grid against the
 * API server. A plain view intent only shows results. A system search intent also saves the query
 * to the recent-suggestions provider, and the clear action run through PreferenceClickHandler
 * empties that provider again. A query with no results shows a dialog whose positive button opens
 * the website.
 */
package net.lorrimex.lorrimex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import net.lorrimex.providers.SuggestionsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppState;
import unnamed.FilmItem;
import unnamed.PreferenceClickHandler;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends ServerTestBase {
    /**
     * Counts the rows the suggestions provider returns for its suggestions path, that is, the
     * stored recent queries.
     */
    private static int recentQueries() {
        Cursor cursor = context().getContentResolver().query(
                Uri.parse("content://" + SuggestionsProvider.AUTHORITY + "/suggestions"), null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void handedOffQueryShowsItsResults() throws Exception {
        Intent intent = new Intent(context(), SearchActivity.class).setAction(Intent.ACTION_VIEW)
                .putExtra(SearchManager.QUERY, "harbour");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.search_results_grid);
        // Two titles match this query on the server; the adapter count is polled because the
        // results come from the network.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals("Quiet Harbour", ((FilmItem) grid.getAdapter().getItem(0)).title);
    }

    @Test
    public void systemSearchIsRememberedUntilTheSettingClearsIt() throws Exception {
        // Robolectric starts no content provider from the manifest, so the suggestions provider is
        // set up by hand before the search writes to it.
        Robolectric.setupContentProvider(SuggestionsProvider.class, SuggestionsProvider.AUTHORITY);
        Intent intent = new Intent(Intent.ACTION_SEARCH).setClass(context(), SearchActivity.class)
                .putExtra(SearchManager.QUERY, " orchard ");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.search_results_grid);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals(1, recentQueries());
        // The handler built with 2 clears the stored queries, as the count dropping to 0 shows; it
        // is called with a null preference.
        new PreferenceClickHandler(2).onPreferenceClick(null);
        assertEquals(0, recentQueries());
    }

    @Test
    public void nothingFoundOffersTheWebsite() throws Exception {
        // Loads a guest account so that the app state is ready before the search runs.
        loadAccount(null);
        Intent intent = new Intent(context(), SearchActivity.class).setAction(Intent.ACTION_VIEW)
                .putExtra(SearchManager.QUERY, "zzzz");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The no-results dialog appears only after the network answer, so the test polls for it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's handler start the view intent for the site.
        shadowOf(Looper.getMainLooper()).idle();
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(AppState.siteUrl, site.getDataString());
    }
}
