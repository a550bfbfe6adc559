package net.lorrimex.lorrimex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import net.lorrimex.stubserver.StubApiServer;

import org.junit.After;
import org.junit.Before;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import unnamed.AppUtils;

/** Starts the stand-in API server in-process and points the app at it, as the vso_address setting does. */
public abstract class ServerTestBase {
    protected static final String ALICE = "alice-7f3c9a51e2";
    protected StubApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubApiServer(0);
        server.start();
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("vso_address", server.getAddress()).commit();
        AppUtils.settingsLoaded = false;
        // Robolectric starts no content provider from the manifest: Picasso's, which gives it its
        // context, is set up here as Android would.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs the app in as the account with this token (the website's sign-in is not rebuilt). */
    protected static void signIn(String token) {
        context().getSharedPreferences("lorrimex", Context.MODE_PRIVATE).edit().putString("token", token).commit();
    }

    /** Runs the main looper until the condition holds: network answers arrive on other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** What the server answers to a GET, as the given account. */
    protected String fetch(String path, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + server.getAddress() + path).openConnection();
        if (token != null) {
            connection.setRequestProperty("Cookie", "token=" + token);
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Signs in (null: a guest) and loads the account into TheApp.localeStore, as the splash screen does. */
    protected static void loadAccount(String token) throws InterruptedException {
        if (token != null) {
            signIn(token);
        }
        unnamed.AppState.ready = false;
        unnamed.AppState.loadState();
        waitFor(() -> unnamed.AppState.ready);
    }
}
