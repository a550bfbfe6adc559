package unnamed;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The account the app runs under and its header (TheApp.localeStore), filled by
 * AppState.loadState() from the server. A guest has loggedIn false.
 */
public class HeaderInfo {
    /** Set once the server answered, whatever the account. */
    public boolean ready;
    public boolean loggedIn;
    public String displayName;
    public String login;
    public String avatarUrl;
    public boolean premium;
    public boolean subscribed;
    public boolean hasAccess;
    public Date expiresAt;
    /** Playback goes to an external player app. */
    public boolean externalPlayer;
    public boolean externalOnly;
    /** The interface languages the account may choose (key to name) and the chosen one. */
    public Map<String, String> entries = new LinkedHashMap<>();
    public String selectedKey = "";
    public boolean hasTitle;
    public boolean hasValues;
}
