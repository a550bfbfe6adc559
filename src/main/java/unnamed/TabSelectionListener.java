/*
 * Keeps a ViewPager in step with a TabLayout: selecting a tab moves the pager to the page at the
 * same index, after moving focus off the movie_actors text view if it holds it.
 */
package unnamed;

import android.app.Activity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.lorrimex.components.FXViewPager;
import net.lorrimex.lorrimex.R;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final ViewPager viewPager;
    public final Activity activity;
    public final TabLayout tabLayout;

    public TabSelectionListener(FXViewPager viewPager, Activity activity, TabLayout tabLayout) {
        this.viewPager = viewPager;
        this.activity = activity;
        this.tabLayout = tabLayout;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        Activity activity = this.activity;
        // Focus goes to the tab layout first, so it is not left on the movie_actors text while the
        // page changes.
        if (activity.getCurrentFocus() instanceof AppCompatTextView && activity.getCurrentFocus().getId() == R.id.movie_actors) {
            this.tabLayout.requestFocus();
        }
        // The tab index is used directly as the page index, so tabs and pages must share order.
        int position = tab.getPosition();
        this.viewPager.setCurrentItem(position);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting a tab leaves the pager where it is.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
