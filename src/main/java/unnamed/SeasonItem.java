package unnamed;

import net.lorrimex.lorrimex.R;

/** A season row of the episode dates list. */
public final class SeasonItem implements ItemTag {
    public final Integer season;

    public SeasonItem(Integer season) {
        this.season = season;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.episode_season_item;
    }
}
