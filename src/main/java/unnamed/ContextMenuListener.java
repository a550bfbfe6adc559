/*
 * Lists the stream's qualities in a context menu, using each quality as the item id, and on a pick
 * stores that id as the selected quality before handing the stream to a VideoPlayerClickHandler
 * for the external player.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import net.lorrimex.lorrimex.R;

/** The context menu of a trailer row: one item per quality, played in the external player. */
public final class ContextMenuListener implements View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {
    public final EpisodeProgress episode;

    public ContextMenuListener(EpisodeProgress episode) {
        this.episode = episode;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(R.string.select_quality);
        for (int i = 0; i < episode.qualities.size(); i++) {
            Integer quality = episode.qualities.get(i);
            // The quality doubles as the item id so the click can read it back, and i keeps the
            // list's order: [480, 2160] shows "480p" then "4K".
            menu.add(Menu.NONE, quality, i, EpisodeProgress.qualityName(quality)).setOnMenuItemClickListener(this);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        episode.selectedQuality = item.getItemId();
        VideoPlayerClickHandler handler = new VideoPlayerClickHandler();
        handler.data = episode;
        handler.launchExternalPlayer();
        return true;
    }
}
