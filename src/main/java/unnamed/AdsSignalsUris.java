/*
 * Builds two content URIs that share the scheme content and the path signals and differ only in
 * their authority: one names a launcher's ads-signals provider, the other a recommendations
 * provider.
 */
package unnamed;

import android.net.Uri;

public abstract class AdsSignalsUris {
    public static final Uri launcherSignalsUri;
    public static final Uri recommendationsSignalsUri;

    static {
        Uri.Builder instanceBuilder = new Uri.Builder();
        instanceBuilder.scheme("content");
        instanceBuilder.appendPath("signals");
        // The base has no authority; each field calls buildUpon on it, so each adds its own
        // authority on a separate builder.
        Uri baseUri = instanceBuilder.build();
        launcherSignalsUri = baseUri.buildUpon().authority("com.google.android.apps.tv.launcherx.ads.signals.AdsSignalsContentProvider").build();
        recommendationsSignalsUri = baseUri.buildUpon().authority("com.google.android.tvrecommendations.ads.signals.AdsSignalsContentProvider").build();
    }
}
