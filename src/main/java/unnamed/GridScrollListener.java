package unnamed;

import android.widget.AbsListView;

import net.lorrimex.lorrimex.MainActivity;

/** Loads the next page of the list shown when the grid is scrolled near its end. */
public final class GridScrollListener implements AbsListView.OnScrollListener {
    /** Rows left below the visible ones when the next page is asked for. */
    private static final int AHEAD = 4;
    public final MainActivity activity;
    public final MediaListAdapter adapter;

    public GridScrollListener(MainActivity activity, MediaListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        // adapter.viewMode holds the last page loaded.
        if (view.getAdapter() == adapter && totalCount > 0 && firstVisible + visibleCount >= totalCount - AHEAD
                && !AppState.listLoading && adapter.viewMode < AppState.lastPage) {
            AppState.loadPage(AppState.screenName, adapter.viewMode + 1);
        }
    }
}
