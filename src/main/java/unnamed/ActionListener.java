package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import net.lorrimex.components.MultiSelectSpinner;
import net.lorrimex.lorrimex.MainActivity;

/** A dialog button or list choice; the kind says which dialog, target and extra what it acts on. */
public final class ActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ActionListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // The category picker's cancel: the ticks go back to what they were before it
                // opened.
                MultiSelectSpinner spinner = (MultiSelectSpinner) target;
                boolean[] before = (boolean[]) extra;
                System.arraycopy(before, 0, spinner.checked, 0, before.length);
                spinner.adapter.clear();
                spinner.adapter.add(spinner.buildSelectionText(false));
                spinner.adapter.notifyDataSetChanged();
                break;
            }
            case 1: {
                // A quality picked for a watch-list row: it is kept for the row, then played.
                MovieLauncher launcher = (MovieLauncher) target;
                int quality = ((QualityItem) ((ArrayAdapter) extra).getItem(which)).value;
                launcher.selectedQuality = quality;
                launcher.qualities.selectedQuality = quality;
                launcher.qualityLabel = EpisodeProgress.qualityName(quality);
                dialog.dismiss();
                MovieLauncher.launch(launcher.episode, launcher.qualities, launcher.qualities.enabled);
                break;
            }
            case 2: {
                // The history row's removal, confirmed: it leaves the grid at once and the server
                // forgets it; the history is not reloaded until the server has answered.
                MediaItem movie = (MediaItem) target;
                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) extra;
                RequestParams params = new RequestParams();
                params.put("id", String.valueOf(movie.id));
                MainActivity.movieAdapter.dirty = true;
                ApiClient.post("/api/v2/history_remove", params, new HistoryRemoveHandler());
                if (info.position < MainActivity.movieAdapter.items.size() && MainActivity.movieAdapter.items.get(info.position) == movie) {
                    MainActivity.movieAdapter.items.remove(info.position);
                }
                MainActivity.movieAdapter.notifyDataSetChanged();
                break;
            }
            case 6: {
                // A quality picked for a trailer: played in the external player.
                VideoPlayerClickHandler handler = (VideoPlayerClickHandler) target;
                ((EpisodeProgress) handler.data).selectedQuality = ((QualityItem) ((ArrayAdapter) extra).getItem(which)).value;
                dialog.dismiss();
                handler.launchExternalPlayer();
                break;
            }
            case 7: {
                // "Always" to the external-player question: not asked again for this stream.
                VideoPlayerClickHandler handler = (VideoPlayerClickHandler) target;
                ((EpisodeProgress) handler.data).enabled = true;
                dialog.dismiss();
                handler.showQualityChoice((Context) extra);
                break;
            }
            case 8: {
                // "Not now" to the external-player question of a watch-list row: the app's own player.
                dialog.dismiss();
                ((MovieLauncher) target).showQualityPicker();
                break;
            }
        }
    }
}
