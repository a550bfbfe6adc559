package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import net.lorrimex.lorrimex.MainActivity;
import net.lorrimex.lorrimex.R;

/** Moves the focus (a TV remote's) into the drawer when it opens, and back to the grid when it closes. */
public final class DrawerStateListener implements DrawerLayout.DrawerListener {
    public final MainActivity activity;

    public DrawerStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        activity.navigationView.requestFocus();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        activity.findViewById(R.id.genre_grid).requestFocus();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
