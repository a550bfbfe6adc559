package net.lorrimex.lorrimex;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoNetworkActivityTest {
    @Test
    public void showsItsLayout() {
        NoNetworkActivity activity = Robolectric.setupActivity(NoNetworkActivity.class);
        TextView text = activity.findViewById(R.id.no_network_text);
        assertEquals(activity.getString(R.string.no_network), text.getText().toString());
    }
}
