/*
 * Handles a drawer item chosen in MainActivity. It always resets the genre grid to the shared
 * movie adapter, sets its columns from the view mode and hides the tab bar unless favorites was
 * chosen. The about, settings, speed test, notifications and account items each start their
 * screen. Any other item clears the five AppState section flags, maps a shortcut item to its
 * section id, stores that id in MainActivity.currentScreenId and calls loadCurrentScreen. Then it
 * rebuilds the options menu, shows or hides four menu items per flag and closes the app-wide
 * drawer.
 */
package unnamed;

import android.content.Intent;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.AboutActivity;
import net.lorrimex.lorrimex.MainActivity;
import net.lorrimex.lorrimex.NotificationsActivity;
import net.lorrimex.lorrimex.ProfileActivity;
import net.lorrimex.lorrimex.R;
import net.lorrimex.lorrimex.SettingsActivity;
import net.lorrimex.lorrimex.SpeedTestActivity;

/**
 * Does what MainActivity, the NavigationView's item listener, does when a drawer item is chosen
 * (MainActivity.onNavigationItemSelected hands the item here).
 */
public final class NavigationMenuListener implements MenuBuilder.Callback {
    public final NavigationView navigationView;
    /**
     * Expected to be the MainActivity instance; onMenuItemSelected casts it, and a null listener
     * makes selection return false.
     */
    public final NavigationView.OnNavigationItemSelectedListener listener;

