package net.lorrimex.providers;

import android.content.SearchRecentSuggestionsProvider;

/** The recent queries of the system search, offered again as suggestions (queries only, mode 1). */
public class SuggestionsProvider extends SearchRecentSuggestionsProvider {
    public static final String AUTHORITY = "net.lorrimex.providers.SuggestionsProvider";
    public static final int MODE = DATABASE_MODE_QUERIES;

    public SuggestionsProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
