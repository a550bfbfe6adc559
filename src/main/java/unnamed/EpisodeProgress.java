package unnamed;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One playable stream of a title: a film's voice, a serial's episode or a trailer. Its link is a
 * template in which "%s" stands for the quality (a picture height such as 720).
 */
public final class EpisodeProgress {
    private static final Pattern QUALITY_LIST = Pattern.compile("\\[([0-9,\\s]+)\\]");

    public String link = "";
    public String translation = "";
    public String voice = "";
    /** 0 when the stream is not a serial's episode. */
    public Integer season = 0;
    public Integer episode = 0;
    public ArrayList<Integer> qualities = new ArrayList<>();
    /** The quality played; null until one is known. */
    public Integer selectedQuality;
    public boolean popup;
    /** The viewer answered "always" to the external-player question for this stream. */
    public boolean enabled;

    /**
     * Takes a link whose qualities are listed in brackets, as in ".../film_[480,720].mp4": the
     * list gives the qualities and the link keeps "%s" in its place. The quality played is the
     * default one when listed, else the best.
     */
    public void setLink(String link) {
        Matcher matcher = QUALITY_LIST.matcher(link);
        if (matcher.find()) {
            for (String quality : matcher.group(1).split(",")) {
                if (!quality.trim().isEmpty()) {
                    qualities.add(Integer.valueOf(quality.trim()));
                }
            }
            link = link.substring(0, matcher.start()) + "%s" + link.substring(matcher.end());
        }
        this.link = link;
        if (selectedQuality == null && !qualities.isEmpty()) {
            AppUtils.loadPreferences();
            selectedQuality = qualities.contains(AppUtils.defaultQuality)
                    ? AppUtils.defaultQuality : Collections.max(qualities);
        }
    }

    /** "Episode 5" for a serial's episode, else the voice's name. */
    public String getTitle() {
        if (season != null && season > 0) {
            return TheApp.getAppContext().getString(R.string.episode_num, episode);
        }
        return translation.length() > 0 ? translation : voice;
    }

    /** The address to play at the selected quality (or the best one). */
    public String getVideoUrl() {
        Integer quality = selectedQuality;
        if (quality == null && !qualities.isEmpty()) {
            quality = Collections.max(qualities);
        }
        return resolveUrl(quality == null ? link : link.replace("%s", String.valueOf(quality)));
    }

    /**
     * The stream's key in the playback database, whatever the quality: "http://host/s/TOKEN/dir/
     * s01e05_720.mp4" gives "/dir/s01e05_%s.mp4", as FullMovie reduces the address a player
     * returns.
     */
    public String getUri() {
        return resolveUrl(link).replaceAll("_\\d+\\.mp4", "_%s.mp4")
                .replaceAll("https?://[^/]+/s/[^/]+([^%]+%s.mp4).*", "$1");
    }

    /** A link given as a path on the server ("/s/...") gets the server's address. */
    public String resolveUrl(String url) {
        if (url.startsWith("/") && !url.startsWith("//")) {
            return AppUtils.getServerUrl() + url;
        }
        return url;
    }

    /** 720 gives "720p", 1440 "2K", 2160 "4K" and null "". */
    public static String qualityName(Integer quality) {
        if (quality == null) {
            return "";
        }
        if (quality == 1440) {
            return "2K";
        }
        if (quality == 2160) {
            return "4K";
        }
        return quality + "p";
    }
}
