package unnamed;

import android.util.Log;

import cz.msebera.android.httpclient.Header;

/** The answer to a notification marked read (kind 3: opened from it); a failure is logged. */
public final class ReadCallback extends ResponseHandler {
    public final int kind;

    public ReadCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Log.d("ReadCallback", "notification read (" + kind + ")");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.w("ReadCallback", "notification not marked read: " + statusCode, error);
    }
}
