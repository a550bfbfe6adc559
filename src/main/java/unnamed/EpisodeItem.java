package unnamed;

import net.lorrimex.lorrimex.R;

/** An episode row of the episode dates list: its number, name and air date. */
public final class EpisodeItem implements ItemTag {
    public String date = "";
    public String name = "";
    public int number;

    @Override
    public int getLayoutRes() {
        return R.layout.episode_date_item;
    }
}
