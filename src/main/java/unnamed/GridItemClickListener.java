/*
 * Turns a tap on a grid row into navigation: a MediaItem opens FullMovie with its id and alt name,
 * while a TaggedValue keeps the user on this screen and refills the grid. Any other item type is
 * ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import net.lorrimex.lorrimex.FullMovie;
import net.lorrimex.lorrimex.MainActivity;

/**
 * A tap on the main grid: a title opens its details screen; a playlist (the favourites'
 * playlists tab) shows its titles in the grid.
 */
public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;
    public final int kind;

    public GridItemClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof MediaItem) {
            MediaItem movie = (MediaItem) item;
            Intent intent = new Intent(activity, FullMovie.class);
            intent.putExtra("id", movie.id.intValue());
            intent.putExtra("alt_name", movie.altName);
            activity.startActivity(intent);
        } else if (item instanceof TaggedValue) {
            GridView grid = (GridView) parent;
            // Emptying and notifying the shared adapter before it is set on the grid keeps rows of
            // the earlier list from showing while the playlist loads.
            MainActivity.movieAdapter.clearItems();
            MainActivity.movieAdapter.notifyDataSetChanged();
            grid.setAdapter(MainActivity.movieAdapter);
            grid.setNumColumns("grid".equalsIgnoreCase(AppUtils.getAppViewMode()) ? GridView.AUTO_FIT : GridView.NO_STRETCH);
            activity.registerForContextMenu(grid);
            AppState.playlistId = ((TaggedValue) item).code;
            // GridScrollListener reads viewMode as the last page loaded, so 1 restarts paging for
            // this playlist at its first page.
            MainActivity.movieAdapter.viewMode = 1;
            AppState.loadPage("playlist", 1);
        }
    }
}
