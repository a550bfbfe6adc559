package unnamed;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A title: a catalogue row (MainActivity, MediaListAdapter) or the details FullMovie shows
 * (filled by LorrimexResponseHandler from /api/v2/post/{id}). Every field has a value, so a fresh
 * MediaItem can be shown before its details arrive.
 */
public final class MediaItem {
    public Integer id = 0;
    /** The section (0 films, 7 serials, 14 cartoons, 93 and 714 cartoon serials). */
    public int section;
    public boolean serial;
    public String altName = "";
    public String originalTitle = "";
    public String title = "";
    public String posterUrl = "";
    public String kpRating = "";
    public String imdbRating = "";
    public String kpVotes = "";
    public String imdbVotes = "";
    /** The rip, such as "WEB-DL 1080", shown under the title. */
    public String subtitle = "";
    public String slogan = "";
    public String shortDescription = "";
    /** The description, in HTML. */
    public String fullDescription = "";
    public String hint = "";
    /** 0 when unknown. */
    public int year;
    public int yearEnd;
    public int duration;
    /** Likes less dislikes, as an integer string such as "12" or "-3". */
    public String votes = "0";
    public int ratePositive;
    public int rateNegative;
    /** The account's marks. */
    public boolean favorite;
    public boolean watched;
    public boolean watchLater;
    public String date = "";
    /** The last episode out: {"season": int, "episode": string, "translation": string}, or {}. */
    public JSONObject episodeInfo = new JSONObject();
    /** A serial's status line and its level (1 or 2 pick a colour). */
    public String statusText = "";
    public int status;
    public List<String> actors = new ArrayList<>();
    /** The actors who have a person page. */
    public List<ActorInfo> foundActors = new ArrayList<>();
    public List<String> directors = new ArrayList<>();
    public List<String> writers = new ArrayList<>();
    public List<String> studios = new ArrayList<>();
    /** The genres. */
    public List<String> categories = new ArrayList<>();
    public List<String> countries = new ArrayList<>();
    /** The countries joined with ", ". */
    public String country = "";
    public List<MovieItem> relates = new ArrayList<>();
    public Integer viewCount = 0;
    public Integer favoritesCount = 0;
    public Integer commentCount = 0;
    /** The kind of row kept in the history table. */
    public int recordType;

    /** The voice, season (a name or its hash) and episode to open the watch list at. */
    public String savedVoice = "";
    public String savedSeason = "";
    public int savedEpisode;
    public int seasonNum;
    /** The watch-list row to scroll to once the list is built; null before. */
    public Integer lastPosition;
    /** For each "season_voice", the links of its episodes in order (play next). */
    public Map<String, List<QualityEntry>> qualityLinks = new HashMap<>();

    public String getSlogan() {
        return slogan;
    }

    public String getSavedVoice() {
        return savedVoice == null ? "" : savedVoice;
    }

    /** The saved season, or the name of the season asked for by number ("Season 2"). */
    public String getSavedSeason() {
        if ((savedSeason == null || savedSeason.length() == 0) && seasonNum > 0) {
            return TheApp.getAppContext().getString(R.string.season_number, seasonNum);
        }
        return savedSeason == null ? "" : savedSeason;
    }

    /** The year, or "-" when unknown. */
    public String getYear() {
        return year > 0 ? String.valueOf(year) : "-";
    }

    /** The IMDb rating, "" when there is none. */
    public String getRating() {
        return imdbRating;
    }
}
