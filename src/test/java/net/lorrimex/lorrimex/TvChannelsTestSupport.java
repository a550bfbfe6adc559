package net.lorrimex.lorrimex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.tvprovider.media.tv.TvContractCompat;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import net.lorrimex.stubserver.StubApiServer;
import net.lorrimex.tvprovider.TvProviderStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.AppUtils;

/** What the TV channel tests share: the device's TV provider, WorkManager, network, server, UI mode. */
final class TvChannelsTestSupport {
    static final String EPG_PERMISSION = "com.android.providers.tv.permission.WRITE_EPG_DATA";
    /** The account of the stand-in server's data that the signed-in tests use. */
    static final String TOKEN = "alice-7f3c9a51e2";

    private TvChannelsTestSupport() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The device's TV provider: the stand-in, registered under the platform's authority. */
    static void installTvProvider() {
        Robolectric.setupContentProvider(TvProviderStandIn.class, TvContractCompat.AUTHORITY);
    }

    /**
     * WorkManager as WorkManagerTestInitHelper sets it up (work-testing is not served at 2.7.x): an
     * in-memory database, work and tasks run on the calling thread, this process as the default one.
     * ListenableWorker.startWork is still posted to the main looper, so tests idle it (waitUntil).
     * Call it before networkOnline / networkOffline.
     */
    static void initWorkManager() {
        Context context = context();
        androidx.work.Configuration configuration = new androidx.work.Configuration.Builder()
                .setExecutor(Runnable::run)
                .setTaskExecutor(Runnable::run)
                .setDefaultProcessName(context.getPackageName())
                .setMinimumLoggingLevel(Log.DEBUG)
                .build();
        // The constraint trackers are a process-wide singleton: drop the one built on an earlier
        // test's context, whose network state it would go on reading.
        Trackers.setInstance(null);
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }

    /** A connected, validated network: WorkManager's CONNECTED constraint is met. */
    static void networkOnline() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /** No network: work with the CONNECTED constraint stays enqueued. */
    static void networkOffline() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Robolectric grants the app every permission its manifest requests; "not granted" is the
     * permission taken out of the package's requested ones.
     */
    static void revokeEpgPermission() {
        PackageInfo info = shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName());
        List<String> permissions = new ArrayList<>();
        List<Integer> flags = new ArrayList<>();
        for (int i = 0; i < info.requestedPermissions.length; i++) {
            if (!EPG_PERMISSION.equals(info.requestedPermissions[i])) {
                permissions.add(info.requestedPermissions[i]);
                flags.add(info.requestedPermissionsFlags[i]);
            }
        }
        info.requestedPermissions = permissions.toArray(new String[0]);
        info.requestedPermissionsFlags = new int[flags.size()];
        for (int i = 0; i < flags.size(); i++) {
            info.requestedPermissionsFlags[i] = flags.get(i);
        }
    }

    static boolean hasEpgPermission() {
        return context().getPackageManager().checkPermission(EPG_PERMISSION, context().getPackageName())
                == PackageManager.PERMISSION_GRANTED;
    }

    static void setTelevision(boolean television) {
        UiModeManager uiModeManager = (UiModeManager) context().getSystemService(Context.UI_MODE_SERVICE);
        shadowOf(uiModeManager).setCurrentModeType(television
                ? Configuration.UI_MODE_TYPE_TELEVISION : Configuration.UI_MODE_TYPE_NORMAL);
    }

    /** The app talks to this server (vso_address), as the account with this token (null: a guest). */
    static void useServer(StubApiServer server, String token) {
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("vso_address", server.getAddress()).commit();
        context().getSharedPreferences("lorrimex", Context.MODE_PRIVATE).edit()
                .putString("token", token == null ? "" : token).commit();
        // The preferences are read once per process: read them again.
        AppUtils.settingsLoaded = false;
    }

    /** Idles the main looper (where startWork and the HTTP answers run) until the condition holds. */
    static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("Timed out waiting for " + what);
    }

    static List<WorkInfo> uniqueWork(String name) throws Exception {
        return WorkManager.getInstance(context()).getWorkInfosForUniqueWork(name).get();
    }

    static boolean allFinished(String uniqueName) throws Exception {
        List<WorkInfo> infos = uniqueWork(uniqueName);
        for (WorkInfo info : infos) {
            if (!info.getState().isFinished()) {
                return false;
            }
        }
        return !infos.isEmpty();
    }

    static List<ContentValues> rows(Uri uri) {
        List<ContentValues> rows = new ArrayList<>();
        Cursor cursor = context().getContentResolver().query(uri, null, null, null, TvContractCompat.Channels._ID);
        while (cursor.moveToNext()) {
            ContentValues row = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, row);
            rows.add(row);
        }
        cursor.close();
        return rows;
    }

    static List<ContentValues> channels() {
        return rows(TvContractCompat.Channels.CONTENT_URI);
    }

    static List<ContentValues> programs(long channelId) {
        return rows(TvContractCompat.buildPreviewProgramsUriForChannel(channelId));
    }

    static ContentValues channel(String internalProviderId) {
        for (ContentValues row : channels()) {
            if (internalProviderId.equals(row.getAsString(TvContractCompat.Channels.COLUMN_INTERNAL_PROVIDER_ID))) {
                return row;
            }
        }
        return null;
    }

    /** A channel row as another writer would leave it, straight into the provider. */
    static long insertChannel(String internalProviderId, String displayName, String browsable) {
        ContentValues values = new ContentValues();
        values.put(TvContractCompat.Channels.COLUMN_INTERNAL_PROVIDER_ID, internalProviderId);
        values.put(TvContractCompat.Channels.COLUMN_DISPLAY_NAME, displayName);
        values.put(TvContractCompat.Channels.COLUMN_TYPE, TvContractCompat.Channels.TYPE_PREVIEW);
        values.put(TvContractCompat.Channels.COLUMN_BROWSABLE, browsable);
        Uri uri = context().getContentResolver().insert(TvContractCompat.Channels.CONTENT_URI, values);
        return Long.parseLong(uri.getLastPathSegment());
    }

    static long insertProgram(long channelId, String internalProviderId, String title) {
        ContentValues values = new ContentValues();
        values.put(TvContractCompat.PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
        values.put(TvContractCompat.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, internalProviderId);
        values.put(TvContractCompat.PreviewPrograms.COLUMN_TITLE, title);
        Uri uri = context().getContentResolver().insert(TvContractCompat.PreviewPrograms.CONTENT_URI, values);
        return Long.parseLong(uri.getLastPathSegment());
    }

    /** The server's own answer to GET /api/v2/channel/<name> for this token: its "items". */
    static JSONArray serverChannel(StubApiServer server, String name, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection)
                new URL("http://" + server.getAddress() + "/api/v2/channel/" + name).openConnection();
        if (token != null) {
            connection.setRequestProperty("Cookie", "token=" + token);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("items");
        } finally {
            connection.disconnect();
        }
    }
}
