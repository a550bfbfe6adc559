/*
 * An About screen. It applies the stored locale and theme, then sets up a toolbar with a back
 * arrow and overflow icon. It reads the installed version name from the package manager and shows
 * it with the app name. Finally it asks the update-check endpoint, passing that version and the
 * status text view to the response handler.
 */
package net.lorrimex.lorrimex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import net.lorrimex.TheApp;

import unnamed.LorrimexResponseHandler;
import unnamed.ToolbarUtils;
import unnamed.ToolbarNavListener;
import unnamed.ApiClient;
import unnamed.AppUtils;

public class AboutActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    public String latestVersion = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.loadPreferences();

        // The locale is applied only when the stored value is not "-", compared
        // case-insensitively. With "-" the system locale stays in force.
        if(!"-".equalsIgnoreCase(AppUtils.appLocale)) {
            Context baseContext = getBaseContext();
            AppUtils.loadPreferences();
            TheApp.setLocale(baseContext, ToolbarUtils.parseLocale(AppUtils.appLocale));
        }

        // Chosen before setContentView so the inflated views use the dark or the no-action-bar
        // theme.
        setTheme(("dark".equalsIgnoreCase(AppUtils.resolveTheme())) ?
                R.style.AppTheme_Dark : R.style.AppTheme_NoActionBar);

        setContentView(R.layout.activity_about);
        Toolbar toolbar =  findViewById(R.id.toolbar);
        if(null != toolbar) {

            if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                toolbar.setPopupTheme(R.style.AppTheme_Dark_Popup);
            }

            toolbar.setTitle(R.string.about_app);
            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayShowCustomEnabled(true);
            } else {
                // When no action bar is available, the toolbar's navigation click handler is set
                // here.
                toolbar.setNavigationOnClickListener(new ToolbarNavListener(this, 0));
            }

            // This handler replaces the one set in the else branch, so every navigation click
            // reaches this one whichever branch ran.
            toolbar.setNavigationOnClickListener(new ToolbarNavListener(this, 1));
            toolbar.setNavigationIcon(this.getResources().getDrawable(R.drawable.ic_back_arrow));
            toolbar.setOverflowIcon(this.getResources().getDrawable(R.drawable.ic_overflow));
        }

        // "N/A" remains shown if the package lookup throws.
        String version = "N/A";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TextView titleText   = findViewById(R.id.AboutTitleText);
        TextView versionText = findViewById(R.id.AboutVersionInfo);
        TextView statusText  = findViewById(R.id.AboutStatusText);

        Button   tgButton = findViewById(R.id.AboutContactTGBtn);
        TextView tgLink   = findViewById(R.id.AboutContactInfo);

        titleText.setText(getString(R.string.app_name_full));
        // The version name fills the placeholder of the version_info string.
        versionText.setText(getString(R.string.version_info, version));
        tgButton.setText(R.string.join_tg);
        tgLink.setText("https://t.me/acmechannel");

        if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
            titleText.setTextColor(getResources().getColor(R.color.textPrimary));
            versionText.setTextColor(getResources().getColor(R.color.textPrimary));
            statusText.setTextColor(getResources().getColor(R.color.textPrimary));
        }

        // The check sends no parameters.
        ApiClient.get("/api/v2/check_update", null, new LorrimexResponseHandler(this, version, statusText));
        tgButton.setOnClickListener(new ToolbarNavListener(this, 2));

    }
}
