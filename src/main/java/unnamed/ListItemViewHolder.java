package unnamed;

import android.content.res.ColorStateList;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.lorrimex.lorrimex.FullMovie;
import net.lorrimex.lorrimex.R;

/**
 * A stream row of the watch list. Its context menu lists the stream's qualities; FullMovie
 * applies the one picked (onContextItemSelected) through the item's PositionActionProvider.
 */
public final class ListItemViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
    public final TextView urlView;
    /** The title's colours as the layout gives them. */
    public final ColorStateList urlColors;
    public final TextView qualityLabelView;
    public final ImageView iconView;
    public final ImageView viewedIcon;
    public final View actionView;
    public EpisodeProgress qualities;
    public int position;
    public Integer selectedQuality;
    public int popup;

    public ListItemViewHolder(View view) {
        super(view);
        urlView = view.findViewById(R.id.episode_title);
        urlColors = urlView.getTextColors();
        qualityLabelView = view.findViewById(R.id.resolutions);
        iconView = view.findViewById(R.id.criterion_icon);
        viewedIcon = view.findViewById(R.id.viewed_icon);
        actionView = view.findViewById(R.id.context_menu);
        view.setOnCreateContextMenuListener(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        if (qualities == null || AppState.mainAdapter == null || getLayoutPosition() < 0) {
            return;
        }
        position = getLayoutPosition();
        ItemState node = AppState.mainAdapter.getNode(position);
        MovieLauncher launcher = (MovieLauncher) node.content;
        // The index FullMovie.onContextItemSelected reads back: the row in a flat list, else
        // season row + voice index + 2 + the episode's index under its voice.
        int flatIndex = node.parent == null ? FullMovie.mainItems.indexOf(node)
                : launcher.groupPosition + launcher.childPosition + 2 + node.parent.children.indexOf(node);
        menu.setHeaderTitle(R.string.quality_pick);
        for (int i = 0; i < qualities.qualities.size(); i++) {
            Integer quality = qualities.qualities.get(i);
            MenuItem item = menu.add(Menu.NONE, quality, i, EpisodeProgress.qualityName(quality));
            item.setCheckable(true).setChecked(quality.equals(qualities.selectedQuality));
            item.setActionProvider(new PositionActionProvider(view.getContext(),
                    launcher.groupPosition, launcher.childPosition, flatIndex, quality));
        }
    }
}
