package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of a trailer row (ListAdapter's default kind). */
public final class ResolutionHolder {
    public TextView titleView;
    public TextView resolutionsView;
    public ImageView actionView;
    public ImageView iconView;
}
