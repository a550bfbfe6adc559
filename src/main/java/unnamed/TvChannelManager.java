/*
 * Publishes this app's five preview channels to the Android TV provider and schedules their
 * background syncs, on API 26 and later. The constructor fills a map keyed by internal provider
 * id. It then reads the provider's channel rows and copies the row id and browsable flag into the
 * matching entries. publishChannels inserts a row with a logo for each entry that has no row id,
 * then enqueues a one-time program sync for every channel row. scheduleChannelSync checks the EPG
 * write permission, publishes, enqueues a 30-minute periodic sync and starts one background task.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.tvprovider.media.tv.Channel;
import androidx.tvprovider.media.tv.ChannelLogoUtils;
import androidx.tvprovider.media.tv.TvContractCompat;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.MainActivity;
import net.lorrimex.lorrimex.R;
import net.lorrimex.services.SyncTVChannelsWorker;
import net.lorrimex.workers.SyncChannelProgramsWorker;

public final class TvChannelManager {

    /**
     * Keyed by internal provider id. The same string is stored in each provider row, which is how
     * loadChannelStates finds the entry for a row.
     */
    public final HashMap<String, ChannelInfo> channels = new HashMap<>();

    public TvChannelManager() {
        // Below API 26 the map stays empty and the provider is not queried.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        // Every id starts with "fx-chan-". publishChannels strips that prefix to build the
        // channel's app link.
        ChannelInfo ch = new ChannelInfo();
        ch.internalProviderId = "fx-chan-novunku";
        ch.displayName = TheApp.getAppContext().getResources().getString(R.string.tvchname_novunku);
        ch.description = TheApp.getAppContext().getResources().getString(R.string.tvchdesc_novunku);
        channels.put(ch.internalProviderId, ch);

        ch = new ChannelInfo();
        ch.internalProviderId = "fx-chan-popular";
        ch.displayName = TheApp.getAppContext().getResources().getString(R.string.tvchname_popular);
        ch.description = TheApp.getAppContext().getResources().getString(R.string.tvchdesc_popular);
        channels.put(ch.internalProviderId, ch);

        ch = new ChannelInfo();
        ch.internalProviderId = "fx-chan-uhd";
        ch.displayName = TheApp.getAppContext().getResources().getString(R.string.tvchname_uhd);
        ch.description = TheApp.getAppContext().getResources().getString(R.string.tvchdesc_uhd);
        channels.put(ch.internalProviderId, ch);

        ch = new ChannelInfo();
        ch.internalProviderId = "fx-chan-history";
        ch.displayName = TheApp.getAppContext().getResources().getString(R.string.tvchname_history);
        ch.description = TheApp.getAppContext().getResources().getString(R.string.tvchdesc_history);
        channels.put(ch.internalProviderId, ch);

        ch = new ChannelInfo();
        ch.internalProviderId = "fx-chan-fav";
        ch.displayName = TheApp.getAppContext().getResources().getString(R.string.tvchname_fav);
        ch.description = TheApp.getAppContext().getResources().getString(R.string.tvchdesc_fav);
        channels.put(ch.internalProviderId, ch);

        // Runs after all five entries exist, so channels already in the provider get their row id
        // here. publishChannels then skips them instead of inserting a second row.
        loadChannelStates();
    }

    /**
     * Does nothing below API 26 or when the app lacks the WRITE_EPG_DATA permission; in those
     * cases no channel, periodic work or background task is created.
     */
    static public void scheduleChannelSync() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        PackageManager packageManager = TheApp.getAppContext().getPackageManager();
        int permission = packageManager.checkPermission(
                "com.android.providers.tv.permission.WRITE_EPG_DATA", TheApp.getAppContext().getPackageName());

        if (permission == PackageManager.PERMISSION_GRANTED) {
            // A new manager is built on each call, so which channels already exist is decided by
            // the provider query in its constructor.
            TvChannelManager channelManager = new TvChannelManager();
            channelManager.publishChannels();

            androidx.work.Constraints.Builder constraintBuilder = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED);

            // Runs the channel worker about every 30 minutes, and only while a network connection
            // is available.
            PeriodicWorkRequest updateWorkRequest =
                    new PeriodicWorkRequest.Builder(SyncTVChannelsWorker.class, 30, TimeUnit.MINUTES)
                            .setConstraints(constraintBuilder.build())
                            .build();

            // KEEP leaves an existing job with the same unique name in place, so calling this
            // again does not restart the 30-minute schedule.
            WorkManager
                    .getInstance(TheApp.getAppContext())
                    .enqueueUniquePeriodicWork("FX-CHAN-UPDATER", ExistingPeriodicWorkPolicy.KEEP, updateWorkRequest);

            try {
                // Works asynchronously
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Handler handler = new Handler(Looper.getMainLooper());
                executor.execute(new IndexedRunnable(
                        handler,
                        18
                ));
                // Its thread ends once the task has run.
                executor.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Enqueues one program-sync worker for each channel row the provider returns, passing the row
     * id as CHANNEL_ID and the internal provider id as CHANNEL_NAME. It checks neither the API
     * level nor the permission itself, and a null cursor means nothing is enqueued.
     */
    static public void enqueueProgramSyncs() {

        androidx.work.Constraints.Builder syncConstraintBuilder = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED);

        String[] projection = {
                TvContractCompat.Channels._ID,
                TvContractCompat.Channels.COLUMN_INTERNAL_PROVIDER_ID,
                TvContractCompat.Channels.COLUMN_BROWSABLE
        };

        Cursor cursor = TheApp.getAppContext().getContentResolver()
                .query(TvContractCompat.Channels.CONTENT_URI, projection, null, null, null);

        if (cursor != null ) {
            if (cursor.moveToFirst()) {
                do {
                    // Defaults to the empty string, so CHANNEL_NAME is set even for rows without a
                    // provider id.
                    String ch_intprovider_id = "";
                    int ch_intprovider_id_idx = cursor.getColumnIndex(TvContractCompat.Channels.COLUMN_INTERNAL_PROVIDER_ID);
                    if (ch_intprovider_id_idx >= 0 && !cursor.isNull(ch_intprovider_id_idx)) {
                        ch_intprovider_id = cursor.getString(ch_intprovider_id_idx);
                    }

                    int ch_rowid_idx = cursor.getColumnIndex(TvContractCompat.Channels._ID);
                    // A row without an id gets no work, because the id is both the worker's input
                    // and part of the unique work name.
                    if (ch_rowid_idx >= 0 && !cursor.isNull(ch_rowid_idx)) {
                        Data data = new Data.Builder()
                                .putLong("CHANNEL_ID", cursor.getLong(ch_rowid_idx))
                                .putString("CHANNEL_NAME", ch_intprovider_id)
                                .build();

                        OneTimeWorkRequest updateWorkRequest =
                                new OneTimeWorkRequest.Builder(SyncChannelProgramsWorker.class)
                                        .setConstraints(syncConstraintBuilder.build())
                                        .setInputData(data)
                                        .build();

                        // Example: row id 42 gives the name "upd_channel_sync_42". KEEP means a
                        // sync that is still pending or running for that row is not queued twice.
                        WorkManager.getInstance(TheApp.getAppContext())
                                .enqueueUniqueWork("upd_channel_sync_" + cursor.getLong(ch_rowid_idx),
                                        ExistingWorkPolicy.KEEP,
                                        updateWorkRequest);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    /**
     * Builds the TV input id from the MainActivity component, and every inserted channel carries
     * that id. Entries are visited in HashMap order, not in the order they were added.
     */
    public void publishChannels() {
        Context context = TheApp.getAppContext();
        ComponentName componentName = new ComponentName(context, MainActivity.class.getName());
        String chInputId = TvContractCompat.buildInputId(componentName);

        for (Map.Entry<String, ChannelInfo> ch_info_el: channels.entrySet()) {
            ChannelInfo ch_info = ch_info_el.getValue();
            Uri chUri;
            Channel tvChan;
            // An entry whose channelId is below 1 is treated as not yet in the provider and is
            // inserted as a new preview channel. An entry that already has a row id is left as is.
            if (ch_info.channelId < 1) {
                String permChIntId = ch_info.internalProviderId.replace("fx-chan-", "");
                tvChan = new Channel.Builder()
                        .setDisplayName(ch_info.displayName)
                        .setDescription(ch_info.description)
                        .setType(TvContractCompat.Channels.TYPE_PREVIEW)
                        .setInputId(chInputId)
                        .setAppLinkIntentUri(Uri.parse("tvapp://tv.example/channel/" + permChIntId))
                        .setInternalProviderId(ch_info.internalProviderId)
                        .build();

                // insert returns the new row's URI. ContentUris.parseId reads the row id from its
                // last segment, and that id is used for both the logo and channelId.
                chUri = TheApp.getAppContext()
                        .getContentResolver()
                        .insert(TvContractCompat.Channels.CONTENT_URI, tvChan.toContentValues());

                Bitmap ch_logo = null;
                try {
                    // Turns the tile drawable into a bitmap according to its type. A
                    // VectorDrawable is drawn onto a new ARGB_8888 bitmap at its intrinsic size,
                    // an AdaptiveIconDrawable goes through ToolbarUtils, and anything else is
                    // decoded as a bitmap resource.
                    Drawable drawable = AppCompatResources.getDrawable(TheApp.getAppContext(), R.drawable.tv_tile_00);
                    if (drawable instanceof VectorDrawable) {
                        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                        ch_logo = bitmap;
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drawable instanceof AdaptiveIconDrawable)
                            ch_logo = ToolbarUtils.drawableToBitmap((AdaptiveIconDrawable) drawable);
                        else
                            ch_logo = BitmapFactory.decodeResource(TheApp.getAppContext().getResources(), R.drawable.tv_tile_00);
                    }
                } catch (Exception e) {
                    // If the conversion throws, the logo stays null and the inserted channel row
                    // is kept.
                    e.printStackTrace();
                }

                ChannelLogoUtils.storeChannelLogo(
                        TheApp.getAppContext(),
                        ContentUris.parseId(chUri),
                        ch_logo);

                // Recording the id means a later publishChannels call on this instance does not
                // insert the channel again.
                ch_info.channelId = ContentUris.parseId(chUri);
            }
        }

        // Runs after the loop, so the sync work covers both the rows just inserted and the rows
        // found earlier.
        enqueueProgramSyncs();
    }

    /**
     * Copies the provider's row id and browsable flag into the map entry whose key equals a row's
     * internal provider id. Rows with any other provider id, or none, change nothing.
     */
    public void loadChannelStates() {
        String[] projection = {
                TvContractCompat.Channels._ID,
                TvContractCompat.Channels.COLUMN_INTERNAL_PROVIDER_ID,
                TvContractCompat.Channels.COLUMN_BROWSABLE
        };

        Cursor cursor = TheApp.getAppContext().getContentResolver()
                .query(TvContractCompat.Channels.CONTENT_URI, projection, null, null, null);

        if (cursor != null ) {
            if (cursor.moveToFirst()) {
                do {

                    // Stays null when the column is absent or null. The map has no null key, so
                    // such a row matches no entry.
                    String ch_intprovider_id = null;
                    int ch_intprovider_id_idx = cursor.getColumnIndex(TvContractCompat.Channels.COLUMN_INTERNAL_PROVIDER_ID);
                    if (ch_intprovider_id_idx >= 0 && !cursor.isNull(ch_intprovider_id_idx)) {
                        ch_intprovider_id = cursor.getString(ch_intprovider_id_idx);
                    }

                    // Rows without a row id are skipped
                    int ch_id_idx = cursor.getColumnIndex(TvContractCompat.Channels._ID);
                    if (ch_id_idx < 0 || cursor.isNull(ch_id_idx)) {
                        // In a do-while loop, continue jumps to the while condition, so moveToNext
                        // still runs and the loop does not stall on this row.
                        continue;
                    }
                    long ch_id = cursor.getLong(ch_id_idx);

                    boolean ch_browsable = false;
                    int ch_browsable_idx = cursor.getColumnIndex(TvContractCompat.Channels.COLUMN_BROWSABLE);
                    if (ch_browsable_idx >= 0 && !cursor.isNull(ch_browsable_idx)) {
                        // The flag is read as text: "1" counts as browsable, and any other value
                        // or a missing column counts as not browsable.
                        ch_browsable = cursor.getString(ch_browsable_idx).equalsIgnoreCase("1");
                    }

                    if (channels.containsKey(ch_intprovider_id) && channels.get(ch_intprovider_id) != null) {
                        ChannelInfo ch_info = channels.get(ch_intprovider_id);

                        ch_info.channelId = ch_id;
                        ch_info.browsable = ch_browsable;
                    }

                } while (cursor.moveToNext());
            }

            cursor.close();
        }
    }

}
