/*
 * Starts the search on the keyboard's search or done action, or on an Enter key-down event.
 * Returning true consumes the action; other actions return false, so the field keeps its default
 * handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import net.lorrimex.lorrimex.ATVSearchActivity;

/** The keyboard's search (or enter) key shows the results of the typed query. */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final ATVSearchActivity activity;

    public SearchEditorActionListener(ATVSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // event is null for soft-keyboard actions, so it is checked before its key code is read.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN)) {
            activity.openSearchResults();
            return true;
        }
        return false;
    }
}
