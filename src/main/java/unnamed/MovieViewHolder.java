package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.lorrimex.lorrimex.R;

/** A season or voice row of the watch list. */
public final class MovieViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView titleView;
    public final TextView countView;
    /** The row is drawn in the dark theme. */
    public boolean dark;

    public MovieViewHolder(View view) {
        super(view);
        icon = view.findViewById(R.id.group_icon);
        titleView = view.findViewById(R.id.group_title);
        countView = view.findViewById(R.id.group_count);
    }
}
