/*
 * Checks what follows the install broadcast, with an API server, a TV provider and WorkManager
 * prepared through TvChannelsTestSupport before each test. The broadcast is sent through the
 * application so that the manifest's routing is exercised, and then the main looper is idled. On a
 * television the test checks the five channel rows and their logos, the periodic updater and each
 * channel's program sync. It then compares each channel's programs with what the server lists for
 * that channel. Off a television it checks that the provider and WorkManager are both empty.
 */
package net.lorrimex.lorrimex;

import static net.lorrimex.lorrimex.TvChannelsTestSupport.TOKEN;
import static net.lorrimex.lorrimex.TvChannelsTestSupport.allFinished;
import static net.lorrimex.lorrimex.TvChannelsTestSupport.channels;
import static net.lorrimex.lorrimex.TvChannelsTestSupport.context;
import static net.lorrimex.lorrimex.TvChannelsTestSupport.programs;
import static net.lorrimex.lorrimex.TvChannelsTestSupport.rows;
import static net.lorrimex.lorrimex.TvChannelsTestSupport.serverChannel;
import static net.lorrimex.lorrimex.TvChannelsTestSupport.uniqueWork;
import static net.lorrimex.lorrimex.TvChannelsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import androidx.tvprovider.media.tv.TvContractCompat;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import net.lorrimex.stubserver.StubApiServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The install broadcast (android.media.tv.action.INITIALIZE_PROGRAMS), delivered to the manifest's
 * RunOnInstallReceiver: on a television the channels and their programs are written to the TV
 * provider; elsewhere nothing is scheduled or written.
 */
@RunWith(RobolectricTestRunner.class)
public class RunOnInstallReceiverTest {
    private static final String INITIALIZE_PROGRAMS = "android.media.tv.action.INITIALIZE_PROGRAMS";
    /**
     * Each channel's internal provider id is one of these names with a fixed prefix; countItems
     * sums the server's lists for all five.
     */
    private static final List<String> CHANNEL_NAMES = Arrays.asList("novunku", "popular", "uhd", "history", "fav");

