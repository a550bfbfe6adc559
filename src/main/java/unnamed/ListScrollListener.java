package unnamed;

import android.widget.AbsListView;

import net.lorrimex.lorrimex.NotificationsActivity;

/**
 * Paging of the notifications list: when its last row comes into view, the page older than the
 * last row (last_id) is asked for, once per last_id.
 */
public final class ListScrollListener implements AbsListView.OnScrollListener {
    public final NotificationsActivity activity;
    public int requestedId = -1;

    public ListScrollListener(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount
                || activity.lastId == 0 || activity.lastId == requestedId) {
            return;
        }
        requestedId = activity.lastId;
        RequestParams params = new RequestParams();
        params.put("last_id", String.valueOf(activity.lastId));
        ApiClient.get("/api/v2/notifications/all", params, new NotificationsResponseHandler(activity, 2));
    }
}
