/*
 * Hosts the speed test screen. onCreate applies the locale and theme, sets up the toolbar and a
 * start button that toggles a run, then asks the server for the test details. The button acts on
 * the speedTester field, which stays null until that answer has set it, and onDestroy aborts any
 * run still going.
 */
package net.lorrimex.lorrimex;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;

import java.util.Locale;

import net.lorrimex.TheApp;

import org.json.JSONObject;

import unnamed.ActivityHelper;
import unnamed.ActivityHolder;
import unnamed.ApiClient;
import unnamed.ApiResponseHandler;
import unnamed.AppUtils;
import unnamed.BackClickListener;
import unnamed.SpeedTester;
import unnamed.ToolbarUtils;

/**
 * The connection's speed to the app's server: the server names its test server (ApiResponseHandler
 * kind 1 sets up speedTester with it), and the start button measures address, ping, jitter,
 * download and upload.
 */
public class SpeedTestActivity extends AppCompatActivity {
    public JSONObject responseJson;
    public SpeedTester speedTester;

    /** A value with two decimals below 10, one below 100, none above. */
    public static String formatSpeed(SpeedTestActivity activity, double value) {
        Locale locale = TheApp.getLocale(activity);
        // For example, 9.876 gives "9.88", 45.67 gives "45.7" and 123.4 gives "123"; the locale
        // picks the decimal separator.
        if (value < 10) {
            return String.format(locale, "%.2f", value);
        }
        return value < 100 ? String.format(locale, "%.1f", value) : String.format(locale, "%.0f", value);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppUtils.loadPreferences();
        if (!"-".equalsIgnoreCase(AppUtils.appLocale)) {
            TheApp.setLocale(getBaseContext(), ToolbarUtils.parseLocale(AppUtils.appLocale));
        }
        if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
            setTheme(R.style.AppTheme_Dark);
        }
        super.onCreate(savedInstanceState);
        ActivityHelper.setupActivity(this);
        setContentView(R.layout.activity_speed_test);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.speed_test);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(AppCompatResources.getDrawable(this, R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new BackClickListener(this, 1));

        Button start = findViewById(R.id.speed_start_button);
        start.setOnClickListener(view -> {
            // Before the server's answer has set a tester, a press only shows a not-ready toast.
            if (speedTester == null) {
                Toast.makeText(this, R.string.speed_not_ready, Toast.LENGTH_SHORT).show();
            } else if (speedTester.state == 1) {
                speedTester.abort();
                start.setText(R.string.speed_start);
            } else {
                ((TextView) findViewById(R.id.speed_server_text)).setText(speedTester.server.name);
                start.setText(R.string.speed_stop);
                speedTester.start(new ActivityHolder(this));
            }
        });

        ApiClient.get("/api/v2/speedtest", null, new ApiResponseHandler(this, 1));
    }

    @Override
    protected final void onDestroy() {
        // Aborting here keeps a run from going on after the screen is gone.
        if (speedTester != null) {
            speedTester.abort();
        }
        super.onDestroy();
    }
}
