package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click of the trailer list. A touch reaches the row's own click listener; a D-pad press
 * comes here and is passed on to it.
 */
public final class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        view.callOnClick();
    }
}
