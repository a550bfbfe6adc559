/*
 * Turns the answers to three HTTP requests into app state, and the constructor picks which kind of
 * answer this handler expects. A version check writes a status line into a screen's TextView. A
 * torrent list is rebuilt as a tree and handed to a MultiTypeAdapter. A title's details become a
 * new MediaItem, a watch-list tree of streams, seasons, voices and episodes, and a trailer list.
 * The details step reads the saved voice, season and episode from the current FullMovie.movieInfo
 * before it replaces that static with the new item, and it updates AppState.mainAdapter and the
 * screen's tabs.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.AboutActivity;
import net.lorrimex.lorrimex.FullMovie;
import net.lorrimex.lorrimex.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three object fields change meaning with type, so each branch below casts them to what its
 * own constructor stored.
 */
public final class LorrimexResponseHandler extends ResponseHandler {
    // 0: version check, 1: torrent list, 2: movie details
    public final int type;
    /**
     * Kind 2 holds a weak reference to the FullMovie screen, kind 0 the TextView to write into,
     * and kind 1 a weak reference to the list to fill.
     */
    public final Object target;
    /**
     * Kind 2 holds the watch-list items, which are filled in place; kind 0 holds the
     * AboutActivity; kind 1 holds a weak reference to the adapter.
     */
    public final Object host;
    /**
     * Kind 0 holds the installed version string and kind 1 the application context for toasts; for
     * kind 2, parseMovieDetails puts the MediaItem it builds here.
     */
    public Object extra;

    /**
     * The screen is held weakly so that a screen closed while the request runs can still be
     * collected; the list is held strongly because the parsing fills it.
     */
    public LorrimexResponseHandler(FullMovie fullMovie, ArrayList watchItems) {
        super();
        this.type = 2;
        this.target = new WeakReference<>(fullMovie);
        this.host = watchItems;
    }

    /**
     * All three objects are held strongly for the version check.
     */
    public LorrimexResponseHandler(AboutActivity aboutActivity, String currentVersion, TextView textView) {
        super();
        this.type = 0;
        this.host = aboutActivity;
        this.extra = currentVersion;
        this.target = textView;
    }

    /**
     * The application context is captured here so that error toasts can still be shown after the
     * page and its adapter are gone.
     */
    public LorrimexResponseHandler(ArrayList arrayList, MultiTypeAdapter multiTypeAdapter) {
        super();
        this.type = 1;
        this.target = new WeakReference<>(arrayList);
        this.host = new WeakReference<>(multiTypeAdapter);
        this.extra = TheApp.getAppContext();
    }

