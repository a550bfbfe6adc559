package unnamed;

import java.util.ArrayList;
import java.util.List;

/** One translation of a torrent season group, with its files. */
public final class TranslationInfo {
    public String title = "";
    public String size = "";
    public String lastUpdate = "";
    public int filesCount;
    public List<TorrentInfo> episodes = new ArrayList<>();
}
