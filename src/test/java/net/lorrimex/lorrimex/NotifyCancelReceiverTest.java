/*
 * Calls NotifyCancelReceiver.onReceive directly, outside any broadcast, and checks its effect on
 * the server's notification list. A notification id marks that notification read there. An id of
 * 0, no id at all, or another intent type leaves the list unchanged.
 */
package net.lorrimex.lorrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotifyCancelReceiverTest extends ServerTestBase {
    private static final String TYPE = "android.intent.action.NOTIFICATION_CANCEL_EVENT";

    /**
     * Finds the notification by id in the full list and returns its read flag; an id missing from
     * the list fails the test rather than counting as unread.
     */
    private boolean isRead(int id) throws Exception {
        JSONArray all = new JSONArray(fetch("/api/v2/notifications/all?last_id=0", ALICE));
        for (int i = 0; i < all.length(); i++) {
            JSONObject note = all.getJSONObject(i);
            if (note.getInt("id") == id) {
                return note.getBoolean("read");
            }
        }
        throw new AssertionError("no notification " + id);
    }

    @Test
    public void cancellingANotificationMarksItRead() throws Exception {
        signIn(ALICE);
        assertFalse(isRead(5));
        new NotifyCancelReceiver().onReceive(context(),
                new Intent(context(), NotifyCancelReceiver.class).setType(TYPE).putExtra("id", 5));
        // The change reaches the server asynchronously, so the check is polled; isRead's checked
        // exceptions are wrapped to fit BooleanSupplier.
        waitFor(() -> {
            try {
                return isRead(5);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void idZeroOrNoIdSendsNothing() throws Exception {
        signIn(ALICE);
        String before = fetch("/api/v2/notifications/all?last_id=0", ALICE);
        NotifyCancelReceiver receiver = new NotifyCancelReceiver();
        receiver.onReceive(context(), new Intent().setType(TYPE).putExtra("id", 0));
        receiver.onReceive(context(), new Intent().setType(TYPE));
        receiver.onReceive(context(), new Intent().setType("text/plain").putExtra("id", 2));
        // A fixed pause, since there is no state change to wait for; the server's answer must then
        // match the earlier one byte for byte.
        Thread.sleep(300);
        assertEquals(before, fetch("/api/v2/notifications/all?last_id=0", ALICE));
        // Notification 2 exists, so the unchanged list shows that the text/plain type stopped the
        // third call, not a missing id.
        assertTrue(before.contains("\"id\":2"));
    }
}
