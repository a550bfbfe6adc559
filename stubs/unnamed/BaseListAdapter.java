// Stand-in for the RecyclerTreeView tree-list library (TellH): its TreeViewBinder.
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Makes and fills the rows of one layout in a MultiTypeAdapter. */
public abstract class BaseListAdapter {
    public abstract int getLayoutId();

    public abstract RecyclerView.ViewHolder onCreateViewHolder(View view);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position, ItemState node);
}
