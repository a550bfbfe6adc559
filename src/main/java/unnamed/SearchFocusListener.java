package unnamed;

import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import net.lorrimex.lorrimex.ATVSearchActivity;

/**
 * While the search field has the focus its suggestions are shown over the recently-searched grid;
 * when the focus moves on, to neither the field nor a suggestion, they go.
 */
public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final ATVSearchActivity activity;
    public final SuggestionAdapter adapter;
    public final RecyclerView suggestionsList;
    public final GridView grid;

    public SearchFocusListener(ATVSearchActivity activity, SuggestionAdapter adapter, RecyclerView suggestionsList, GridView grid) {
        this.activity = activity;
        this.adapter = adapter;
        this.suggestionsList = suggestionsList;
        this.grid = grid;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            suggestionsList.setVisibility(View.VISIBLE);
        } else if (!suggestionsList.hasFocus()) {
            suggestionsList.setVisibility(View.GONE);
        }
    }
}
