/*
 * Builds the settings screen. The activity applies the locale and theme, adds an Up arrow and
 * hosts SettingsFragment. The fragment loads the preferences XML, fills in device-dependent
 * defaults and wires the four data actions to PreferenceClickHandler. While the fragment is
 * resumed it listens to the shared preferences: every change marks the settings as not loaded, and
 * the notification switch also starts or stops the service.
 */
package net.lorrimex.lorrimex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import net.lorrimex.TheApp;

import unnamed.ActivityHelper;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.PreferenceClickHandler;
import unnamed.ToolbarUtils;

/**
 * The settings AppUtils.loadPreferences reads (default SharedPreferences) and the data actions of
 * PreferenceClickHandler. A changed setting is read again by the next loadPreferences; turning
 * notifications on or off starts or stops the notification service.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppUtils.loadPreferences();
        if (!"-".equalsIgnoreCase(AppUtils.appLocale)) {
            TheApp.setLocale(getBaseContext(), ToolbarUtils.parseLocale(AppUtils.appLocale));
        }
        if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
            setTheme(R.style.SettingsTheme_Dark);
        }
        super.onCreate(savedInstanceState);
        ActivityHelper.setupActivity(this);
        setTitle(R.string.action_settings);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // On recreation the fragment manager restores the fragment itself, so it is added again
        // only on a fresh start; this avoids a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up closes this screen instead of navigating to a parent activity.
        finish();
        return true;
    }

    public static class SettingsFragment extends PreferenceFragment
            implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
            // These two defaults depend on the device, as in AppUtils.loadPreferences.
            ListPreference themePreference = (ListPreference) findPreference("app_theme");
            // A null value means the key was never stored; for example, on a television the theme
            // starts as "dark", and elsewhere as "light".
            if (themePreference.getValue() == null) {
                themePreference.setValue(TheApp.isTelevision() ? "dark" : "light");
            }
            ListPreference viewPreference = (ListPreference) findPreference("app_view");
            if (viewPreference.getValue() == null) {
                viewPreference.setValue(TheApp.isTelevision() ? "grid" : "sm_grid_lg_list");
            }
            // Each of the four action preferences gets its own handler kind, 0 to 3, in the order
            // listed.
            findPreference("clear_history").setOnPreferenceClickListener(new PreferenceClickHandler(0));
            findPreference("clear_cache").setOnPreferenceClickListener(new PreferenceClickHandler(1));
            findPreference("clear_suggestions").setOnPreferenceClickListener(new PreferenceClickHandler(2));
            findPreference("reset").setOnPreferenceClickListener(new PreferenceClickHandler(3));
        }

        @Override
        public void onResume() {
            super.onResume();
            // The listener is held only between onResume and onPause, so changes made while the
            // screen is hidden are not seen here.
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            // The flag is cleared for every key, not only for the one acted on below.
            AppUtils.settingsLoaded = false;
            if ("show_notifications".equals(key)) {
                Intent service = new Intent(getActivity(), FXNotify.class);
                // A missing value counts as on; turning the switch off also calls
                // AppState.stopPolling before the service is stopped.
                if (preferences.getBoolean(key, true)) {
                    getActivity().startService(service);
                } else {
                    AppState.stopPolling();
                    getActivity().stopService(service);
                }
            }
        }
    }
}
