package unnamed;

import android.database.MatrixCursor;
import android.content.DialogInterface;
import android.widget.TextView;

import net.lorrimex.TheApp;

/**
 * Save of the profile's language list: the row the cursor is on becomes the account's language,
 * on the server and in the profile's label.
 */
public final class SelectionListener implements DialogInterface.OnClickListener {
    public final VideoPlayerClickHandler handler;
    public final MatrixCursor cursor;

    public SelectionListener(VideoPlayerClickHandler handler, MatrixCursor cursor) {
        this.handler = handler;
        this.cursor = cursor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The list's own adapter moves the shared cursor as it draws its rows: the checked row is
        // the chosen one.
        int checked = ((android.app.AlertDialog) dialog).getListView().getCheckedItemPosition();
        cursor.moveToPosition(Math.max(checked, 0));
        String key = cursor.getString(cursor.getColumnIndexOrThrow("key"));
        String value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
        TheApp.localeStore.selectedKey = key;
        ((TextView) handler.data).setText(value);
        RequestParams params = new RequestParams();
        params.put("language", key);
        ApiClient.post("/api/v2/user/options", params, new ApiResponseHandler(TheApp.getAppContext(), 3));
        dialog.dismiss();
    }
}
