package unnamed;

import net.lorrimex.lorrimex.R;

/** A group row of the torrent list: a season group, or a translation with its last update. */
public final class NodeLabel implements ItemTag {
    public final String title;
    public String subtitle = "";

    public NodeLabel(String title) {
        this.title = title;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.torrent_group_item;
    }
}
