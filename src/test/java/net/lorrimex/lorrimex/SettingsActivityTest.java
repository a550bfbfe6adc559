/*
 * Tests the settings screen by opening SettingsActivity and driving its preference fragment
 * directly. It checks each default both on the screen and in the static AppUtils fields that
 * loadPreferences fills. It checks that a change is read again, and that turning notifications off
 * stops the FXNotify service. It also covers the clear actions for server history, cache files and
 * search suggestions, and the toast a guest gets instead of a history clear. Finally, the reset
 * action must remove the settings and the sign-in token and restart the app at the splash screen.
 */
package net.lorrimex.lorrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.provider.SearchRecentSuggestions;

import net.lorrimex.providers.SuggestionsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends ServerTestBase {
    private SettingsActivity activity;

    /**
     * Builds the activity and returns its settings fragment from the content container; the
     * activity is kept in a field for the shadow checks.
     */
    private SettingsActivity.SettingsFragment open() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        return (SettingsActivity.SettingsFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Calls the preference's click listener directly instead of performing a UI click, so a
     * preference without a listener throws NullPointerException here.
     */
    private static void click(SettingsActivity.SettingsFragment settings, String key) {
        Preference preference = settings.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    /**
     * The signed-in account's viewing history as the server returns it.
     */
    private String history() throws Exception {
        return fetch("/api/v2/history", ALICE);
    }

    @Test
    public void theScreenShowsTheDefaultsLoadPreferencesReadsAndAChangeIsReadAgain() {
        SettingsActivity.SettingsFragment settings = open();
        assertEquals("0", ((ListPreference) settings.findPreference("default_quality")).getValue());
        assertEquals("", ((ListPreference) settings.findPreference("default_player")).getValue());
        assertEquals("light", ((ListPreference) settings.findPreference("app_theme")).getValue());
        assertEquals("sm_grid_lg_list", ((ListPreference) settings.findPreference("app_view")).getValue());
        assertEquals("-", ((ListPreference) settings.findPreference("app_locale")).getValue());
        assertEquals("main", ((ListPreference) settings.findPreference("start_screen")).getValue());
        assertTrue(((CheckBoxPreference) settings.findPreference("remember_video_position")).isChecked());
        assertTrue(((CheckBoxPreference) settings.findPreference("play_next_episode")).isChecked());
        assertTrue(((CheckBoxPreference) settings.findPreference("show_notifications")).isChecked());
        assertFalse(((CheckBoxPreference) settings.findPreference("mx_hw_decode")).isChecked());
        // The static AppUtils fields must match the defaults shown on the screen.
        assertEquals(0, (int) AppUtils.defaultQuality);
        assertEquals("", AppUtils.defaultPlayer);
        assertEquals("light", AppUtils.appTheme);
        assertEquals("sm_grid_lg_list", AppUtils.appView);
        assertEquals("-", AppUtils.appLocale);
        assertEquals("main", AppUtils.startScreen);
        assertTrue(AppUtils.rememberVideoPosition && AppUtils.playNextEpisode && AppUtils.showNotifications);
        assertFalse(AppUtils.hardwareDecode);

        ((ListPreference) settings.findPreference("app_theme")).setValue("dark");
        ((CheckBoxPreference) settings.findPreference("show_notifications")).setChecked(false);
        // Changes written through the preferences reach AppUtils only after loadPreferences runs
        // again.
        AppUtils.loadPreferences();
        assertEquals("dark", AppUtils.resolveTheme());
        assertFalse(AppUtils.showNotifications);
        // Turning notifications off stops FXNotify, which shows up as the activity's next stopped
        // service.
        assertEquals(FXNotify.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void clearingHistoryCachesAndSuggestions() throws Exception {
        // A signed-in account is needed for the history clear to reach the server.
        loadAccount(ALICE);
        Robolectric.setupContentProvider(SuggestionsProvider.class, SuggestionsProvider.AUTHORITY);
        // One stored query and one cache file give the later clear actions something to remove.
        new SearchRecentSuggestions(context(), SuggestionsProvider.AUTHORITY, SuggestionsProvider.MODE).saveRecentQuery("orchard", null);
        File cached = new File(context().getCacheDir(), "poster.png");
        assertTrue(cached.createNewFile());
        SettingsActivity.SettingsFragment settings = open();
        // The history must hold an item first, so that an empty list afterwards shows the clear
        // worked.
        assertTrue(history().contains("\"id\":11"));

        click(settings, "clear_history");
        // History is cleared through the server, so its answer is polled until the items list is
        // empty.
        waitFor(() -> {
            try {
                return history().contains("\"items\":[]");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        click(settings, "clear_cache");
        // The cache and suggestions clears are checked straight after the click, with no waiting.
        assertFalse(cached.exists());
        click(settings, "clear_suggestions");
        Cursor cursor = context().getContentResolver().query(
                Uri.parse("content://" + SuggestionsProvider.AUTHORITY + "/suggestions"), null, null, null, null);
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    @Test
    public void aGuestClearsNoHistory() throws Exception {
        loadAccount(null);
        SettingsActivity.SettingsFragment settings = open();
        click(settings, "clear_history");
        // A guest gets the sign-in-first toast instead.
        assertEquals(activity.getString(R.string.sign_in_first), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetForgetsEverySettingAndTheAccountAndRestartsTheApp() {
        signIn(ALICE);
        SettingsActivity.SettingsFragment settings = open();
        ((ListPreference) settings.findPreference("app_theme")).setValue("dark");
        click(settings, "reset");
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context()).contains("app_theme"));
        assertFalse(context().getSharedPreferences("lorrimex", Context.MODE_PRIVATE).contains("token"));
        // The restart is expected within 1000 ms of main-looper time, so the looper is advanced by
        // that much before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set, so the splash screen starts in a fresh task.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
