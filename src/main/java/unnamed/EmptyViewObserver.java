/*
 * Keeps a list and its empty view in step: on a full change, an insert or a removal it counts the
 * adapter's rows and shows the empty view or the list, never both.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Shows a list's empty view in its place while its adapter has no rows. */
public final class EmptyViewObserver extends RecyclerView.AdapterDataObserver {
    public final RecyclerView list;
    public final View emptyView;

    public EmptyViewObserver(RecyclerView list, View emptyView) {
        this.list = list;
        this.emptyView = emptyView;
        // Run once at construction so the views are right before any change arrives; the observer
        // reacts only after it is registered with the adapter.
        onChanged();
    }

    @Override
    public void onChanged() {
        // A list with no adapter counts as empty.
        boolean empty = list.getAdapter() == null || list.getAdapter().getItemCount() == 0;
        if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        list.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }
}
