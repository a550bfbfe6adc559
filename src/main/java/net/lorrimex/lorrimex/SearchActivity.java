/*
 * Shows search results in a grid: onCreate applies the saved locale and theme, builds the toolbar
 * and grid, then runs search on the starting intent, and onNewIntent runs it again for each later
 * query. search clears the adapter and sends one request for the first results page.
 * SearchCallback handles the answer and fills the shared adapter, and only after that is an empty
 * adapter taken as nothing found. The trimmed query is kept in a field so the not-found dialog can
 * quote it.
 */
package net.lorrimex.lorrimex;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;

import cz.msebera.android.httpclient.Header;

import net.lorrimex.TheApp;
import net.lorrimex.providers.SuggestionsProvider;

import unnamed.ActivityHelper;
import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.BackClickListener;
import unnamed.DialogClickListener;
import unnamed.DismissListener;
import unnamed.FilmItemAdapter;
import unnamed.ItemClickListener;
import unnamed.RequestParams;
import unnamed.ResponseHandler;
import unnamed.SearchCallback;
import unnamed.ToolbarUtils;

/**
 * The results of a search: a query handed over by the search screen (VIEW) or by the system
 * search (SEARCH), which also remembers it for its recent-query suggestions. When nothing is
 * found, searching the website is offered.
 */
public class SearchActivity extends AppCompatActivity {
    public FilmItemAdapter adapter;
    public String query = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppUtils.loadPreferences();
        // A stored locale of "-" keeps the system locale; any other value is parsed and applied
        // before any views are inflated.
        if (!"-".equalsIgnoreCase(AppUtils.appLocale)) {
            TheApp.setLocale(getBaseContext(), ToolbarUtils.parseLocale(AppUtils.appLocale));
        }
        // The theme has to be set before super.onCreate and setContentView, or the views would be
        // inflated with the default theme.
        if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
            setTheme(R.style.AppTheme_Dark);
        }
        super.onCreate(savedInstanceState);
        ActivityHelper.setupActivity(this);
        setContentView(R.layout.activity_search);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(AppCompatResources.getDrawable(this, R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new BackClickListener(this, 1));

        adapter = new FilmItemAdapter();
        GridView grid = findViewById(R.id.search_results_grid);
        grid.setAdapter(adapter);
        // While the adapter holds nothing, the grid shows the empty view in its place.
        grid.setEmptyView(findViewById(R.id.search_empty_view));
        grid.setOnItemClickListener(new ItemClickListener(adapter, 0));

        search(getIntent());
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent keeps getIntent in step with the query now shown.
        setIntent(intent);
        search(intent);
    }

    public final void search(Intent intent) {
        String text = intent.getStringExtra(SearchManager.QUERY);
        // A missing query becomes an empty string, so neither the title nor the request ever sees
        // null.
        query = text == null ? "" : text.trim();
        setTitle(getString(R.string.search_results, query));
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            new SearchRecentSuggestions(this, SuggestionsProvider.AUTHORITY, SuggestionsProvider.MODE)
                    .saveRecentQuery(query, null);
        }
        // The old results are cleared before the request, so they don't stay on screen under the
        // new title.
        adapter.items.clear();
        adapter.notifyDataSetChanged();

        RequestParams params = new RequestParams();
        params.put("q", query);
        params.put("page", "1");
        SearchCallback results = new SearchCallback(adapter);
        ApiClient.get("/api/v2/search", params, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                results.onSuccess(statusCode, headers, responseBody);
                // isFinishing keeps the dialog from being shown by a screen that is being closed,
                // whose window could no longer hold it.
                if (adapter.isEmpty() && !isFinishing()) {
                    offerSite();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                results.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    /** Nothing found: the website's own search may be opened instead. */
    public final void offerSite() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.nothing_found)
                .setMessage(getString(R.string.search_on_site, query))
                .setPositiveButton(R.string.open_site, new DialogClickListener(this, 5))
                .setNegativeButton(R.string.dialog_cancel, new DismissListener(3))
                .show();
    }
}
