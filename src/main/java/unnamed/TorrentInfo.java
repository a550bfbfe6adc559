package unnamed;

/** One torrent file as /api/v2/torrent/{id} gives it. */
public final class TorrentInfo {
    public String title = "";
    public String size = "";
    public String quality = "";
    public int filesCount;
    public String downloadLink = "";
    public String magnetLink = "";
}