    private StubApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubApiServer(0);
        server.start();
        // Everything is prepared before any broadcast is sent; the permission assertion fails the
        // test early if the EPG permission is not granted.
        TvChannelsTestSupport.useServer(server, TOKEN);
        TvChannelsTestSupport.installTvProvider();
        TvChannelsTestSupport.initWorkManager();
        TvChannelsTestSupport.networkOnline();
        assertTrue(TvChannelsTestSupport.hasEpgPermission());
    }

    @After
    public void tearDown() {
        // Stops this test's server; setUp starts a new one for the next test.
        server.stop();
    }

    private void deliverInstallBroadcast() {
        // Setting the package limits the broadcast to this app's own receivers.
        Intent intent = new Intent(INITIALIZE_PROGRAMS).setPackage(context().getPackageName());
        // The manifest routes the broadcast to the receiver.
        List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(intent);
        // Exactly one receiver must match, and it must be RunOnInstallReceiver, before the
        // broadcast is actually sent.
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof RunOnInstallReceiver);
        context().sendBroadcast(intent);
        // Idling the main looper delivers the broadcast, so onReceive has run when this method
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "television")
    public void onTelevisionTheChannelsAndTheirProgramsAreWritten() throws Exception {
        // Both the television qualifier and the support flag are set, since the test expects
        // writing only on a television.
        TvChannelsTestSupport.setTelevision(true);

        deliverInstallBroadcast();

        List<ContentValues> channels = channels();
        assertEquals(5, channels.size());
        for (ContentValues channel : channels) {
            String internalId = channel.getAsString(TvContractCompat.Channels.COLUMN_INTERNAL_PROVIDER_ID);
            // Stripping the prefix gives the channel name, so an internal id of fx-chan-uhd yields
            // uhd.
            String name = internalId.replace("fx-chan-", "");
            assertTrue(internalId, CHANNEL_NAMES.contains(name));
            assertEquals(TvContractCompat.Channels.TYPE_PREVIEW, channel.getAsString(TvContractCompat.Channels.COLUMN_TYPE));
            assertEquals("tvapp://tv.example/channel/" + name,
                    channel.getAsString(TvContractCompat.Channels.COLUMN_APP_LINK_INTENT_URI));
            assertEquals(new ComponentName(context(), MainActivity.class).flattenToShortString(),
                    channel.getAsString(TvContractCompat.Channels.COLUMN_INPUT_ID));
            // The expected display name comes from a string resource named tvchname_ plus the
            // channel name, looked up by name at run time.
            int nameRes = context().getResources().getIdentifier("tvchname_" + name, "string", context().getPackageName());
            assertEquals(context().getString(nameRes), channel.getAsString(TvContractCompat.Channels.COLUMN_DISPLAY_NAME));
            long channelId = channel.getAsLong(TvContractCompat.Channels._ID);
            // Each channel's logo is read back through the provider and must decode to a bitmap.
            try (InputStream logo = context().getContentResolver()
                    .openInputStream(TvContractCompat.buildChannelLogoUri(channelId))) {
                Bitmap bitmap = BitmapFactory.decodeStream(logo);
                assertNotNull("logo of " + internalId, bitmap);
            }
        }

        // The periodic channel sync is registered; each channel's program sync runs to its end.
        List<WorkInfo> updater = uniqueWork("FX-CHAN-UPDATER");
        assertEquals(1, updater.size());
        // Periodic work does not reach a finished state while it is scheduled, so the updater must
        // exist and be unfinished.
        assertFalse(updater.get(0).getState().isFinished());
        for (ContentValues channel : channels) {
            // Each channel's program sync is unique work named after its provider row id, so row 3
            // gives upd_channel_sync_3.
            String unique = "upd_channel_sync_" + channel.getAsLong(TvContractCompat.Channels._ID);
            // Waits until every work item under that name has finished; each item must then have
            // succeeded.
            waitUntil(unique, () -> allFinished(unique));
            for (WorkInfo info : uniqueWork(unique)) {
                assertEquals(unique, WorkInfo.State.SUCCEEDED, info.getState());
            }
        }

        // Each channel holds the titles the server lists for it, linked to the details screen.
        for (ContentValues channel : channels) {
            String name = channel.getAsString(TvContractCompat.Channels.COLUMN_INTERNAL_PROVIDER_ID).replace("fx-chan-", "");
            JSONArray items = serverChannel(server, name, TOKEN);
            assertTrue("the server lists titles for " + name, items.length() > 0);
            Set<String> expected = new HashSet<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // Each program is reduced to id, title and link joined with bars, so the server's
                // list and the provider's rows compare as sets in any order.
                expected.add(item.getInt("id") + "|" + item.getString("title") + "|"
                        + "fx://moviesite.example/full-movie/" + item.getInt("id") + "/" + item.getString("alt_name"));
            }
            Set<String> written = new HashSet<>();
            // A program's internal provider id is expected to be the title's id, and its intent
            // link to be built from that id and the alt name.
            for (ContentValues program : programs(channel.getAsLong(TvContractCompat.Channels._ID))) {
                written.add(program.getAsString(TvContractCompat.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID) + "|"
                        + program.getAsString(TvContractCompat.PreviewPrograms.COLUMN_TITLE) + "|"
                        + program.getAsString(TvContractCompat.PreviewPrograms.COLUMN_INTENT_URI));
            }
            assertEquals(name, expected, written);
        }
        // The provider's total program count must equal the sum of all five server lists, so no
        // programs exist beyond those matched per channel.
        assertEquals(countItems(), rows(TvContractCompat.PreviewPrograms.CONTENT_URI).size());
    }

    /**
     * Sums the number of titles the server lists for each channel name.
     */
    private int countItems() throws Exception {
        int n = 0;
        for (String name : CHANNEL_NAMES) {
            n += serverChannel(server, name, TOKEN).length();
        }
        return n;
    }

    @Test
    public void offTelevisionNothingIsScheduledOrWritten() throws Exception {
        TvChannelsTestSupport.setTelevision(false);

        deliverInstallBroadcast();

        // Off a television neither channels nor programs are written.
        assertTrue(channels().isEmpty());
        assertTrue(rows(TvContractCompat.PreviewPrograms.CONTENT_URI).isEmpty());
        assertTrue(uniqueWork("FX-CHAN-UPDATER").isEmpty());
        // A query across every work state shows that no work of any kind was enqueued, not only
        // that the updater is missing.
        assertTrue(WorkManager.getInstance(context())
                .getWorkInfos(WorkQuery.Builder.fromStates(Arrays.asList(WorkInfo.State.values())).build()).get().isEmpty());
    }
}
