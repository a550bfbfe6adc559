/*
 * RecyclerView holder for the create-playlist dialog list. One constructor wraps an existing
 * LinearLayout; the other inflates a row chosen by view type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import net.lorrimex.lorrimex.R;

public final class InflatedViewHolder extends RecyclerView.ViewHolder {
    public InflatedViewHolder(LinearLayout linearLayout) {
        super(linearLayout);
    }

    public InflatedViewHolder(int viewType, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // View type 2 gets the item layout, and every other value gets the header layout. Passing
        // false for attachToRoot leaves attaching to the RecyclerView.
        super(viewType != 2 ? layoutInflater.inflate(R.layout.create_playlist_dialog_header, viewGroup, false) : layoutInflater.inflate(R.layout.create_playlist_dialog_item, viewGroup, false));
    }
}
