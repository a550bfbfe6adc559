package unnamed;

import androidx.appcompat.widget.AppCompatCheckedTextView;

/** The view of a playlist row (ListAdapter kind 3). */
public final class CheckHolder {
    public AppCompatCheckedTextView checkView;
}
