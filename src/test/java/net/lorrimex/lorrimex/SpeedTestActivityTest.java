/*
 * Drives the speed-test screen against the server from ServerTestBase. It waits for the activity's
 * tester to exist, starts a run with the start button, checks every result field once the upload
 * figure replaces its "..." placeholder, then stops the run with the same button.
 */
package net.lorrimex.lorrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestActivityTest extends ServerTestBase {
    private static String text(SpeedTestActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void measuresAddressPingJitterDownloadAndUploadAgainstTheServer() throws Exception {
        SpeedTestActivity activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        // The tester is created after setup returns, so the click waits until the field is set.
        waitFor(() -> activity.speedTester != null);
        Button start = activity.findViewById(R.id.speed_start_button);
        start.performClick();
        assertEquals("Local", text(activity, R.id.speed_server_text));
        assertEquals(activity.getString(R.string.speed_stop), start.getText().toString());
        // The upload figure is taken as the last one filled in, so the other fields are read only
        // after it changes.
        waitFor(() -> !text(activity, R.id.upload_text).equals("..."));
        assertEquals("127.0.0.1", text(activity, R.id.speed_ip_text));
        assertTrue(text(activity, R.id.ping_text).matches("[0-9.,]+"));
        assertTrue(text(activity, R.id.jitter_text).matches("[0-9.,]+"));
        // The download text is a number, a space and a unit, and the number may use a comma as the
        // decimal separator: "12,5 …" becomes 12.5 before parsing.
        assertTrue(Double.parseDouble(text(activity, R.id.download_text).split(" ")[0].replace(',', '.')) > 0);

        // A second click on the same button stops the run and brings the start label back.
        start.performClick();
        assertEquals(activity.getString(R.string.speed_start), start.getText().toString());
    }
}