    /**
     * Entries with a dl_link become single leaf rows. Every other entry becomes a group whose
     * children are translations, each with its torrents as leaves, which gives three levels.
     */
    public final void parseTorrents(JSONArray torrents) {
        WeakReference weakReference = (WeakReference) this.target;
        // A page closed before the answer came has let its list and adapter go: nothing to fill.
        List list = (List) weakReference.get();
        MultiTypeAdapter adapter = (MultiTypeAdapter) ((WeakReference) this.host).get();
        if (list == null || adapter == null) {
            return;
        }
        // The list is replaced rather than appended to, so a repeated answer does not double the
        // rows.
        list.clear();
        for (int i = 0; i < torrents.length(); i++) {
            JSONObject item = torrents.optJSONObject(i);
            if (item != null) {
                if (item.has("dl_link")) {
                    list.add(toTreeNode(parseTorrent(item)));
                } else {
                    // Only the group's title reaches the tree node built below; the other fields
                    // read here stay on this object.
                    SeasonGroup seasonGroup = new SeasonGroup(15);
                    if (item.has("title")) {
                        seasonGroup.title = item.optString("title", "");
                    }
                    if (item.has("files_count")) {
                        seasonGroup.filesCount = item.optInt("files_count", 0);
                    }
                    if (item.has("last_update")) {
                        seasonGroup.lastUpdate = item.optString("last_update", "-");
                    }
                    ItemState groupNode = new ItemState(new NodeLabel((String) seasonGroup.title));
                    JSONArray translations = item.optJSONArray("translations");
                    if (translations != null) {
                        int j = 0;
                        // The group is added only after the last translation is read. An empty
                        // translations array adds a group with no children, and a missing array
                        // adds nothing. With two translations, j takes the values 0 and 1, and at
                        // j = 2 the group is added.
                        while (true) {
                            if (j >= translations.length()) {
                                list.add(groupNode);
                                break;
                            }
                            JSONObject translationItem = translations.optJSONObject(j);
                            TranslationInfo translation = new TranslationInfo();
                            if (translationItem.has("title")) {
                                translation.title = translationItem.optString("title", "-");
                            }
                            if (translationItem.has("files_size")) {
                                translation.size = translationItem.optString("files_size", "-");
                            }
                            if (translationItem.has("last_update")) {
                                translation.lastUpdate = translationItem.optString("last_update", "-");
                            }
                            if (translationItem.has("files_count")) {
                                translation.filesCount = translationItem.optInt("files_count", 0);
                            }
                            // The translation row shows its title, with the last update time as
                            // its subtitle.
                            NodeLabel label = new NodeLabel(translation.title);
                            label.subtitle = translation.lastUpdate;
                            ItemState translationNode = new ItemState(label);
                            JSONArray episodes = translationItem.optJSONArray("episodes");
                            // A translation without episodes leaves the whole group out
                            if (episodes == null) {
                                break;
                            }
                            int k = 0;
                            // Null episode entries are skipped, and each parsed torrent goes both
                            // into the tree and into the translation's episode list.
                            while (k < episodes.length()) {
                                JSONObject episodeItem = episodes.optJSONObject(k);
                                if (episodeItem != null) {
                                    TorrentInfo torrent = parseTorrent(episodeItem);
                                    translationNode.addChild(toTreeNode(torrent));
                                    translation.episodes.add(torrent);
                                }
                                k++;
                            }
                            groupNode.addChild(translationNode);
                            ((ArrayList) seasonGroup.translations).add(translation);
                            j++;
                        }
                    }
                }
            }
        }
        // The adapter receives the same list instance that was just filled.
        adapter.updateItems(list);
    }

    /**
     * Each row starts unselected, whatever its source held.
     */
    public static ItemState toTreeNode(TorrentInfo torrent) {
        TorrentData data = new TorrentData();
        data.title = torrent.title;
        data.quality = torrent.quality;
        data.size = torrent.size;
        data.filesCount = torrent.filesCount;
        data.downloadLink = torrent.downloadLink;
        data.magnetLink = torrent.magnetLink;
        data.selected = false;
        return new ItemState(data);
    }

    /**
     * A field is written only when its key is present, so a missing key keeps the TorrentInfo
     * default instead of the opt fallback.
     */
    public static TorrentInfo parseTorrent(JSONObject object) {
        TorrentInfo torrent = new TorrentInfo();
        if (object.has("title")) {
            torrent.title = object.optString("title", "");
        }
        if (object.has("size")) {
            torrent.size = object.optString("size", "");
        }
        if (object.has("quality")) {
            torrent.quality = object.optString("quality", "");
        }
        if (object.has("files")) {
            torrent.filesCount = object.optInt("files", 0);
        }
        if (object.has("dl_link")) {
            torrent.downloadLink = object.optString("dl_link", "");
        }
        if (object.has("magnet_link")) {
            torrent.magnetLink = object.optString("magnet_link", "");
        }
        return torrent;
    }

