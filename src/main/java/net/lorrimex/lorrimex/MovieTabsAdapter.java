/*
 * Feeds a view pager six movie detail pages, each a new FullMovie.MoviePageFragment. Each page
 * gets a tag and a layout id through its arguments Bundle. Returning POSITION_NONE makes every
 * refresh build fresh fragments.
 */
package net.lorrimex.lorrimex;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class MovieTabsAdapter extends FragmentPagerAdapter {
    /**
     * Public and mutable, and getCount returns it as is.
     */
    public int pageCount = 6;

    public MovieTabsAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final Fragment getItem(int position) {

        Fragment moviePage = new FullMovie.MoviePageFragment();
        Bundle args = new Bundle();

        // Positions are shifted by one before matching, so position 0 gets the MovieInfo tag with
        // the movie info layout. Position 5 gets the MovieEData tag. If pageCount is raised above
        // 6, later positions match no case and their fragments get an empty Bundle.
        switch (position + 1) {
            case 1:
                args.putString("fragmentTag", "MovieInfo");
                args.putInt("fragment_id", R.layout.movie_info_layout);
                break;
            case 2:
                args.putString("fragmentTag", "MovieLinks");
                args.putInt("fragment_id", R.layout.movie_links_list);
                break;
            case 3:
                args.putString("fragmentTag", "MovieTrailers");
                args.putInt("fragment_id", R.layout.movie_trailer_screen);
                break;
            case 4:
                args.putString("fragmentTag", "MovieTorrents");
                args.putInt("fragment_id", R.layout.movie_torrents_screen);
                break;
            case 5:
                args.putString("fragmentTag", "MovieComments");
                args.putInt("fragment_id", R.layout.movie_comments_screen);
                break;
            case 6:
                args.putString("fragmentTag", "MovieEData");
                args.putInt("fragment_id", R.layout.movie_emits_screen);
                break;
        }

        moviePage.setArguments(args);
        return moviePage;
    }

    @Override
    public final int getCount() {
        return pageCount;
    }

    /**
     * Every page is built again on notifyDataSetChanged, so the pages show the details that
     * arrived after they were first made.
     */
    @Override
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
