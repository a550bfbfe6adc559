/*
 * Sets up a person-details screen and loads its data. Before super.onCreate, onCreate reads
 * preferences, applies the stored locale unless it is "-", and picks the dark theme; it then
 * inflates the layout and configures the toolbar. Each onStart requests the person named by the
 * "person_id" intent extra and hands the response to PersonDetailsHandler. onKeyDown records the
 * focused view so onKeyUp can tell whether a D-pad press began and ended on the same view before
 * moving focus between toolbar controls itself.
 */
package net.lorrimex.lorrimex;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;

import net.lorrimex.TheApp;

import unnamed.BackClickListener;
import unnamed.PersonDetailsHandler;
import unnamed.ToolbarUtils;
import unnamed.StringFormatter;
import unnamed.ActivityHelper;
import unnamed.ApiClient;
import unnamed.AppUtils;

public class PersonActivity extends AppCompatActivity {
    public static final int defaultCode = 0;

    /**
     * Focus snapshot taken in onKeyDown; onKeyUp only redirects focus when the current focus is
     * still this same view, meaning the framework did not move focus during the key press.
     */
    public View lastFocusedView;
    public Toolbar toolbar;
    /**
     * Cached toolbar overflow button, looked up lazily on the first D-pad press that needs it; if
     * the lookup returns null, the lookup runs again on the next press.
     */
    public View overflowButton;


    /* Activity implementation */

    @Override
    public final void onCreate(Bundle state) {
        // Loads preferences so that appLocale and resolveTheme below reflect current settings.
        AppUtils.loadPreferences();

        // A stored locale of "-" (in any case) leaves the context locale untouched; any other
        // value is parsed and applied to the base context.
        if (!"-".equalsIgnoreCase(AppUtils.appLocale)) {
            Context baseContext = getBaseContext();
            AppUtils.loadPreferences();
            TheApp.setLocale(baseContext, ToolbarUtils.parseLocale(AppUtils.appLocale));
        }

        // The theme is set before super.onCreate and setContentView so that the inflated views
        // pick it up.
        if ("dark".equalsIgnoreCase(AppUtils.resolveTheme()))
            this.setTheme(R.style.MainTheme_Dark);

        super.onCreate(state);
        ActivityHelper.setupActivity(this);
        setContentView(R.layout.activity_person);

        toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            // The overflow menu popup gets its own dark overlay, because the activity theme alone
            // does not style the popup.
            if ("dark".equalsIgnoreCase(AppUtils.resolveTheme()))
                toolbar.setPopupTheme(R.style.MainActivity_ThemeOverlay_Dark);

            toolbar.setTitle(R.string.toolbar_title);
            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayShowCustomEnabled(true);
            } else {
                toolbar.setNavigationOnClickListener(new BackClickListener(this, 0));
            }

            // This listener is set after the action bar branch, so variant 1 is the navigation
            // click handler in effect in both branches.
            toolbar.setNavigationOnClickListener(new BackClickListener(this, 1));
            toolbar.setNavigationIcon(AppCompatResources.getDrawable(this, R.drawable.ic_baseline_keyboard_backspace_24));
            toolbar.setOverflowIcon(AppCompatResources.getDrawable(this, R.drawable.ic_baseline_more_vert_24));
        }

        // Registers this activity with TheApp once setup is complete.
        TheApp.setCurrentActivity(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        ActivityHelper.setupActivity(this);

        // A missing extra yields 0, and the request is still sent with that id.
        int id = getIntent().getIntExtra("person_id", 0);

        // Runs on every onStart, so returning to this screen fetches the person again; the path is
        // built by StringFormatter.format from the prefix and the id.
        ApiClient.get(StringFormatter.format("/api/v2/person/", id), null, new PersonDetailsHandler(this));
    }

    /*
     * Remembers the focused view on key down, so that onKeyUp can move the focus
     * between the navigation button, the overflow button and the toolbar action
     * with DPAD_LEFT/DPAD_RIGHT.
     */

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        lastFocusedView = getCurrentFocus();

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {

        if (getCurrentFocus() == null)
            return super.onKeyUp(keyCode, event);

        // The toolbar navigation button is an AppCompatImageButton, so this branch covers it and
        // any other focused image button.
        if (getCurrentFocus() instanceof AppCompatImageButton) {

            // If focus changed between key down and key up, the framework already moved it, so the
            // event is left to default handling.
            if (lastFocusedView != getCurrentFocus()) {
                return super.onKeyUp(keyCode, event);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (overflowButton == null)
                    overflowButton = ToolbarUtils.findOverflowButton(toolbar);

                if (overflowButton != null)
                    overflowButton.requestFocus();

                return false;
            }

        } else if (getCurrentFocus().toString().contains("OverflowMenuButton")) {

            if (lastFocusedView != getCurrentFocus()) {
                return super.onKeyUp(keyCode, event);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (overflowButton == null)
                    overflowButton = ToolbarUtils.findOverflowButton(toolbar);

                // Focus jumps to the toolbar action only when the focused view is the cached
                // overflow button; otherwise the key falls through to default handling.
                if (getCurrentFocus() == overflowButton) {
                    View toolbarAction = ToolbarUtils.findToolbarAction(toolbar);
                    if (toolbarAction != null) {
                        toolbarAction.requestFocus();
                        return false;
                    }
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
