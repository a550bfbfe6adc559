package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of a notification row (ListAdapter kind 1). */
public final class TitleHolder {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
}
