package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;

/** The app's response callbacks: android-async-http's handler, delivered on the caller's looper. */
public abstract class ResponseHandler extends AsyncHttpResponseHandler {
}
