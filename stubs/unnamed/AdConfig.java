// Stand-in for GMS measurement's flag list: the ADS_ENABLED feature key UploadTaskRunnable asks about.
package unnamed;

public final class AdConfig {
    public static final Object ADS_ENABLED = "ADS_ENABLED";
}
