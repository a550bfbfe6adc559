/*
 * Turns each finished edit of the search field into a suggestion request, or clears the list when
 * nothing is left to search for.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import net.lorrimex.lorrimex.ATVSearchActivity;

/**
 * Asks the server for suggestions on every change of the search text; an emptied field empties
 * the suggestions.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final ATVSearchActivity activity;
    public final SuggestionAdapter adapter;

    public SearchTextWatcher(ATVSearchActivity activity, SuggestionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Trimming makes a field of only spaces count as empty, so "   " clears the list instead
        // of asking the server.
        String query = s.toString().trim();
        if (query.isEmpty()) {
            adapter.items.clear();
            // Without this redraw the list would keep showing the rows just removed from items.
            adapter.notifyDataSetChanged();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("q", query);
        // Every change sends a request of its own; the handler, built with kind 2, gets this
        // adapter so the answer lands in the list the user sees.
        ApiClient.get("/api/v2/search_suggest", params, new ApiResponseHandler(adapter, 2));
    }
}
