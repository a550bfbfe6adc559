package unnamed;

/** One episode's link template in a voice's playlist, with the best quality it has. */
public final class QualityEntry {
    public final int maxQuality;
    public final String link;

    public QualityEntry(int maxQuality, String link) {
        this.maxQuality = maxQuality;
        this.link = link;
    }

    /** The link at this quality, or at the best one the episode has when that is lower. */
    public String getLink(int quality) {
        return link.replace("%s", String.valueOf(Math.min(quality, maxQuality)));
    }
}
