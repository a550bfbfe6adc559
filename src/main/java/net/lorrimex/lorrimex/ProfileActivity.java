/*
 * Shows the account profile from the data held in TheApp.localeStore. onCreate applies the stored
 * locale, inflates the layout, recolors selected views for the dark theme, and configures the
 * toolbar. It then either fills the profile through populateProfile or shows an error view with a
 * refresh button. If the store is not ready, refreshTask is run once during onCreate before that
 * choice is made. The options menu wires a SearchView to this activity's searchable configuration.
 * Key handling works like the person screen's, but moves focus between the navigation button, the
 * search action and the toolbar action.
 */
package net.lorrimex.lorrimex;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.SimpleDateFormat;

import net.lorrimex.TheApp;

import unnamed.RefreshRunnable;
import unnamed.ProfileClickListener;
import unnamed.RotateOnClickListener;
import unnamed.VideoPlayerClickHandler;
import unnamed.ToolbarUtils;
import unnamed.CenterCropTransform;
import unnamed.HeaderInfo;
import unnamed.AppState;
import unnamed.ActivityHelper;
import unnamed.AppUtils;

public class ProfileActivity extends AppCompatActivity {
    public static final int defaultCode = 0;
    /**
     * Call-to-action link that receives listener variant 0 in onCreate.
     */
    public TextView actionText;
    /**
     * Built with this activity and the value 10; onCreate runs it directly, on the calling thread,
     * when the profile store is not ready.
     */
    public final RefreshRunnable refreshTask =
            new RefreshRunnable(ProfileActivity.this, 10);
    public View lastFocusedView;
    public Toolbar toolbar;


    /* Activity implementation */

    @Override
    public final void onCreate(Bundle state) {
        // Here super.onCreate runs first, so the locale is applied afterwards.
        super.onCreate(state);
        AppUtils.loadPreferences();

        if (!"-".equalsIgnoreCase(AppUtils.appLocale)) {
            Context baseContext = getBaseContext();
            AppUtils.loadPreferences();
            TheApp.setLocale(baseContext, ToolbarUtils.parseLocale(AppUtils.appLocale));
        }

        ActivityHelper.setupActivity(this);
        setContentView(R.layout.activity_profile);

        actionText = findViewById(R.id.unauthorized_cta_link);
        actionText.setOnClickListener(new ProfileClickListener(this, 0));

        // header aliases TheApp.localeStore; its ready flag is read both before and after
        // refreshTask runs, so a store that becomes ready during that call gets populated.
        HeaderInfo header = TheApp.localeStore;

        if (!header.ready)
            refreshTask.run();

        // The layout is already inflated at this point, so setting the theme does not recolor
        // existing views; backgrounds and text colors are applied to each view directly, and each
        // lookup is null-checked.
        if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
            this.setTheme(R.style.ProfileTheme_Dark);

            ConstraintLayout mainView = findViewById(R.id.activity_profile);
            if (mainView != null)
                mainView.setBackgroundResource(R.color.dark_background);

            LinearLayout contentHead = findViewById(R.id.profile_head);
            if (contentHead != null)
                contentHead.setBackgroundResource(R.color.dark_background);

            LinearLayout errorHead = findViewById(R.id.error_view);
            if (errorHead != null)
                errorHead.setBackgroundResource(R.color.dark_background);

            TextView profileHeader = findViewById(R.id.title);
            if (profileHeader != null)
                profileHeader.setTextColor(getResources().getColor(R.color.colorWhite));

            TextView userName = findViewById(R.id.user_name);
            if (userName != null)
                userName.setTextColor(getResources().getColor(R.color.colorWhite));

            TextView accountExpiry = findViewById(R.id.expires_at);
            if (accountExpiry != null)
                accountExpiry.setTextColor(getResources().getColor(R.color.colorWhite));

            TextView qualityCaption = findViewById(R.id.quality_caption);
            if (qualityCaption != null)
                qualityCaption.setTextColor(getResources().getColor(R.color.colorWhite));

            TextView qualityLabel = findViewById(R.id.quality_label);
            if (qualityLabel != null)
                qualityLabel.setTextColor(getResources().getColor(R.color.colorWhite));
        }

        toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            toolbar.setTitle(R.string.toolbar_logo);
            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayShowCustomEnabled(true);
            } else {
                toolbar.setNavigationOnClickListener(new ProfileClickListener(this, 1));
            }

            // Set after the action bar branch, so variant 2 is the navigation handler in effect
            // whichever branch ran.
            toolbar.setNavigationOnClickListener(new ProfileClickListener(this, 2));
            toolbar.setNavigationIcon(AppCompatResources.getDrawable(this, R.drawable.ic_baseline_keyboard_backspace_24));
            toolbar.setOverflowIcon(AppCompatResources.getDrawable(this, R.drawable.ic_baseline_more_vert_24));
        }

        TheApp.setCurrentActivity(this);

        if (header.ready) {
            populateProfile();
        } else {
            View profileMissingView = findViewById(R.id.error_view);
            View progressView = findViewById(R.id.loading_progress);
            TextView errorTextView = findViewById(R.id.error_message);

            // The failure text is formatted with AppState.appVersion as its argument.
            if (errorTextView != null)
                errorTextView.setText(getResources().getString(R.string.failure_status_text,
                        AppState.appVersion));
            if (profileMissingView != null) {
                profileMissingView.setVisibility(View.VISIBLE);

                // The refresh button is not null-checked, so the layout must contain it whenever
                // error_view exists; progressView may be null and is passed along unchanged.
                Button refreshButton = findViewById(R.id.errors_refresh_button);
                refreshButton.setOnClickListener(
                        new RotateOnClickListener(this, progressView, profileMissingView));
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;

        if (searchItem != null) {
            // The cast assumes the menu item's action view is the androidx SearchView; a maximum
            // width of Integer.MAX_VALUE lets it expand across the toolbar.
            searchView = (SearchView) searchItem.getActionView();
            searchView.setMaxWidth(Integer.MAX_VALUE);
        }

        if (searchView != null && searchManager != null) {
            // Searchable info comes from this activity's own component, so the search
            // configuration is the one declared for ProfileActivity.
            searchView.setSearchableInfo(
                    searchManager.getSearchableInfo(getComponentName()));
        }

        // Returning true makes the inflated menu visible.
        return true;
    }

    /*
     * Remembers the focused view on key down, so that onKeyUp can move the focus
     * between the navigation button, the search action and the toolbar action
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

        if (getCurrentFocus() instanceof AppCompatImageButton) {

            if (lastFocusedView != getCurrentFocus()) {
                return super.onKeyUp(keyCode, event);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // DPAD_LEFT from an unchanged image button, such as the navigation button, moves
                // focus to the search action; the toolbar field is used here without a null check.
                View searchAction = toolbar.findViewById(R.id.action_search);
                if (searchAction != null) {
                    searchAction.requestFocus();
                    return false;
                }
            }

        } else if (getCurrentFocus() instanceof ActionMenuItemView) {

            if (lastFocusedView != getCurrentFocus()) {
                return super.onKeyUp(keyCode, event);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && getCurrentFocus().getId() == R.id.action_search) {
                View toolbarAction = ToolbarUtils.findToolbarAction(toolbar);
                if (toolbarAction != null) {
                    toolbarAction.requestFocus();
                    return false;
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Fill profile with the stored account data
     * and apply other changes in elements view
     */
    public final void populateProfile() {

        // Everything inside this block depends on user_info_view being present; the help icon and
        // access-state sections below run either way.
        View profileDataView = findViewById(R.id.user_info_view);

        if (profileDataView != null) {
            profileDataView.setVisibility(View.VISIBLE);

            TextView loginView = findViewById(R.id.profile_login);
            if (loginView != null)
                loginView.setText(TheApp.localeStore.login);

            TextView userNameView = findViewById(R.id.user_name);
            // The user name view is not null-checked, so the layout must provide it.
            userNameView.setText(TheApp.localeStore.displayName);

            if (TheApp.localeStore.avatarUrl != null) {
                ImageView avatar = findViewById(R.id.user_avatar);

                if (avatar != null) {
                    // The avatar is loaded at 128 by 128 with a center crop and then passed
                    // through CenterCropTransform; the default user icon is shown while loading
                    // and on failure. A null avatarUrl skips the request and leaves the current
                    // image.
                    RequestCreator request = Picasso.get().load(TheApp.localeStore.avatarUrl);
                    request.resize(128, 128);
                    request.centerCrop(Gravity.CENTER);
                    request.transform(new CenterCropTransform());
                    request.placeholder(R.mipmap.ic_user_default);
                    request.error(R.mipmap.ic_user_default);
                    request.into(avatar);
                }
            }

            TextView qualityLabel = findViewById(R.id.quality_label);

            if (qualityLabel != null) {
                // An empty key is written back into the store as "AUTO", so later readers also see
                // "AUTO". If the names map is missing or lacks the key, the label shows "N/A". For
                // example, "" becomes "AUTO" and then shows entries.get("AUTO") if that entry
                // exists.
                if ("".equalsIgnoreCase(TheApp.localeStore.selectedKey))
                    TheApp.localeStore.selectedKey = "AUTO";

                String qualityName = "N/A";

                if (TheApp.localeStore.entries != null &&
                        TheApp.localeStore.entries.containsKey(
                                TheApp.localeStore.selectedKey)) {
                    qualityName = TheApp.localeStore.entries.get(
                            TheApp.localeStore.selectedKey);
                }

                qualityLabel.setText(qualityName);
            }

            Button accountButton = findViewById(R.id.account_settings_button);
            if (accountButton != null)
                accountButton.setOnClickListener(new ProfileClickListener(this, 3));

            Button mediaPlayButton = findViewById(R.id.media_options_button);
            if (mediaPlayButton != null)
                mediaPlayButton.setOnClickListener(new VideoPlayerClickHandler(this, qualityLabel));
        }

        ImageView helpIcon = findViewById(R.id.help_icon);
        if (helpIcon != null) {
            helpIcon.setOnClickListener(new ProfileClickListener(this, 4));
        }

        // Three access states: subscribed shows the premium icon and expiry; not subscribed and
        // without access shows the call-to-action and hides the icon and expiry; access without a
        // subscription shows the verified icon and expiry. The views in these branches are not
        // null-checked.
        if (TheApp.localeStore.subscribed) {
            View unauthorized = findViewById(R.id.unauthorized);
            unauthorized.setVisibility(View.GONE);

            View authorized = findViewById(R.id.unauthorized_cta_text);
            authorized.setVisibility(View.GONE);

            ImageView premiumIcon = findViewById(R.id.premium_icon);
            premiumIcon.setVisibility(View.VISIBLE);
            premiumIcon.setImageResource(R.drawable.premium_account);

            TextView premiumInfo = findViewById(R.id.expires_at);
            premiumInfo.setVisibility(View.VISIBLE);

            if (TheApp.localeStore.expiresAt != null) {
                // The expiry is formatted as two-digit day, two-digit month and four-digit year,
                // separated by dots, in the app locale. If expiresAt is null, the expiry view is
                // shown but its text is left unchanged.
                String premiumExpiry = new SimpleDateFormat("dd.MM.yyyy",
                        TheApp.getLocale(ProfileActivity.this))
                        .format(TheApp.localeStore.expiresAt);
                String premiumExpiryText = getString(R.string.premium_account_until_website, premiumExpiry);
                premiumInfo.setText(premiumExpiryText);
            }

        } else if (!TheApp.localeStore.hasAccess) {
            View unauthorizedView = findViewById(R.id.unauthorized);
            unauthorizedView.setVisibility(View.VISIBLE);

            TextView unauthorizedText = findViewById(R.id.unauthorized_cta_text);
            unauthorizedText.setVisibility(View.VISIBLE);
            // The call-to-action text is reset on every call, since the subscribed branches hide
            // this view but do not change its text.
            unauthorizedText.setText(getResources().getString(R.string.free_account_status_website));

            View premiumView = findViewById(R.id.premium_icon);
            premiumView.setVisibility(View.GONE);

            View expiresView = findViewById(R.id.expires_at);
            expiresView.setVisibility(View.GONE);
        } else {
            View unauthorized = findViewById(R.id.unauthorized);
            unauthorized.setVisibility(View.GONE);

            View authorized = findViewById(R.id.unauthorized_cta_text);
            authorized.setVisibility(View.GONE);

            ImageView premiumIcon = findViewById(R.id.premium_icon);
            premiumIcon.setVisibility(View.VISIBLE);
            // Same layout as the subscribed branch, but with the verified-user icon instead of the
            // premium one.
            premiumIcon.setImageResource(R.drawable.ic_baseline_verified_user_24);

            TextView premiumInfo = findViewById(R.id.expires_at);
            premiumInfo.setVisibility(View.VISIBLE);


            if (TheApp.localeStore.expiresAt != null) {
                String accountExpiry = new SimpleDateFormat("dd.MM.yyyy",
                        TheApp.getLocale(ProfileActivity.this))
                        .format(TheApp.localeStore.expiresAt);
                String premiumExpiryText = getString(R.string.premium_account_until_website, accountExpiry);
                premiumInfo.setText(premiumExpiryText);
            }
        }
        profileDataView.setVisibility(View.VISIBLE);
    }
}
