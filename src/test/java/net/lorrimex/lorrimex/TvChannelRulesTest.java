/*
 * Checks the channel-sync rules against a registered TV provider, an in-process WorkManager and a
 * local API server. Each test seeds provider rows directly, runs TvChannelManager or one of the
 * two workers, then reads the rows and WorkManager's unique-work records back. runToEnd enqueues a
 * request and idles the main looper until the work finishes. programSync builds the same input
 * data that publishing enqueues per channel row. setUp has to configure WorkManager before any
 * test switches the network on or off.
 */
package net.lorrimex.lorrimex;

import static net.lorrimex.lorrimex.TvChannelsTestSupport.TOKEN;
import static net.lorrimex.lorrimex.TvChannelsTestSupport.channel;
import static net.lorrimex.lorrimex.TvChannelsTestSupport.channels;
import static net.lorrimex.lorrimex.TvChannelsTestSupport.context;
import static net.lorrimex.lorrimex.TvChannelsTestSupport.insertChannel;
import static net.lorrimex.lorrimex.TvChannelsTestSupport.insertProgram;
import static net.lorrimex.lorrimex.TvChannelsTestSupport.programs;
import static net.lorrimex.lorrimex.TvChannelsTestSupport.serverChannel;
import static net.lorrimex.lorrimex.TvChannelsTestSupport.uniqueWork;
import static net.lorrimex.lorrimex.TvChannelsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.tvprovider.media.tv.ChannelLogoUtils;
import androidx.tvprovider.media.tv.TvContractCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import net.lorrimex.services.SyncTVChannelsWorker;
import net.lorrimex.stubserver.StubApiServer;
import net.lorrimex.workers.SyncChannelProgramsWorker;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.TvChannelManager;

