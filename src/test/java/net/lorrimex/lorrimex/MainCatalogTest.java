/*
 * Drives the main screen's catalogue grid in a Robolectric activity and checks each state of the
 * grid against the ids the server returns for the matching query string. Each test loads the guest
 * account with loadAccount(null) and opens the activity. It then acts through the drawer, the
 * toolbar menu, the filter dialog or the category spinner. Before comparing, it waits until
 * AppState.listLoading clears. The base class resets the static state these tests change before
 * and after each test, so no test depends on another's order.
 */
package net.lorrimex.lorrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import net.lorrimex.components.MultiSelectSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.Category;
import unnamed.FilterSelections;

/** The catalogue grid: its sections, paging, sort, filters and categories. */
@RunWith(RobolectricTestRunner.class)
public class MainCatalogTest extends MainScreenTestBase {
    @Test
    public void sectionsInTheGridWithTheNextPageOnScroll() throws Exception {
        loadAccount(null);
        MainActivity activity = open();
        assertEquals(serverIds("/api/v2/catalog", null), gridIds(activity));
        GridView grid = activity.findViewById(R.id.genre_grid);
        // Selecting the last cell scrolls to the grid's end, which makes the screen ask for the
        // next page. The wait polls until the grid holds 24 items, because the page arrives from
        // the server asynchronously.
        grid.setSelection(grid.getCount() - 1);
        waitFor(() -> grid.getCount() == 24);
        // Each drawer entry swaps the query. The grid must then equal the server's list for that
        // section and quality, and the action bar title follows the chosen entry.
        drawer(activity, R.id.nav_mf);
        assertEquals(serverIds("/api/v2/catalog?section=14", null), gridIds(activity));
        assertEquals(activity.getString(R.string.nav_vl_mf), activity.getSupportActionBar().getTitle().toString());
        drawer(activity, R.id.nav_4k);
        assertEquals(serverIds("/api/v2/catalog?section=0&quality=4k", null), gridIds(activity));
        drawer(activity, R.id.nav_s_3d);
        assertEquals(serverIds("/api/v2/catalog?section=7&quality=3d", null), gridIds(activity));
    }

    @Test
    public void sortByAFieldThenTheOtherOrder() throws Exception {
        loadAccount(null);
        MainActivity activity = open();
        // Tapping the same sort entry twice toggles the order: the first tap on year asks for desc
        // and the second for asc, as the two expected query strings show.
        menu(activity, R.id.sort_by_year);
        waitForList();
        assertEquals(serverIds("/api/v2/catalog?sort=year&order=desc", null), gridIds(activity));
        menu(activity, R.id.sort_by_year);
        waitForList();
        assertEquals(serverIds("/api/v2/catalog?sort=year&order=asc", null), gridIds(activity));
    }

    @Test
    public void filterDialogChipBarResetAndSavedFilters() throws Exception {
        loadAccount(null);
        MainActivity activity = open();
        menu(activity, R.id.menu_filters);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's adapter is filled from a request, so the expandable list is clicked only
        // once MainActivity.filterAdapter holds data.
        waitFor(() -> !MainActivity.filterAdapter.isEmpty());
        ExpandableListView list = dialog.findViewById(R.id.filterList);
        // Group 2 is expanded first because a child has a flat list position only while its group
        // is open. Its first child is the genre whose id 1 the query below carries and whose name
        // the chip bar shows.
        list.expandGroup(2);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0)), 0);
        // Closing the dialog applies the choice. The looper idle runs the posted work that starts
        // the reload, and waitForList then waits for it to finish.
        dialog.findViewById(R.id.dialog_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForList();
        assertEquals(serverIds("/api/v2/catalog?genres=1", null), gridIds(activity));
        ViewGroup bar = activity.findViewById(R.id.filter_bar);
        assertEquals("Drama", ((TextView) bar.findViewById(R.id.filter_actions_text)).getText().toString());

        // The static genre set is cleared while the activity is stopped. Finding [1] after the
        // restart shows the selection comes back from the activity itself, not from the static set
        // surviving.
        controller.pause().stop();
        FilterSelections.genreIds.clear();
        controller.restart().start().resume();
        assertEquals("[1]", FilterSelections.genreIds.toString());
        // Reset must empty the chip bar and bring back the unfiltered catalogue.
        bar.findViewById(R.id.filter_actions_reset).performClick();
        waitForList();
        assertEquals(0, bar.getChildCount());
        assertEquals(serverIds("/api/v2/catalog", null), gridIds(activity));
    }

    @Test
    public void categorySpinnerNarrowsTheCatalogue() throws Exception {
        loadAccount(null);
        MainActivity activity = open();
        // The spinner's entries come from MainActivity.categoryList, which loads asynchronously,
        // so the spinner is opened only once that list is non-empty.
        waitFor(() -> !MainActivity.categoryList.isEmpty());
        MultiSelectSpinner spinner = activity.getSupportActionBar().getCustomView().findViewById(R.id.categories_spinner);
        spinner.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Comedy", dialog.getListView().getAdapter().getItem(2).toString());
        // Item 2 is ticked and the positive button confirms it. The query then carries
        // categories=2, and the spinner's selected item reads as that one name.
        shadowOf(dialog).clickOnItem(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForList();
        assertEquals(serverIds("/api/v2/catalog?categories=2", null), gridIds(activity));
        assertEquals("Comedy", spinner.getSelectedItem().toString());

        // A longer category list builds the spinner again: the ticks stay, in its own array.
        MainActivity.categoryList.add(new Category(99, "Western"));
        activity.updateActionBar();
        // updateActionBar builds a new custom view, so the spinner is looked up again. The
        // category ticked before the rebuild must be the first item of the rebuilt adapter.
        MultiSelectSpinner rebuilt = activity.getSupportActionBar().getCustomView().findViewById(R.id.categories_spinner);
        assertEquals("Comedy", rebuilt.adapter.getItem(0).toString());
        assertNotSame(spinner.checked, rebuilt.checked);
    }
}
