/*
 * Checks the screen shown when there is no network: that it shows its message, and that the splash
 * screen, started while the connectivity shadow reports no active network, opens it and finishes
 * itself.
 */
package net.lorrimex.lorrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoNetworkActivityTest {
    @Test
    public void showsItsLayout() {
        // setupActivity runs the activity through create, start and resume, so the layout is
        // inflated before the view lookup.
        NoNetworkActivity activity = Robolectric.setupActivity(NoNetworkActivity.class);
        TextView text = activity.findViewById(R.id.no_network_text);
        assertEquals(activity.getString(R.string.no_network), text.getText().toString());
    }

    @Test
    public void theStartScreenWithoutANetworkOpensIt() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how the shadowed connectivity manager reports being
        // offline; it must be set before the splash activity is built.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(NoNetworkActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