/** The rules the channel sync rests on (TvChannelManager and the two workers). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvChannelRulesTest {
    /**
     * A fresh server per test, so the answers one test causes never reach the next.
     */
    private StubApiServer server;

    /**
     * The order follows the support class: server settings and the provider first, then
     * WorkManager, so the network helpers the tests call later act on this WorkManager. The app
     * starts with the EPG permission granted.
     */
    @Before
    public void setUp() throws Exception {
        server = new StubApiServer(0);
        server.start();
        TvChannelsTestSupport.useServer(server, TOKEN);
        TvChannelsTestSupport.installTvProvider();
        TvChannelsTestSupport.initWorkManager();
        TvChannelsTestSupport.setTelevision(true);
        assertTrue(TvChannelsTestSupport.hasEpgPermission());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Enqueues the request and polls its state, idling the main looper each round because
     * startWork is posted there. It then reads the info once more to return the final state,
     * SUCCEEDED or FAILED.
     */
    private WorkInfo runToEnd(OneTimeWorkRequest request) throws Exception {
        WorkManager.getInstance(context()).enqueue(request);
        waitUntil("work " + request.getId(),
                () -> WorkManager.getInstance(context()).getWorkInfoById(request.getId()).get().getState().isFinished());
        return WorkManager.getInstance(context()).getWorkInfoById(request.getId()).get();
    }

    /**
     * CHANNEL_ID is the provider row id and CHANNEL_NAME the internal provider id, as
     * publishChannels writes them.
     */
    private OneTimeWorkRequest programSync(long channelId, String channelName) {
        return new OneTimeWorkRequest.Builder(SyncChannelProgramsWorker.class)
                .setInputData(new Data.Builder().putLong("CHANNEL_ID", channelId).putString("CHANNEL_NAME", channelName).build())
                .build();
    }

    @Test
    public void withoutTheEpgPermissionNothingIsPublishedOrScheduled() throws Exception {
        TvChannelsTestSupport.revokeEpgPermission();
        assertFalse(TvChannelsTestSupport.hasEpgPermission());

        // Scheduling without the permission must neither write channels nor create the
        // FX-CHAN-UPDATER unique work.
        TvChannelManager.scheduleChannelSync();

        assertTrue(channels().isEmpty());
        assertTrue(uniqueWork("FX-CHAN-UPDATER").isEmpty());
    }

    @Test
    public void loadChannelStatesTakesRowIdsAndOnlyText1AsBrowsable() {
        long popular = insertChannel("fx-chan-popular", "P", "1");
        long uhd = insertChannel("fx-chan-uhd", "U", "0");
        insertChannel("other-provider-id", "O", "1");

        TvChannelManager manager = new TvChannelManager();

        // The manager knows five app channels, not just the three rows inserted. The foreign row
        // is left out, and app channels with no row keep channelId 0.
        assertEquals(5, manager.channels.size());
        assertEquals(popular, manager.channels.get("fx-chan-popular").channelId);
        // COLUMN_BROWSABLE was stored as the text "1" or "0", and only "1" reads as browsable.
        assertTrue(manager.channels.get("fx-chan-popular").browsable);
        assertEquals(uhd, manager.channels.get("fx-chan-uhd").channelId);
        assertFalse(manager.channels.get("fx-chan-uhd").browsable);
        assertEquals(0, manager.channels.get("fx-chan-fav").channelId);
        assertFalse(manager.channels.containsKey("other-provider-id"));
    }

    @Test
    public void publishChannelsInsertsOnlyTheMissingOnesAndEnqueuesOneSyncPerRow() throws Exception {
        // Offline, the per-row syncs cannot run and stay ENQUEUED, so the loop below can read
        // their inputs.
        TvChannelsTestSupport.networkOffline();
        long popular = insertChannel("fx-chan-popular", "P", "0");

        // Publishing twice must not duplicate rows. The existing popular row keeps its "P" name,
        // because publishing only inserts the channels that are missing.
        new TvChannelManager().publishChannels();
        new TvChannelManager().publishChannels();

        List<ContentValues> rows = channels();
        assertEquals(5, rows.size());
        assertEquals("P", channel("fx-chan-popular").getAsString(TvContractCompat.Channels.COLUMN_DISPLAY_NAME));
        assertEquals("tvapp://tv.example/channel/uhd",
                channel("fx-chan-uhd").getAsString(TvContractCompat.Channels.COLUMN_APP_LINK_INTENT_URI));
        // A new preview channel is not browsable until the system or the user makes it so.
        assertEquals("0", channel("fx-chan-uhd").getAsString(TvContractCompat.Channels.COLUMN_BROWSABLE));

        // One pending sync per row (KEEP: the second publish adds none), with the row id and the
        // internal provider id as input.
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(context());
        for (ContentValues row : rows) {
            long id = row.getAsLong(TvContractCompat.Channels._ID);
            // Each row has its own unique work name, "upd_channel_sync_" plus its row id. One
            // entry after two publishes shows the second one added nothing.
            List<WorkInfo> infos = uniqueWork("upd_channel_sync_" + id);
            assertEquals(1, infos.size());
            assertEquals(WorkInfo.State.ENQUEUED, infos.get(0).getState());
            WorkSpec spec = workManager.getWorkDatabase().workSpecDao().getWorkSpec(infos.get(0).getId().toString());
            assertEquals(SyncChannelProgramsWorker.class.getName(), spec.workerClassName);
            assertEquals(id, spec.input.getLong("CHANNEL_ID", 0));
            assertEquals(row.getAsString(TvContractCompat.Channels.COLUMN_INTERNAL_PROVIDER_ID), spec.input.getString("CHANNEL_NAME"));
        }
        // The row inserted before publishing also gets its sync, under its original id.
        assertEquals(1, uniqueWork("upd_channel_sync_" + popular).size());
    }

    @Test
    public void theChannelSyncRewritesPublishedChannelsAndPublishesTheRest() throws Exception {
        // Offline still succeeds: rewriting and publishing channels needs no server answer here.
        TvChannelsTestSupport.networkOffline();
        long popular = insertChannel("fx-chan-popular", "Old name", "1");

        assertEquals(WorkInfo.State.SUCCEEDED,
                runToEnd(new OneTimeWorkRequest.Builder(SyncTVChannelsWorker.class).build()).getState());

        assertEquals(5, channels().size());
        ContentValues row = channel("fx-chan-popular");
        // An existing row is updated in place, keeping its row id, rather than deleted and
        // inserted again.
        assertEquals(popular, (long) row.getAsLong(TvContractCompat.Channels._ID));
        assertEquals(context().getString(R.string.tvchname_popular), row.getAsString(TvContractCompat.Channels.COLUMN_DISPLAY_NAME));
        assertEquals(context().getString(R.string.tvchdesc_popular), row.getAsString(TvContractCompat.Channels.COLUMN_DESCRIPTION));
        assertEquals("tvapp://tv.example/channel/popular", row.getAsString(TvContractCompat.Channels.COLUMN_APP_LINK_INTENT_URI));
        // The browsable flag belongs to the system: an update keeps it.
        assertEquals("1", row.getAsString(TvContractCompat.Channels.COLUMN_BROWSABLE));
    }

    @Test
    public void aProgramSyncKeepsListedTitlesAddsNewOnesAndDropsTheRest() throws Exception {
        TvChannelsTestSupport.networkOnline();
        JSONArray items = serverChannel(server, "popular", TOKEN);
        // More than one item is needed so the run keeps one listed title and also adds new ones.
        assertTrue(items.length() > 1);
        long channelId = insertChannel("fx-chan-popular", "Popular", "1");
        String keptId = String.valueOf(items.getJSONObject(0).getInt("id"));
        // This program's id matches the first listed item, so it must survive with its row id and
        // take the server's title.
        long kept = insertProgram(channelId, keptId, "Outdated title");
        // Not listed by the server, so the sync removes it.
        insertProgram(channelId, "not-listed", "Gone");
        long otherChannel = insertChannel("fx-chan-uhd", "UHD", "1");
        // Same unlisted id on another channel: the removal is per channel, so this one stays.
        insertProgram(otherChannel, "not-listed", "Stays on its own channel");

        assertEquals(WorkInfo.State.SUCCEEDED, runToEnd(programSync(channelId, "fx-chan-popular")).getState());

        Set<String> expected = new HashSet<>();
        Map<String, Integer> types = new HashMap<>();
        // Builds the expected id set and each id's program type. An item in section 7, 714 or 93
        // maps to TYPE_TV_SERIES, and any other section to TYPE_MOVIE.
        for (int i = 0; i < items.length(); i++) {
            String id = String.valueOf(items.getJSONObject(i).getInt("id"));
            expected.add(id);
            // Titles of the serial sections are series, the others movies.
            types.put(id, Arrays.asList(7, 714, 93).contains(items.getJSONObject(i).getInt("section"))
                    ? TvContractCompat.PreviewPrograms.TYPE_TV_SERIES : TvContractCompat.PreviewPrograms.TYPE_MOVIE);
        }
        Set<String> written = new HashSet<>();
        for (ContentValues program : programs(channelId)) {
            String id = program.getAsString(TvContractCompat.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID);
            written.add(id);
            assertEquals(types.get(id), program.getAsInteger(TvContractCompat.PreviewPrograms.COLUMN_TYPE));
            if (id.equals(keptId)) {
                assertEquals(kept, (long) program.getAsLong(TvContractCompat.PreviewPrograms._ID));
                assertEquals(items.getJSONObject(0).getString("title"),
                        program.getAsString(TvContractCompat.PreviewPrograms.COLUMN_TITLE));
            }
        }
        // Comparing sets shows no unlisted id remains. The size check after it rules out duplicate
        // rows for one id.
        assertEquals(expected, written);
        assertEquals(items.length(), programs(channelId).size());
        assertEquals(1, programs(otherChannel).size());
    }

    @Test
    public void aFailedRequestFailsTheSyncAndLeavesThePrograms() throws Exception {
        TvChannelsTestSupport.networkOnline();
        // A guest has no favourites: the server answers 401.
        TvChannelsTestSupport.useServer(server, null);
        // The favourites channel needs an account, so the request fails with no token.
        long channelId = insertChannel("fx-chan-fav", "Fav", "1");
        insertProgram(channelId, "1", "Earlier title");

        assertEquals(WorkInfo.State.FAILED, runToEnd(programSync(channelId, "fx-chan-fav")).getState());

        // A failed fetch leaves the earlier program in place instead of clearing the channel.
        assertEquals(1, programs(channelId).size());
    }

    @Test
    public void aChannelThatIsNotTheAppsIsNotFetched() throws Exception {
        TvChannelsTestSupport.networkOnline();
        long channelId = insertChannel("other-provider-id", "Other", "1");

        // An empty channel name matches none of the app's channels: the worker fails before
        // writing any programs.
        assertEquals(WorkInfo.State.FAILED, runToEnd(programSync(channelId, "")).getState());

        assertTrue(programs(channelId).isEmpty());
    }

    @Test
    public void aChannelLogoIsStoredAndANullLogoIsNot() throws Exception {
        long channelId = insertChannel("fx-chan-popular", "Popular", "1");

        // A null bitmap is rejected and reported as false. A real 16×9 bitmap is stored.
        assertFalse(ChannelLogoUtils.storeChannelLogo(context(), channelId, null));
        assertTrue(ChannelLogoUtils.storeChannelLogo(context(), channelId,
                Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888)));

        // Reads the logo back through the provider's logo URI for that row. The decoded width of
        // 16 shows the stored image is the one passed in.
        try (InputStream logo = context().getContentResolver().openInputStream(TvContractCompat.buildChannelLogoUri(channelId))) {
            Bitmap stored = BitmapFactory.decodeStream(logo);
            assertNotNull(stored);
            assertEquals(16, stored.getWidth());
        }
    }
}
