package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of a comment row (ListAdapter kind 0). */
public final class ItemHolder {
    public ConstraintLayout container;
    /** The container's left padding as the layout gives it. */
    public int paddingLeft;
    public ImageView imageView;
    public TextView descriptionView;
    public TextView titleView;
    public TextView labelView;
}
