/*
 * Holds process-wide static state for the app: weak references to the application context and the
 * current activity, session and dialog flags, a drawer, a HeaderInfo and the Firebase Analytics
 * instance. onCreate fills the context reference and analytics, and getAppContext, setLocale and
 * isTelevision read that reference, so they work only after onCreate has run. The locale helpers
 * read the locale from a context's configuration or write it into both the given context's
 * resources and the application's resources.
 */
package net.lorrimex;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.Locale;

import unnamed.HeaderInfo;
import unnamed.LocaleCompat;

public class TheApp extends MultiDexApplication {
    /**
     * Weak so it does not keep the context alive; it stays null until onCreate assigns it.
     */
    public static WeakReference appContextRef;
    public static DrawerLayout drawerLayout;
    public static boolean sessionFlag = false;
    public static final HeaderInfo localeStore = new HeaderInfo();
    public static WeakReference currentActivityRef = null;
    public static boolean initialized = false;
    public static boolean pendingRestart = false;
    public static FirebaseAnalytics analytics = null;
    public static boolean guestHintShown = false;
    public static boolean dialogShown = false;

    public static Context getAppContext() {
        return (Context) appContextRef.get();
    }

    public static void setCurrentActivity(Activity activity) {
        // Held weakly so a finished activity can still be collected, after which
        // getCurrentActivity returns null.
        currentActivityRef = new WeakReference(activity);
    }

    public static Locale getLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // From API 24 on, the locale comes from the configuration's locale list through
        // LocaleCompat; older versions read the single locale field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleCompat.fromLocaleList(configuration.getLocales()) : configuration.locale;
    }

    public static void setLocale(Context context, Locale locale) {
        // The application configuration gets the new locale and is pushed into both the given
        // context's resources and the application's resources, using the given context's display
        // metrics each time.
        Configuration configuration = getAppContext().getResources().getConfiguration();
        configuration.locale = locale;
        context.getResources().getConfiguration().locale = locale;
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        getAppContext().getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    public static boolean isTelevision() {
        // True only when the UI mode type is television.
        return ((UiModeManager) getAppContext().getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static Activity getCurrentActivity() {
        WeakReference activityRef = currentActivityRef;
        if (activityRef == null) {
            return null;
        }
        return (Activity) activityRef.get();
    }

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        appContextRef = new WeakReference(getApplicationContext());
        // Lets AppCompat load vector drawables that are referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        analytics = FirebaseAnalytics.getInstance(this);
    }
}
