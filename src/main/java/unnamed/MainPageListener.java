/*
 * Handles tab selection on the main screen, with kind choosing what a tab drives. Kind 0 pages a
 * ViewPager to the tab's position. Any other kind treats host as MainActivity and swaps the
 * adapter of the genre grid. The tab one past the last section value shows playlists loaded from
 * "/my-playlists", while every other tab shows the shared movie adapter for the section at that
 * position and refreshes AppState. Reselecting a tab repeats this, but without clearing the movie
 * list or changing context-menu registration.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.lorrimex.lorrimex.MainActivity;
import net.lorrimex.lorrimex.R;

public final class MainPageListener implements TabLayout.OnTabSelectedListener {
    public final int kind;
    public final KeyEvent.Callback host;

    /**
     * Host must be a ViewPager when kind is 0 and a MainActivity otherwise, because each path
     * casts it.
     */
    public MainPageListener(KeyEvent.Callback host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        // With kind 0, selection is ignored; only onTabSelected moves the pager.
        switch (kind) {
            case 0: 
                return;
        }
        int position = tab.getPosition();
        MainActivity activity = (MainActivity) host;
        // Example: with three section values, tabs 0 to 2 are sections and tab 3, where position
        // equals size 3, is the playlists tab.
        if (position == activity.tabValues.size()) {
            Toast.makeText(activity, "PLAYLISTS!", Toast.LENGTH_LONG).show();

            ListAdapter adapter = new ListAdapter(2);
            // The playlist adapter starts empty and is handed to the response handler, which is
            // expected to fill it once the request answers.
            ApiClient.get("/my-playlists", null, new ApiResponseHandler(adapter, 7, 0));

            GridView grid = activity.findViewById(R.id.genre_grid);
            grid.setAdapter(adapter);
            grid.setNumColumns(0);
        } else {
            GridView grid = activity.findViewById(R.id.genre_grid);
            MediaListAdapter movieAdapter = MainActivity.movieAdapter;
            grid.setAdapter(movieAdapter);
            // Auto-fit columns in grid mode
            grid.setNumColumns("grid".equalsIgnoreCase(AppUtils.getAppViewMode()) ? GridView.AUTO_FIT : 0);
            // Position is below size on this branch, so the lookup stays in range.
            AppState.selectedSection = activity.tabValues.get(tab.getPosition());
            // The adapter is switched back to view mode 1 before the refresh so the reloaded
            // section uses that mode.
            movieAdapter.viewMode = 1;
            AppState.refresh(1);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int kind = this.kind;
        KeyEvent.Callback host = this.host;
        switch (kind) {
            case 0: {
                ((ViewPager) host).setCurrentItem(tab.getPosition());
                return;
            }
            default: {
                int position = tab.getPosition();
                MainActivity activity = (MainActivity) host;
                if (position == activity.tabValues.size()) {
                    Toast.makeText(activity, "PLAYLISTS!", Toast.LENGTH_LONG).show();

                    ListAdapter adapter = new ListAdapter(2);
                    // Unlike onTabReselected, this path also clears the movie list and unregisters
                    // the grid's context menu.
                    MainActivity.movieAdapter.clearItems();
                    ApiClient.get("/my-playlists", null, new ApiResponseHandler(adapter, 7, 0));

                    GridView grid = activity.findViewById(R.id.genre_grid);
                    grid.setAdapter(adapter);
                    // The playlist grid drops the context menu, and the section branch registers
                    // it again when a section tab is chosen.
                    activity.unregisterForContextMenu(grid);

                    grid.setNumColumns(0);
                } else {
                    GridView grid = activity.findViewById(R.id.genre_grid);
                    MediaListAdapter movieAdapter = MainActivity.movieAdapter;
                    grid.setAdapter(movieAdapter);
                    // This re-registers the grid after a visit to the playlists tab.
                    activity.registerForContextMenu(grid);
                    // Auto-fit columns in grid mode
                    grid.setNumColumns("grid".equalsIgnoreCase(AppUtils.getAppViewMode()) ? GridView.AUTO_FIT : 0);
                    AppState.selectedSection = activity.tabValues.get(tab.getPosition());
                    movieAdapter.viewMode = 1;
                    AppState.refresh(1);
                }
            }
        }
    }
}
