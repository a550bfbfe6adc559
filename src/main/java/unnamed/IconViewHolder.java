package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.lorrimex.lorrimex.R;

/** A group row with an open/closed arrow, a title and an optional subtitle. */
public final class IconViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView titleView;
    public final TextView subtitleView;

    public IconViewHolder(View view) {
        super(view);
        icon = view.findViewById(R.id.group_icon);
        titleView = view.findViewById(R.id.group_title);
        subtitleView = view.findViewById(R.id.group_subtitle);
    }
}
