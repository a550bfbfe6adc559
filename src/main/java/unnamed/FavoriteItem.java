package unnamed;

import net.lorrimex.lorrimex.R;

/** A group row of the watch list: a season, or a voice with its number of episodes. */
public final class FavoriteItem implements ItemTag {
    public final String name;
    /** The number of episodes, 0 for a season row. */
    public final int count;
    /** Some episode under this row has been watched. */
    public boolean watched;

    public FavoriteItem(String name) {
        this(0, name);
    }

    public FavoriteItem(int count, String name) {
        this.count = count;
        this.name = name;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.watch_group_item;
    }
}
