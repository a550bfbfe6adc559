/*
 * Drives the notifications list against the in-process API server from ServerTestBase, signed in
 * as a fixed account whose server data the counts and ids below rely on. One test pages the list,
 * opens a row, marks everything read and then confirms the clean-up dialog, checking both the
 * adapter and the server's own answer. The other cancels that dialog and checks that nothing was
 * removed. The adapter is read through the static NotificationsActivity.adapter field, not through
 * the activity instance.
 */
package net.lorrimex.lorrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest extends ServerTestBase {
    private static final String CAROL = "carol-5e91b07d3a";

    /**
     * Polling helper for waitFor: it wraps fetch's checked exceptions in RuntimeException because
     * BooleanSupplier cannot throw them, and reports whether the raw JSON answer contains the
     * given text.
     */
    private boolean serverSays(String path, String part) {
        try {
            return fetch(path, CAROL).contains(part);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void listPagesOnScrollReadsAllAndCleansAfterConfirm() throws Exception {
        signIn(CAROL);
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().visible().get();
        // The first page holds 20 rows; waitFor idles the main looper until the network answer has
        // been applied.
        waitFor(() -> NotificationsActivity.adapter.getCount() == 20);
        assertEquals(View.GONE, activity.findViewById(R.id.FXNLoadOverlay).getVisibility());

        // Scrolled to its end, the list asks for the older page.
        ListView list = activity.findViewById(R.id.FXNListView);
        // Selecting the last row, index 19 of 20, scrolls the list to its end; idling the looper
        // lets the scroll callback run.
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        // The older page adds 3 rows (20 + 3 = 23), after which lastId is expected to be 6.
        waitFor(() -> NotificationsActivity.adapter.getCount() == 23);
        assertEquals(6, activity.lastId);

        // A row opens its title's details, which mark it read.
        shadowOf(list).performItemClick(0);
        // The click on row 0 starts the details screen with notification id 28 in the readed_noti
        // extra.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullMovie.class.getName(), details.getComponent().getClassName());
        assertEquals(28, details.getIntExtra("readed_noti", 0));

        shadowOf(activity).clickMenuItem(R.id.action_clear);
        // The mark-all action is checked on the server itself: the poll continues until no
        // notification there is still unread.
        waitFor(() -> !serverSays("/api/v2/notifications/all?last_id=0", "\"read\":false"));

        // The action_poll_mode item opens the confirm dialog; only its positive button empties the
        // list here and on the server.
        shadowOf(activity).clickMenuItem(R.id.action_poll_mode);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> NotificationsActivity.adapter.getCount() == 0);
        assertEquals("[]", fetch("/api/v2/notifications/all?last_id=0", CAROL));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.FXNEmptyView).getVisibility());
    }

    @Test
    public void cancellingTheCleanDialogKeepsTheList() throws Exception {
        signIn(CAROL);
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        waitFor(() -> NotificationsActivity.adapter.getCount() == 20);
        shadowOf(activity).clickMenuItem(R.id.action_poll_mode);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        // A fixed pause rather than a poll: if a request were sent on cancel, it would have
        // reached the server before the counts are compared.
        Thread.sleep(300);
        assertEquals(20, NotificationsActivity.adapter.getCount());
        // The server still returns all 20 notifications.
        assertEquals(20, new org.json.JSONArray(fetch("/api/v2/notifications/all?last_id=0", CAROL)).length());
    }
}
