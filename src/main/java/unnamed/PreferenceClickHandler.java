/*
 * Handles clicks on maintenance preferences, with the action code fixed at construction choosing
 * the work. Code 0 asks the server to clear history, or shows a toast asking the user to sign in.
 * Code 1 deletes the app's cache directories, and code 2 clears saved search suggestions. Any
 * other code resets both preference stores and schedules DelayedTask(1) on the main thread.
 */
package unnamed;

import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.provider.SearchRecentSuggestions;
import android.widget.Toast;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.R;

public final class PreferenceClickHandler implements Preference.OnPreferenceClickListener {
    public final int action;

    public PreferenceClickHandler(int action) {
        this.action = action;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (action) {
            case 0:
                if (!TheApp.localeStore.loggedIn) {
                    Toast.makeText(TheApp.getAppContext(), R.string.sign_in_first, Toast.LENGTH_LONG).show();
                } else {
                    ApiClient.request("/api/v2/history_clean", null, new ApiResponseHandler());
                }
                break;
            case 1: {
                Context context = TheApp.getAppContext();

                try {
                    // Both deletions share one try, so an exception from the first skips the
                    // second and is only printed.
                    CacheUtils.deleteDir(context.getCacheDir());
                    CacheUtils.deleteDir(context.getExternalCacheDir());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 2:
                new SearchRecentSuggestions(TheApp.getAppContext(), "net.lorrimex.providers.SuggestionsProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES)
                        .clearHistory();
                Toast.makeText(TheApp.getAppContext(), R.string.search_history_cleared, Toast.LENGTH_LONG).show();
                break;
            default: {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(TheApp.getAppContext())
                        .edit();
                editor.clear();
                editor.apply();
                // Clears the named private preferences file as well, since the default store holds
                // only part of the settings.
                TheApp.getAppContext().getSharedPreferences("lorrimex", Context.MODE_PRIVATE).edit().clear().apply();
                Toast.makeText(TheApp.getAppContext(), R.string.settings_reset_done, Toast.LENGTH_LONG).show();
                // Runs one second later on the main looper, after the reset toast has been shown.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(1), 1000L);
                break;
            }
        }

        // Returning true marks every click as handled, whatever the action was.
        return true;
    }
}
