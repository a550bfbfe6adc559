/*
 * As a DataSetObserver, it is called on each change or invalidation of the data, and GONE lets the
 * hidden layout take no space.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Shows the layout holding a grid only while the grid's adapter has rows. */
public final class AdapterVisibilityObserver extends DataSetObserver {
    public final FilmItemAdapter adapter;
    public final ConstraintLayout layout;

    public AdapterVisibilityObserver(FilmItemAdapter adapter, ConstraintLayout layout) {
        this.adapter = adapter;
        this.layout = layout;
    }

    @Override
    public final void onChanged() {
        layout.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onInvalidated() {
        onChanged();
    }
}
