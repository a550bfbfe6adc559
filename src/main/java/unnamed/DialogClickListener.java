/*
 * Handles a click in one of several dialogs, choosing its action by mode and casting target to the
 * type that action needs. Modes 0 and 3 send API posts: a playlist name with the movie id, or a
 * request to the notifications clean endpoint. Mode 1 reopens the quality picker, modes 2 and 5
 * open a URL held in AppState, mode 4 moves a cursor to the clicked row, and any other mode opens
 * one of a torrent's links.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.MainActivity;
import net.lorrimex.lorrimex.NotificationsActivity;
import net.lorrimex.lorrimex.R;
import net.lorrimex.lorrimex.SearchActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Its runtime type must match mode; for example, a mode of 1 with a target that is not a
     * MovieLauncher fails the cast with a ClassCastException.
     */
    public final Object target;
    public final int mode;

    public DialogClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                PlaylistDialog playlistDialog = (PlaylistDialog) target;

                EditText playlistName = playlistDialog.dialog.findViewById(R.id.playlist_name);
                // The toast appears when the field view is missing or the name is empty.
                if (playlistName != null && playlistName.getText().length() > 0) {
                    RequestParams params = new RequestParams();
                    params.put("name", playlistName.getText().toString());
                    params.put("post_id", String.valueOf(playlistDialog.movieId));
                    // The name is sent as typed, without trimming, so a name made only of spaces
                    // still passes the length check.
                    ApiClient.post("/add-playlist", params, new PlaylistAddHandler(playlistDialog.movieId, 0));
                } else {
                    Toast.makeText(TheApp.getAppContext(), R.string.playlist_name_empty, Toast.LENGTH_SHORT).show();
                }

                // Dismissal follows both branches, so an empty name closes the dialog too and the
                // user must reopen it to try again.
                playlistDialog.dialog.dismiss();
                break;
            case 1:
                ((MovieLauncher) target).qualities.enabled = true;
                ((MovieLauncher) target).showQualityPicker();
                break;
            case 2:
                ((MainActivity) target).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppState.mirrorUrl)));
                break;
            case 3:
                dialog.cancel();
                ApiClient.post("/api/v2/notifications/clean", null,
                        new NotificationsResponseHandler((NotificationsActivity) target, 1));
                break;
            case 4:
                ((MatrixCursor) target).moveToPosition(which);
                break;
            case 5:
                ((SearchActivity) target).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppState.siteUrl)));
                break;
            default:
                TorrentData torrent = (TorrentData) target;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Item 1 opens the plain link; any other item hands the torrent file to a torrent client.
                if (which == 1) {
                    intent.setData(Uri.parse(torrent.magnetLink));
                } else {
                    intent.setDataAndType(Uri.parse(torrent.downloadLink), "application/x-bittorrent");
                }
                // NO_HISTORY keeps the launched activity out of the back stack once the user
                // leaves it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                try {
                    torrent.activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(torrent.activity, R.string.torrent_client_not_found, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
