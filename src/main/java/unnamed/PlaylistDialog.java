package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The "add to playlist" dialog of a title: the account's playlists, checked when they hold it, and
 * the form that names a new playlist (dialog, while it is shown).
 */
public final class PlaylistDialog {
    public final WeakReference<Context> contextRef;
    public final ListAdapter adapter = new ListAdapter(3);
    public final int movieId;
    public AlertDialog dialog;

    public PlaylistDialog(Activity activity, int movieId) {
        this.contextRef = new WeakReference<>(activity);
        this.movieId = movieId;
    }
}
