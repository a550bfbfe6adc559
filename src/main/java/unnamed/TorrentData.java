package unnamed;

import android.app.Activity;

import net.lorrimex.lorrimex.R;

/** A torrent file row: opened as a .torrent file or as its magnet link. */
public final class TorrentData implements ItemTag {
    public String title = "";
    public String quality = "";
    public String size = "";
    public int filesCount;
    public String downloadLink = "";
    public String magnetLink = "";
    public boolean selected;
    /** The screen that opens the torrent client. */
    public Activity activity;

    @Override
    public int getLayoutRes() {
        return R.layout.torrent_file_item;
    }
}
