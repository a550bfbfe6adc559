/*
 * Checks the about screen's version line against the server's latest release. The installed
 * versionName is compared with it, and the status text reads either up to date or outdated, naming
 * the newer version. Both tests wait for the text, since it is set only after the answer arrives.
 */
package net.lorrimex.lorrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest extends ServerTestBase {
    @Test
    public void currentVersionIsUpToDate() throws Exception {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        TextView status = activity.findViewById(R.id.AboutStatusText);
        waitFor(() -> status.getText().length() > 0);
        assertEquals(activity.getString(R.string.last_version), status.getText().toString());
    }

    @Test
    public void olderVersionIsOutdatedWithTheUpdateLink() throws Exception {
        PackageInfo info = shadowOf(context().getPackageManager())
                .getInternalMutablePackageInfo(context().getPackageName());
        // Lowering the package's versionName before the activity is built makes it older than the
        // server's 2.4.0, so the outdated branch and the download link are taken.
        info.versionName = "2.3.9";
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        TextView status = activity.findViewById(R.id.AboutStatusText);
        waitFor(() -> status.getText().length() > 0);
        assertEquals(activity.getString(R.string.outdated_version, "2.4.0"), status.getText().toString());
        assertTrue(activity.latestVersion.endsWith("/download/lorrimex-2.4.0.apk"));
    }
}
