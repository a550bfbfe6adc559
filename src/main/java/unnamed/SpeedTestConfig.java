package unnamed;

import org.json.JSONObject;

/**
 * How a speed test measures; every key is optional: "count_ping" pings, "time_dl" and "time_ul"
 * seconds of download and upload, "ck_size" MiB per download request, "ul_size" KiB per upload
 * request.
 */
public final class SpeedTestConfig {
    public final int pingCount;
    public final int downloadSeconds;
    public final int uploadSeconds;
    public final int chunkMiB;
    public final int uploadKiB;

    public SpeedTestConfig(JSONObject json) {
        this.pingCount = json.optInt("count_ping", 10);
        this.downloadSeconds = json.optInt("time_dl", 5);
        this.uploadSeconds = json.optInt("time_ul", 5);
        this.chunkMiB = json.optInt("ck_size", 10);
        this.uploadKiB = json.optInt("ul_size", 1024);
    }
}
