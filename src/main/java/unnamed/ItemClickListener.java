package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.lorrimex.lorrimex.FullMovie;
import net.lorrimex.lorrimex.NotificationsActivity;

/**
 * A tapped row opens its title's details screen. Kind 0: a FilmItemAdapter grid of search results
 * (the title is remembered among the recently searched); kind 1: the notifications list of a
 * NotificationsActivity (the notification is marked read by the details screen, and an episode's
 * season and number go with it).
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final Object target;
    public final int kind;

    public ItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Context context = parent.getContext();
        switch (this.kind) {
            case 0: {
                FilmItem film = (FilmItem) ((FilmItemAdapter) target).getItem(position);
                new ViewCounter(24).add(film.id);
                Intent intent = new Intent(context, FullMovie.class);
                intent.putExtra("id", film.id);
                intent.putExtra("alt_name", film.altName);
                context.startActivity(intent);
                return;
            }
            case 1: {
                LabelItem note = (LabelItem) NotificationsActivity.adapter.getItem(position);
                Intent intent = new Intent(context, FullMovie.class);
                intent.putExtra("id", note.postId);
                intent.putExtra("alt_name", note.altName);
                intent.putExtra("readed_noti", note.id);
                if (note.season > 0) {
                    intent.putExtra("season_num", note.season);
                    intent.putExtra("episode_num", note.episode);
                }
                context.startActivity(intent);
                return;
            }
            default:
                return;
        }
    }
}
