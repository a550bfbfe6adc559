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

    public TabSelectionListener(FXViewPager fXViewPager, Activity activity, TabLayout tabLayout) {
        this.viewPager = fXViewPager;
        this.activity = activity;
        this.tabLayout = tabLayout;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab pageEvent) {
        Activity activity = this.activity;
        // Focus moves to the tab layout when that text view holds it, before the page changes.
        if (activity.getCurrentFocus() instanceof AppCompatTextView && activity.getCurrentFocus().getId() == R.id.movie_actors) {
            this.tabLayout.requestFocus();
        }
        int i = pageEvent.getPosition();
        // The pager follows the selected tab's position.
        this.viewPager.setCurrentItem(i);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab pageEvent) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab pageEvent) {
    }
}
