/*
 * Handles the playlist dialog's clicks: a picked row flips that playlist's tick and sends the
 * title's whole set of ticked playlists to playlist_save, and the create button opens a naming
 * form. The dialog's context is held by a reference that can be cleared, so the app context stands
 * in once it is gone.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.R;

/**
 * The playlist dialog: a picked playlist (kind 0) gets or loses the title at once; the create
 * button (kind 1) asks for a name and makes a playlist holding the title.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final PlaylistDialog dialog;
    public final int kind;

    public DialogButtonListener(PlaylistDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface shown, int which) {
        Context context = dialog.contextRef.get();
        if (context == null) {
            context = TheApp.getAppContext();
        }
        switch (kind) {
            case 0: {
                CheckItem picked = (CheckItem) dialog.adapter.getItem(which);
                // A position with no item leaves everything unchanged and sends nothing.
                if (picked == null) {
                    return;
                }
                picked.checked = !picked.checked;
                // The tick is flipped and redrawn before the request, so the row changes whatever
                // the server answers.
                dialog.adapter.notifyDataSetChanged();
                RequestParams params = new RequestParams();
                params.put("post_id", String.valueOf(dialog.movieId));
                // Every ticked playlist is sent, numbered from 0, not just the one clicked: with
                // playlists 4 and 9 ticked the request holds id[0]=4 and id[1]=9.
                int n = 0;
                for (Object row : dialog.adapter.items) {
                    if (((CheckItem) row).checked) {
                        params.put("id[" + n++ + "]", String.valueOf(((CheckItem) row).itemId));
                    }
                }
                ApiClient.post("/api/v2/playlist_save", params, new ApiResponseHandler(TheApp.getAppContext(), 3));
                break;
            }
            case 1: {
                // The form that names a new playlist; DialogClickListener mode 0 sends it.
                dialog.dialog = new AlertDialog.Builder(context)
                        .setTitle(R.string.movie_playlist_new)
                        .setView(R.layout.create_playlist_dialog)
                        .setNegativeButton(R.string.movie_playlist_cancel, new DismissListener(0))
                        .setPositiveButton(R.string.movie_playlist_create, new DialogClickListener(dialog, 0))
                        .show();
                break;
            }
            default:
                break;
        }
    }
}
