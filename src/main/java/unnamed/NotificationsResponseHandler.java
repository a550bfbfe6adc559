/*
 * Applies one server answer to the notifications screen, with kind fixed per request. The rows go
 * into NotificationsActivity's static adapter, which every handler shares. The activity's lastId
 * serves as the paging cursor: kind 1 resets it to 0, and kind 2 reads it to decide whether to
 * replace the rows, then advances it while parsing. Only kind 2 touches the loading overlay, on
 * both success and failure.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import cz.msebera.android.httpclient.Header;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.NotificationsActivity;
import net.lorrimex.lorrimex.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers of the notifications requests, by kind: 0 all marked read, 1 all deleted (the list is
 * emptied), 2 a page of notifications (newest first), appended to the list; a page asked with
 * last_id 0 replaces it. The last row's id becomes the next page's last_id.
 */
public final class NotificationsResponseHandler extends ResponseHandler {
    public final NotificationsActivity activity;
    public final int kind;

    public NotificationsResponseHandler(NotificationsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        switch (this.kind) {
            case 0:
                Toast.makeText(TheApp.getAppContext(), R.string.done, Toast.LENGTH_SHORT).show();
                return;
            case 1:
                // With lastId back at 0, the next page answer is treated as a first page and
                // replaces the list.
                activity.lastId = 0;
                NotificationsActivity.adapter.clearItems();
                NotificationsActivity.adapter.notifyDataSetChanged();
                Toast.makeText(TheApp.getAppContext(), R.string.done, Toast.LENGTH_SHORT).show();
                return;
            case 2: {
                String response = new String(responseBody);
                ListAdapter adapter = NotificationsActivity.adapter;
                // This check happens before parsing, while lastId still holds the cursor the
                // request was sent with.
                if (activity.lastId == 0) {
                    adapter.clearItems();
                }
                try {
                    JSONArray notes = new JSONArray(response);
                    for (int i = 0; i < notes.length(); i++) {
                        JSONObject note = notes.getJSONObject(i);
                        LabelItem item = new LabelItem();
                        // getInt throws when id is missing, which ends the loop; rows added before
                        // it stay, and the toast shows the raw response.
                        item.id = note.getInt("id");
                        item.title = note.optString("title");
                        item.subtitle = note.optString("text");
                        item.postId = note.optInt("post_id");
                        item.altName = note.optString("alt_name");
                        item.season = note.optInt("season");
                        item.episode = note.optInt("episode");
                        adapter.items.add(item);
                        // After the loop lastId holds the last row's id: rows 57, 52, 49 leave it
                        // at 49. An empty array leaves it unchanged.
                        activity.lastId = item.id;
                    }
                } catch (JSONException e) {
                    Toast.makeText(TheApp.getAppContext(),
                            TheApp.getAppContext().getString(R.string.data_parse_error, response), Toast.LENGTH_LONG).show();
                }
                // This runs even after a parse error, so the rows read so far are shown and the
                // overlay is not left up.
                adapter.notifyDataSetChanged();
                hideOverlay();
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Kinds 0 and 1 only report the failure; their rows and lastId stay as they were.
        if (this.kind == 2) {
            hideOverlay();
        }
        Toast.makeText(TheApp.getAppContext(), R.string.network_error, Toast.LENGTH_LONG).show();
    }

    /** Stops the loading animation; its listener hides the overlay, which is hidden here too. */
    public final void hideOverlay() {
        // The overlay is found in the activity's current layout; the icon's animation is cleared
        // before the overlay is set GONE.
        View overlay = activity.findViewById(R.id.FXNLoadOverlay);
        overlay.findViewById(R.id.OverlayProgressIcon).clearAnimation();
        overlay.setVisibility(View.GONE);
    }
}
