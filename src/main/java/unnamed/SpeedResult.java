package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A speed-test server as the server describes it: its name, its base address and the paths (under
 * it) of the download, upload, ping and client-address requests. Every key is required.
 */
public final class SpeedResult {
    public final String name;
    public final String server;
    public final String dlURL;
    public final String ulURL;
    public final String pingURL;
    public final String getIpURL;

    public SpeedResult(JSONObject json) throws JSONException {
        this.name = json.getString("name");
        this.server = json.getString("server");
        this.dlURL = json.getString("dlURL");
        this.ulURL = json.getString("ulURL");
        this.pingURL = json.getString("pingURL");
        this.getIpURL = json.getString("getIpURL");
    }

    /** The address of one of the paths above. */
    public final String url(String path) {
        return server.endsWith("/") || path.startsWith("/") ? server + path : server + "/" + path;
    }
}