    public NavigationMenuListener(NavigationView navigationView, NavigationView.OnNavigationItemSelectedListener listener) {
        this.navigationView = navigationView;
        this.listener = listener;
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {
        NavigationView.OnNavigationItemSelectedListener listener = this.listener;
        // With no listener the item is reported as unhandled and nothing on screen changes.
        if (listener == null) {
            return false;
        }
        // A listener of any other type throws ClassCastException here.
        MainActivity activity = (MainActivity) listener;
        int itemId = item.getItemId();
        GridView gridView = activity.findViewById(R.id.genre_grid);
        // The grid is reset before any branch, even for the items that only open another screen.
        gridView.setAdapter(MainActivity.movieAdapter);
        // The playlists tab took the grid's context menu away; the titles have it again.
        activity.registerForContextMenu(gridView);
        // A view mode of grid, in any letter case, gives auto-fit columns; any other mode passes
        // 0.
        gridView.setNumColumns("grid".equalsIgnoreCase(AppUtils.getAppViewMode()) ? GridView.AUTO_FIT : 0);
        // The tab bar is hidden for every item except R.id.nav_favorite, which leaves its visibility
        // unchanged.
        if (itemId != R.id.nav_favorite) {
            ((TabLayout) activity.findViewById(R.id.tabs_l)).setVisibility(View.GONE);
        }
        // These five items open a separate screen and leave currentScreenId, the section flags and
        // the loaded content as they are.
        if (itemId == R.id.nav_about) {
            activity.startActivity(new Intent(activity, AboutActivity.class));
        } else if (itemId == R.id.nav_settings) {
            activity.startActivity(new Intent(activity, SettingsActivity.class));
        } else if (itemId == R.id.nav_speedtest) {
            activity.startActivity(new Intent(activity, SpeedTestActivity.class));
        } else if (itemId == R.id.nav_notifications) {
            activity.startActivity(new Intent(activity, NotificationsActivity.class));
        } else if (itemId == R.id.nav_account) {
            // Only this intent is built from the application context rather than from the
            // activity.
            activity.startActivity(new Intent(activity.getApplicationContext(), ProfileActivity.class));
        } else {
            // All five section flags start false for the new content. The setVisible calls below
            // read them after loadCurrentScreen, so a section nothing re-enables ends up hidden.
            AppState.fullHdOnly = false;
            AppState.hdOnly = false;
            AppState.threeDOnly = false;
            AppState.uhdOnly = false;
            AppState.hdrOnly = false;
            // Shortcut items select and check the matching section item
            if (itemId == R.id.nav_1080) {
                // Example: nav_1080 stores nav_vl_1080 as currentScreenId, so the section id is
                // loaded rather than the shortcut's own id.
                MainActivity.currentScreenId = R.id.nav_vl_1080;
                activity.navigationView.getMenu().findItem(R.id.nav_vl_1080).setChecked(true);
            } else if (itemId == R.id.nav_1080p) {
                MainActivity.currentScreenId = R.id.nav_vl_1080p;
                activity.navigationView.getMenu().findItem(R.id.nav_vl_1080p).setChecked(true);
            } else if (itemId == R.id.nav_3d) {
                MainActivity.currentScreenId = R.id.nav_vl_3d;
                activity.navigationView.getMenu().findItem(R.id.nav_vl_3d).setChecked(true);
            } else if (itemId == R.id.nav_4k) {
                MainActivity.currentScreenId = R.id.nav_vl_4k_min;
                activity.navigationView.getMenu().findItem(R.id.nav_vl_4k_min).setChecked(true);
            } else if (itemId == R.id.nav_4k_hdr) {
                MainActivity.currentScreenId = R.id.nav_vl_4k_min_hdr;
                activity.navigationView.getMenu().findItem(R.id.nav_vl_4k_min_hdr).setChecked(true);
            } else {
                // Section items and any other id are stored as they are.
                MainActivity.currentScreenId = itemId;
            }
            // Runs after currentScreenId and the flags are set, so it loads the screen just
            // chosen.
            activity.loadCurrentScreen();
        }
        // Runs for every handled item, including the five that open another screen.
        activity.invalidateOptionsMenu();
        // Each flag governs four items, the vl, s, mf and ms variants of one quality. For the five
        // screen-opening items the flags keep their earlier values, so these groups stay as they
        // were.
        activity.navigationView.getMenu().findItem(R.id.nav_vl_1080).setVisible(AppState.fullHdOnly);
        activity.navigationView.getMenu().findItem(R.id.nav_s_1080).setVisible(AppState.fullHdOnly);
        activity.navigationView.getMenu().findItem(R.id.nav_mf_1080).setVisible(AppState.fullHdOnly);
        activity.navigationView.getMenu().findItem(R.id.nav_ms_1080).setVisible(AppState.fullHdOnly);
        activity.navigationView.getMenu().findItem(R.id.nav_vl_1080p).setVisible(AppState.hdOnly);
        activity.navigationView.getMenu().findItem(R.id.nav_s_1080p).setVisible(AppState.hdOnly);
        activity.navigationView.getMenu().findItem(R.id.nav_mf_1080p).setVisible(AppState.hdOnly);
        activity.navigationView.getMenu().findItem(R.id.nav_ms_1080p).setVisible(AppState.hdOnly);
        activity.navigationView.getMenu().findItem(R.id.nav_vl_3d).setVisible(AppState.threeDOnly);
        activity.navigationView.getMenu().findItem(R.id.nav_s_3d).setVisible(AppState.threeDOnly);
        activity.navigationView.getMenu().findItem(R.id.nav_mf_3d).setVisible(AppState.threeDOnly);
        activity.navigationView.getMenu().findItem(R.id.nav_ms_3d).setVisible(AppState.threeDOnly);
        activity.navigationView.getMenu().findItem(R.id.nav_vl_4k_min).setVisible(AppState.uhdOnly);
        activity.navigationView.getMenu().findItem(R.id.nav_s_4k_min).setVisible(AppState.uhdOnly);
        activity.navigationView.getMenu().findItem(R.id.nav_mf_4k_min).setVisible(AppState.uhdOnly);
        activity.navigationView.getMenu().findItem(R.id.nav_ms_4k_min).setVisible(AppState.uhdOnly);
        activity.navigationView.getMenu().findItem(R.id.nav_vl_4k_min_hdr).setVisible(AppState.hdrOnly);
        activity.navigationView.getMenu().findItem(R.id.nav_s_4k_min_hdr).setVisible(AppState.hdrOnly);
        activity.navigationView.getMenu().findItem(R.id.nav_mf_4k_min_hdr).setVisible(AppState.hdrOnly);
        activity.navigationView.getMenu().findItem(R.id.nav_ms_4k_min_hdr).setVisible(AppState.hdrOnly);
        // Closes the drawer held in TheApp, not through the view passed in; returning true marks
        // the item as handled.
        TheApp.drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {}
}
