package net.lorrimex.workers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.tvprovider.media.tv.PreviewProgram;
import androidx.tvprovider.media.tv.TvContractCompat;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import unnamed.ApiClient;
import unnamed.ResponseHandler;

/**
 * The one-time "upd_channel_sync_<rowId>" work (TvChannelManager.enqueueProgramSyncs): fills one
 * preview channel with the titles GET /api/v2/channel/<name> lists, where <name> is the channel's
 * internal provider id (CHANNEL_NAME) without "fx-chan-", as in its /channel/... link. Programs are
 * matched to titles by internal provider id (the title id): kept ones are updated, new ones
 * inserted, the ones no longer listed deleted. A failed request leaves the programs as they are.
 * The request is started on the main thread (where startWork runs), so its answer comes back there.
 */
public class SyncChannelProgramsWorker extends ListenableWorker {

    /** The serial sections; their titles are TV series programs, the others movies. */
    static final List<Integer> SERIAL_SECTIONS = Arrays.asList(7, 714, 93);

    public SyncChannelProgramsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        SettableFuture<Result> result = SettableFuture.create();
        long channelId = getInputData().getLong("CHANNEL_ID", 0);
        String channelName = getInputData().getString("CHANNEL_NAME");
        // Only the app's own channels ("fx-chan-...") have a list on the server.
        if (channelId < 1 || channelName == null || !channelName.startsWith("fx-chan-")) {
            result.set(Result.failure());
            return result;
        }
        ApiClient.get("/api/v2/channel/" + channelName.replace("fx-chan-", ""), null,
                new ProgramsResponseHandler(getApplicationContext(), channelId, result));
        return result;
    }

    /** Writes the channel's programs from the answer (a list answer, its "items") and ends the work. */
    static final class ProgramsResponseHandler extends ResponseHandler {
        final Context context;
        final long channelId;
        final SettableFuture<Result> result;

        ProgramsResponseHandler(Context context, long channelId, SettableFuture<Result> result) {
            this.context = context;
            this.channelId = channelId;
            this.result = result;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                JSONArray items = new JSONObject(new String(responseBody, StandardCharsets.UTF_8)).getJSONArray("items");
                writePrograms(context, channelId, items);
                result.set(Result.success());
            } catch (JSONException e) {
                e.printStackTrace();
                result.set(Result.failure());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            result.set(Result.failure());
        }
    }

    public static void writePrograms(Context context, long channelId, JSONArray items) throws JSONException {
        ContentResolver resolver = context.getContentResolver();

        // The channel's programs now in the provider, by internal provider id.
        Map<String, Long> existing = new HashMap<>();
        Cursor cursor = resolver.query(TvContractCompat.buildPreviewProgramsUriForChannel(channelId),
                new String[]{TvContractCompat.PreviewPrograms._ID, TvContractCompat.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                existing.put(cursor.getString(1), cursor.getLong(0));
            }
            cursor.close();
        }

        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            int id = item.getInt("id");
            PreviewProgram program = new PreviewProgram.Builder()
                    .setChannelId(channelId)
                    .setType(SERIAL_SECTIONS.contains(item.optInt("section"))
                            ? TvContractCompat.PreviewPrograms.TYPE_TV_SERIES
                            : TvContractCompat.PreviewPrograms.TYPE_MOVIE)
                    .setTitle(item.getString("title"))
                    .setDescription(item.optString("original_title"))
                    .setPosterArtUri(Uri.parse(item.getString("poster")))
                    .setPosterArtAspectRatio(TvContractCompat.PreviewPrograms.ASPECT_RATIO_2_3)
                    // FullMovie's own deep link: /full-movie/<id>/<alt_name>.
                    .setIntentUri(Uri.parse("fx://moviesite.example/full-movie/" + id + "/" + item.optString("alt_name")))
                    .setInternalProviderId(String.valueOf(id))
                    .build();
            Long rowId = existing.remove(String.valueOf(id));
            if (rowId != null) {
                resolver.update(TvContractCompat.buildPreviewProgramUri(rowId), program.toContentValues(), null, null);
            } else {
                resolver.insert(TvContractCompat.PreviewPrograms.CONTENT_URI, program.toContentValues());
            }
        }

        for (Long rowId : existing.values()) {
            resolver.delete(TvContractCompat.buildPreviewProgramUri(rowId), null, null);
        }
    }
}
