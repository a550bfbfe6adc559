/*
 * Pins down rules of the main screen's state in AppState and FilterSelections. It covers how
 * repeated sort taps toggle the order, which request parameters each screen builds, where paging
 * stops, and which screen a deep link opens over a saved screen and the start-screen setting.
 * params sorts the parts of a built query so that comparisons don't depend on parameter order.
 */
package net.lorrimex.lorrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.TreeSet;

import unnamed.AppState;
import unnamed.FilterSelections;

/** The rules the main screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class MainRulesTest extends MainScreenTestBase {
    @Test
    public void sortTogglesTheOrderOfTheSameFieldOnly() throws Exception {
        loadAccount(null);
        MainActivity activity = open();
        String[] seen = new String[4];
        // Starting from the date desc the base class resets to, a second date tap flips the order
        // to asc and a third back to desc. Title keeps the current desc, and date from another
        // field keeps desc too.
        int[] taps = {R.id.sort_by_date, R.id.sort_by_date, R.id.sort_by_title, R.id.sort_by_date};
        for (int i = 0; i < taps.length; i++) {
            menu(activity, taps[i]);
            seen[i] = AppState.sortField + " " + AppState.sortOrder;
        }
        assertEquals(Arrays.asList("date asc", "date desc", "title desc", "date desc"), Arrays.asList(seen));
        // The wait lets the reload the taps started finish before the test ends.
        waitForList();
    }

    @Test
    public void filterRequestCarriesEveryChoice() {
        // Every filter group and flag is set at once to show that the catalogue query carries each
        // of them.
        FilterSelections.sectionIds.add(7);
        FilterSelections.genreIds.addAll(Arrays.asList(1, 2));
        FilterSelections.countryIds.add(3);
        FilterSelections.yearIds.add(2021);
        FilterSelections.voiceIds.add(4);
        AppState.hdrOnly = true;
        AppState.sortField = "title";
        AppState.sortOrder = "asc";
        // hdrOnly appears as quality=4k_hdr, and page is the number passed in.
        assertEquals("[countries=3, genres=1,2, order=asc, page=2, quality=4k_hdr, sections=7, sort=title, voices=4, years=2021]",
                params("catalog", 2));
        // The other screens ignore the catalogue filters. Favourites carries sort, order and
        // selectedSection, and popular carries its section from pendingTab even though
        // selectedSection is 14. History carries only the page.
        AppState.selectedSection = 14;
        assertEquals("[order=asc, page=1, section=14, sort=title]", params("favorites", 1));
        AppState.pendingTab = 93;
        assertEquals("[page=1, section=93]", params("popular", 1));
        assertEquals("[page=1]", params("history", 1));
    }

    private static String params(String screen, int page) {
        // Splitting on "&" into a TreeSet gives a sorted list, so "sort=title&page=1" and
        // "page=1&sort=title" both print as [page=1, sort=title].
        return new TreeSet<>(Arrays.asList(AppState.buildParams(page, screen, MainActivity.movieAdapter).toString().split("&"))).toString();
    }

    @Test
    public void pagingStopsAtTheLastPage() throws Exception {
        loadAccount(null);
        MainActivity activity = open();
        GridView grid = activity.findViewById(R.id.genre_grid);
        grid.setSelection(grid.getCount() - 1);
        waitFor(() -> grid.getCount() == 24);
        // Scrolling to the top and back to the end would ask for a page past the last one. After
        // the idle, listLoading is still false, so no request was started.
        grid.setSelection(0);
        grid.setSelection(grid.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(AppState.listLoading);
        assertEquals(2, MainActivity.movieAdapter.viewMode);
    }

    @Test
    public void deepLinksWinOverTheSavedAndTheStartScreen() throws Exception {
        // Both a start-screen setting and a saved screen are set, so each link's screen must win
        // over both. The unknown path "other" falls back to the saved nav_mf.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("start_screen", "popular").commit();
        AppState.savedScreenId = R.id.nav_mf;
        String[] paths = {"seria", "uhd", "popular", "history", "fav", "novunku", "other"};
        int[] screens = {R.id.nav_new_vl_s, R.id.nav_vl_4k_min, R.id.nav_popular, R.id.nav_history,
                R.id.nav_favorite, R.id.nav_novunku, R.id.nav_mf};
        for (int i = 0; i < paths.length; i++) {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tvapp://tv.example/channel/" + paths[i]))
                    .setClass(context(), MainActivity.class);
            // Only create() runs, because the screen is chosen by then and currentScreenId is read
            // straight after.
            Robolectric.buildActivity(MainActivity.class, link).create();
            // The path is the assertion's message, so a failure names the link that broke.
            assertEquals(paths[i], screens[i], MainActivity.currentScreenId);
        }
    }
}