    /**
     * The branch comes from the constructor's type, and type 2 (details) is handled by the default
     * branch.
     */
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        switch (this.type) {
            case 0:
                try {
                    JSONObject answer = new JSONObject(new String(responseBody));
                    // A missing version key gives N/A, which is reported as up to date; update_url
                    // is stored on the activity even when no newer version exists.
                    String version = answer.optString("version", "N/A");
                    ((AboutActivity) this.host).latestVersion = answer.optString("update_url", "");
                    boolean isNA = "N/A".equals(version);
                    TextView textView = (TextView) this.target;
                    // A compareVersions result above zero counts as the server version being newer
                    // than the installed one, so zero and below show the latest-version text.
                    if (isNA || AppState.compareVersions(version, (String) this.extra) <= 0) {
                        textView.setText(((AboutActivity) this.host).getString(R.string.last_version));
                        return;
                    } else {
                        textView.setText(((AboutActivity) this.host).getString(R.string.outdated_version, version));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                // The body is kept as text so that the error toast can show what arrived.
                String body = new String(responseBody);
                try {
                    parseTorrents(new JSONArray(body));
                } catch (JSONException e) {
                    Context context = (Context) this.extra;
                    Toast.makeText(context, context.getResources().getString(R.string.data_parse_error, body), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
                return;
            default:
                // parseMovieDetails is called inside try so that the loading indicator is hidden
                // in finally, whether parsing ends normally or throws.
                String details = new String(responseBody);
                try {
                    parseMovieDetails(new JSONObject(details));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(TheApp.getAppContext(), TheApp.getAppContext().getString(R.string.data_parse_error, e.getMessage()), Toast.LENGTH_LONG).show();
                } finally {
                    AppState.hideLoading();
                }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String body;
        switch (this.type) {
            // A failed version check leaves the text view as it was and shows nothing.
            case 0:
                return;
            case 1:
                // The response body can be null on failure, so a placeholder word goes into the
                // message instead.
                if (responseBody == null) {
                    body = "NULL";
                } else {
                    body = new String(responseBody);
                }
                Context context = (Context) this.extra;
                Toast.makeText(context, context.getResources().getString(R.string.data_parse_error, body), Toast.LENGTH_LONG).show();
                return;
            default:
                // The loading indicator is hidden before the network toast, just as in the success
                // path.
                AppState.hideLoading();
                Toast.makeText(TheApp.getAppContext(), R.string.network_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a new MediaItem from the details JSON and rebuilds the watch list from player_links.
     * It then publishes the item as FullMovie.movieInfo and adjusts the screen's pages; fields
     * missing from the JSON get the opt defaults of 0, false or an empty string.
     */
    public final void parseMovieDetails(JSONObject root) {
        // Whether the title is a serial depends only on whether its section is one of the three
        // listed values; this flag later decides the number of tabs.
        final int newType = root.optInt("section");
        List<Integer> idsTypeId = Arrays.asList(7,714,93);
        final boolean isSerial = idsTypeId.contains(newType);
        this.extra = new MediaItem();
        MediaItem movieObj = (MediaItem) this.extra;
        movieObj.section = newType;
        movieObj.serial = isSerial;
        // From this line on, every field is written into the new item, not into
        // FullMovie.movieInfo, which still holds the previous state.
        movieObj.id = Integer.valueOf(root.optInt("id"));
        ((MediaItem) this.extra).altName = root.optString("alt_name");
        ((MediaItem) this.extra).originalTitle = Html.fromHtml(root.optString("original_title")).toString();
        ((MediaItem) this.extra).title = Html.fromHtml(root.optString("title")).toString();
        ((MediaItem) this.extra).posterUrl = root.optString("poster");
        ((MediaItem) this.extra).kpRating = root.optString("kp_rating");
        ((MediaItem) this.extra).imdbRating = root.optString("imdb_rating");
        ((MediaItem) this.extra).kpVotes = root.optString("kp_votes");
        ((MediaItem) this.extra).imdbVotes = root.optString("imdb_votes");
        ((MediaItem) this.extra).subtitle = root.optString("rip");
        ((MediaItem) this.extra).fullDescription = root.optString("short_story");
        ((MediaItem) this.extra).year = root.optInt("year");
        ((MediaItem) this.extra).yearEnd = root.optInt("year_end");
        ((MediaItem) this.extra).duration = root.optInt("duration");
        ((MediaItem) this.extra).votes = root.optString("rating", "0");
        ((MediaItem) this.extra).favorite = root.optBoolean("favorited");
        ((MediaItem) this.extra).watchLater = root.optBoolean("watch_later");
        ((MediaItem) this.extra).watched = root.optBoolean("watched");
        ((MediaItem) this.extra).viewCount = root.optInt("views");
        ((MediaItem) this.extra).commentCount = root.optInt("comm_num");
        ((MediaItem) this.extra).date = root.optString("date");
        ((MediaItem) this.extra).rateNegative = root.optInt("rate_n");
        ((MediaItem) this.extra).ratePositive = root.optInt("rate_p");
        ((MediaItem) this.extra).episodeInfo = root.optJSONObject("last_episode");
        // FullMovie.movieInfo is dereferenced without a check in these three reads, so it must
        // already be set. The saved voice, season and episode carry over only when they are
        // non-empty or above zero.
        if (FullMovie.movieInfo.getSavedVoice().length() > 0) {
            ((MediaItem) this.extra).savedVoice = FullMovie.movieInfo.getSavedVoice();
        }
        if (FullMovie.movieInfo.getSavedSeason().length() > 0) {
            ((MediaItem) this.extra).savedSeason = FullMovie.movieInfo.getSavedSeason();
        }
        if (FullMovie.movieInfo.savedEpisode > 0) {
            ((MediaItem) this.extra).savedEpisode = FullMovie.movieInfo.savedEpisode;
        }
        // serial_stats may be absent or JSON null, and both skip the status fields.
        if (root.has("serial_stats") && !root.isNull("serial_stats")) {
            JSONObject serialStats = root.optJSONObject("serial_stats");
            if (serialStats != null) {
                ((MediaItem) this.extra).statusText = serialStats.optString("status_text", "");
                ((MediaItem) this.extra).status = serialStats.optInt("status", 0);
            }
        }
        // actors holds plain names, while found_actors below holds objects that also carry an id.
        JSONArray list = root.optJSONArray("actors");
        if (list != null) {
            int length = list.length();
            for (int i = 0; i < length; i++) {
                ((MediaItem) this.extra).actors.add(list.optString(i));
            }
        }
        JSONArray newlist = root.optJSONArray("found_actors");
        if(newlist != null) {
            for(int i=0;i<newlist.length(); i++) {
                JSONObject actor=newlist.optJSONObject(i);
                if(actor != null) {
                    ActorInfo ai = new ActorInfo();
                    ai.id = actor.optInt("id");
                    ai.name = actor.optString("name");
                    actor.optString("original_name");
                    ((MediaItem) this.extra).foundActors.add(ai);
                }
            }
        }
        JSONArray directors = root.optJSONArray("directors");
        if (directors != null) {
            int length = directors.length();
            for (int i = 0; i < length; i++) {
                ((MediaItem) this.extra).directors.add(directors.optString(i));
            }
        }
        JSONArray categories = root.optJSONArray("categories");
        if (categories != null) {
            int length = categories.length();
            for (int i = 0; i < length; i++) {
                ((MediaItem) this.extra).categories.add(categories.optString(i));
            }
        }
        // The country text joins the names with a comma, so ["A","B"] becomes "A, B"; without the
        // array, country keeps its default.
        JSONArray countries = root.optJSONArray("countries");
        if (countries != null) {
            int length = countries.length();
            for (int i = 0; i < length; i++) {
                ((MediaItem) this.extra).countries.add(countries.optString(i));
            }
            ((MediaItem) this.extra).country = TextUtils.join(", ", ((MediaItem) this.extra).countries);
        }
        // Related titles inherit this title's serial flag instead of reading one of their own.
        JSONArray relates = root.optJSONArray("relates");
        if (relates != null) {
            int length = relates.length();
            for (int i = 0; i < length; i++) {
                JSONObject serial = relates.optJSONObject(i);
                if (serial != null) {
                    MovieItem movie = new MovieItem();
                    movie.id = serial.optInt("id");
                    movie.altName = serial.optString("alt_name");
                    movie.poster = serial.optString("poster");
                    movie.title = serial.optString("title");
                    movie.year = serial.optInt("year");
                    movie.category = serial.optString("category");
                    movie.serial = ((MediaItem) this.extra).serial;
                    ((MediaItem) this.extra).relates.add(movie);
                }
            }
        }
        // Without player_links, the watch list, the main adapter and the trailer list are all left
        // untouched.
        JSONObject allLinks = root.optJSONObject("player_links");
        if (allLinks != null) {
            List<ItemState> watchItems = (List) this.host;
            // The caller's list is cleared and refilled in place, so whoever holds it sees the new
            // rows.
            watchItems.clear();
            // A film gets one flat row per translation.
            JSONArray singleArray = allLinks.optJSONArray("movie");
            if (singleArray != null && singleArray.length() > 0) {
                int currentIndex = 0;
                int length6 = singleArray.length();
                for (int i6 = 0; i6 < length6; i6++) {
                    EpisodeProgress episodeProgress = new EpisodeProgress();
                    JSONObject singleStream = singleArray.optJSONObject(i6);
                    episodeProgress.setLink(singleStream.optString("link"));
                    episodeProgress.translation = singleStream.optString("translation");
                    episodeProgress.voice = singleStream.optString("translation");
                    String voiceName = "";
                    try {
                        // The saved voice is compared with the hash of the translation name,
                        // case-insensitively. If hashing is unavailable, the name stays empty and
                        // can only match an empty saved voice.
                        voiceName = HashUtil.hash(singleStream.optString("translation"));
                    } catch (NoSuchAlgorithmException e11) {
                        e11.printStackTrace();
                    }
                    // The last matching stream wins, and lastPosition ends as its index. With
                    // three streams where only the second matches, lastPosition is 1, and with no
                    // match it is 0.
                    if (FullMovie.movieInfo != null && FullMovie.movieInfo.getSavedVoice().equalsIgnoreCase(voiceName)) {
                        currentIndex = i6;
                    }
                    try {
                        // An exception while building one row skips only that row.
                        MovieLauncher data = new MovieLauncher(episodeProgress.getTitle(), episodeProgress, ((MediaItem) this.extra).id.intValue());
                        ItemState movieNode = new ItemState(data);
                        watchItems.add(movieNode);
                    }catch(Exception e6){
                        e6.printStackTrace();
                    }
                    ((MediaItem) this.extra).lastPosition = currentIndex;
                }
            }
            // playlist maps a season number to voice names, each voice to episode numbers, and
            // each episode to a link, qualities and an optional watched mark.
            JSONObject episodesDownload = allLinks.optJSONObject("playlist");
            if (episodesDownload != null && episodesDownload.length() > 0) {
                Iterator<String> keyIterator2 = episodesDownload.keys();
                ArrayList sortedList = new ArrayList();
                while (keyIterator2.hasNext()) {
                    // Season keys must parse as integers, and sorting them as numbers puts season
                    // 10 after season 2.
                    sortedList.add(Integer.valueOf(keyIterator2.next()));
                }
                Collections.sort(sortedList);
                // seasonNumber counts the season rows added so far, so it is the index of the
                // current season among the seasons only.
                int seasonNumber=0;
                // Position of the item to scroll to
                int episodeNumber = 0;
                Iterator it = sortedList.iterator();
                while (it.hasNext()) {
                    Integer intSeason = (Integer) it.next();
                    JSONObject season = episodesDownload.optJSONObject(String.valueOf(intSeason));
                    if (season != null) {
                        FavoriteItem seasonLabel = new FavoriteItem(TheApp.getAppContext().getResources().getString(R.string.season_number, intSeason));
                        ItemState seasonItem = new ItemState(seasonLabel);
                        ArrayList pendingItems = FullMovie.pendingItems;
                        // Since && binds tighter than ||, a season expands when it is pending or
                        // equals the saved season, in either case only while not yet expanded.
                        boolean mustSavePendingPosition = pendingItems != null &&
                                    pendingItems.contains(seasonLabel.name) &&
                                    !seasonItem.expanded ||
                                seasonLabel.name.equalsIgnoreCase(FullMovie.movieInfo.getSavedSeason()) &&
                                    !seasonItem.expanded;
                        boolean expandSeason;
                        if (mustSavePendingPosition) {
                            seasonItem.expand();
                            // The scroll position starts at the season's index; when several
                            // seasons expand, the last one decides it.
                            episodeNumber = seasonNumber;
                            expandSeason = true;
                        } else {
                            expandSeason = false;
                        }
                        watchItems.add(seasonItem);
                        // The season's row in the watch list, which counts any film rows added
                        // before it.
                        int seasonPosition = watchItems.size() - 1;
                        seasonNumber++;
                        Iterator<String> episodeIterator = season.keys();
                        int episodeNumberInSeason = 0;
                        List<QualityEntry> qualityList;
                        while (episodeIterator.hasNext()) {
                            String episodeVideo = episodeIterator.next();
                            JSONObject media = season.optJSONObject(episodeVideo);
                            // A voice given as an array is turned into an object keyed "0", "1"
                            // and so on, so its episodes are numbered from zero.
                            if(media == null){
                                media=new JSONObject();
                                JSONArray unsorted=season.optJSONArray(episodeVideo);
                                if(unsorted==null){
                                    // A voice that is neither an object nor an array is reported
                                    // with a toast and skipped, and it is not counted in
                                    // episodeNumberInSeason.
                                    Toast.makeText(TheApp.getAppContext(),TheApp.getAppContext().getString(R.string.nolinks,episodeVideo),Toast.LENGTH_SHORT).show();
                                    continue;
                                }
                                for(int i=0;i<unsorted.length();i++){
                                    try {
                                        media.put(String.valueOf(i),unsorted.opt(i));
                                    }catch (JSONException je){
                                        je.printStackTrace();
                                    }
                                }
                            }
                            // The voice row carries how many episodes it holds, together with the
                            // voice name.
                            FavoriteItem episode = new FavoriteItem(media.length(), episodeVideo);
                            ItemState episodeNode = new ItemState(episode);
                            boolean isScrolledToQaPosition;
                            // A voice expands when it is pending, or when it is the saved voice
                            // within the saved season. Only inside an expanded season does it move
                            // the scroll position: a pending voice adds its index, and a saved
                            // voice adds its index plus 2.
                            if (FullMovie.pendingItems.contains(episode.name) && !episodeNode.expanded) {
                                episodeNode.expand();
                                if (expandSeason) {
                                    episodeNumber += episodeNumberInSeason;
                                    isScrolledToQaPosition = true;
                                } else {
                                    isScrolledToQaPosition = false;
                                }
                            } else if (episode.name.equalsIgnoreCase(FullMovie.movieInfo.getSavedVoice()) && seasonLabel.name.equalsIgnoreCase(FullMovie.movieInfo.getSavedSeason()) && !episodeNode.expanded) {
                                episodeNode.expand();
                                if (expandSeason) {
                                    // For example, for the second season (index 1) with the saved
                                    // voice third (index 2), the position becomes 1 + 2 + 2 = 5.
                                    episodeNumber += episodeNumberInSeason + 2;
                                    isScrolledToQaPosition = true;
                                } else {
                                    isScrolledToQaPosition = false;
                                }
                            } else {
                                isScrolledToQaPosition = false;
                            }
                            // This counts the voices kept under this season; each pass also
                            // overwrites lastPosition, so it ends as the final scroll position.
                            episodeNumberInSeason++;
                            seasonItem.addChild(episodeNode);
                            // The voice's index under its season, which the context menu uses to
                            // find the row again.
                            int episodePosition = seasonItem.children.size() - 1;
                            Iterator<String> qualityIterator = media.keys();
                            List<Integer> sortedQualities = new ArrayList<>();
                            while (qualityIterator.hasNext()) {
                                sortedQualities.add(Integer.valueOf(qualityIterator.next()));
                            }
                            // Episodes are ordered by number, not by the order of the JSON keys.
                            Collections.sort(sortedQualities);
                            qualityList = new ArrayList<>();
                            int qualityNumber = 0;
                            for (Integer epNumber : sortedQualities) {
                                JSONObject quality = media.optJSONObject(String.valueOf(epNumber));
                                if(quality!=null) {
                                    boolean watched;
                                    // A watched mark on any episode marks the whole voice row as
                                    // watched.
                                    if (quality.has("watched")) {
                                        ((FavoriteItem) episodeNode.content).watched = true;
                                        watched = true;
                                    } else {
                                        watched = false;
                                    }
                                    EpisodeProgress episodeProgress2 = new EpisodeProgress();
                                    episodeProgress2.link = (quality.optString("link"));
                                    episodeProgress2.episode = epNumber;
                                    episodeProgress2.season = intSeason;
                                    episodeProgress2.qualities=new ArrayList<Integer>();
                                    episodeProgress2.voice=episodeVideo;
                                    JSONArray qualities = quality.optJSONArray("qualities");
                                    if(qualities!=null) {
                                        // bestQuality ends as the largest value offered, and
                                        // selectedQuality as the default quality if it is offered,
                                        // else the largest. With qualities [360, 720], a default
                                        // of 1080 gives 720 and a default of 360 gives 360.
                                        int bestQuality = qualities.optInt(0);
                                        for (int i = 0; i < qualities.length(); i++) {
                                            int qa=qualities.optInt(i);
                                            episodeProgress2.qualities.add(qa);
                                            List availableQualities = episodeProgress2.qualities;
                                            AppUtils.loadPreferences();
                                            if (!availableQualities.contains(AppUtils.defaultQuality)) {
                                                episodeProgress2.selectedQuality = Collections.max(episodeProgress2.qualities);
                                            } else {
                                                AppUtils.loadPreferences();
                                                episodeProgress2.selectedQuality = AppUtils.defaultQuality;
                                            }
                                            if (qa > bestQuality) {
                                                bestQuality = qa;
                                            }
                                        }
                                        // The best quality and link of each episode are collected,
                                        // and the list is stored in qualityLinks under the key
                                        // season_voice, for example "2_" followed by the voice
                                        // name.
                                        qualityList.add(new QualityEntry(bestQuality, episodeProgress2.link));
                                        MovieLauncher pData = new MovieLauncher(episodeProgress2.getTitle(), episodeProgress2, ((MediaItem) this.extra).id.intValue());
                                        ItemState videoItem = new ItemState(pData);
                                        // viewed may already come set from MovieLauncher; the
                                        // server's watched mark sets it too, and either one marks
                                        // the voice row.
                                        if (!pData.viewed && watched) {
                                            pData.viewed = true;
                                        }
                                        if (pData.viewed) {
                                            FavoriteItem episodeLabel = (FavoriteItem) episodeNode.content;
                                            if (!episodeLabel.watched) {
                                                episodeLabel.watched = true;
                                            }
                                        }
                                        // When the saved episode's title is reached in a voice
                                        // that moves the scroll position, that episode's index
                                        // within the voice is added to the position.
                                        if (isScrolledToQaPosition && episodeProgress2.getTitle().equalsIgnoreCase(TheApp.getAppContext().getResources().getString(R.string.episode_num, FullMovie.movieInfo.savedEpisode))) {
                                            episodeNumber += qualityNumber;
                                        }
                                        qualityNumber++;
                                        // The season row and voice index are stored on the stream
                                        // so that the quality menu can rebuild its flat index.
                                        pData.groupPosition = seasonPosition;
                                        pData.childPosition = episodePosition;
                                        episodeNode.addChild(videoItem);
                                    }
                                }
                            }

                            ((MediaItem) this.extra).qualityLinks.put(intSeason + "_" + episodeVideo, (List) qualityList);
                            ((MediaItem) this.extra).lastPosition = episodeNumber;
                        }
                   }
                }
            }
            // The main adapter may not exist yet; if it does, it receives the same watch-list
            // instance.
            MultiTypeAdapter playlistAdapter = AppState.mainAdapter;
            if (playlistAdapter != null) {
                playlistAdapter.updateItems(watchItems);
            }
            // The trailer list is replaced only when at least one trailer came back; otherwise the
            // old items stay.
            JSONArray trailers = allLinks.optJSONArray("trailer");
            if (trailers != null && trailers.length() > 0) {
                FullMovie.optionsAdapter.clearItems();
                int length7 = trailers.length();
                for (int i7 = 0; i7 < length7; i7++) {
                    EpisodeProgress episodeProgress3 = new EpisodeProgress();
                    JSONObject trailer = trailers.optJSONObject(i7);
                    if (trailer != null) {
                        episodeProgress3.setLink(trailer.optString("link"));
                        episodeProgress3.translation = trailer.optString("translation");
                        FullMovie.optionsAdapter.items.add(episodeProgress3);
                    }
                }
                FullMovie.optionsAdapter.notifyDataSetChanged();
            }
        }
        // The new item is published only now, after the saved values above have been read from the
        // previous one.
        FullMovie.movieInfo = (MediaItem) this.extra;
        FullMovie.shareUrl = (root.optString("post_url"));
        // The screen may have been collected while the request ran, and then only the static state
        // is updated.
        FullMovie fullMovie = (FullMovie) ((WeakReference) this.target).get();
        if (fullMovie != null && !isSerial && fullMovie.pagerAdapter != null) {
            TabLayout.Tab item = fullMovie.tabLayout.getTabAt(5);
            if (item != null) {
                // Remove the sixth tab for titles that are not serials
                fullMovie.tabLayout.removeTab(item);
            }
            // Non-serials lose the sixth tab, and the pager drops to five pages to match.
            fullMovie.tabLayout.invalidate();
            fullMovie.pagerAdapter.pageCount = 5;
            fullMovie.pagerAdapter.notifyDataSetChanged();
        } else if (fullMovie != null && fullMovie.pagerAdapter != null) {
            // The pages are built again, now from the details just read.
            fullMovie.pagerAdapter.notifyDataSetChanged();
        }
    }
}
