// Stand-in for the network monitor (ads/PAL internal) whose capabilities NetworkStateCallback keeps.
package unnamed;

import android.net.NetworkCapabilities;

public class NetworkMonitor {
    public NetworkCapabilities capabilities;
}
