package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonParser {
    ParseResult parse(ServerInfo serverInfo, JSONObject root) throws JSONException;
}
