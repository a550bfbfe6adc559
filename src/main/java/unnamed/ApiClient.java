package unnamed;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import net.lorrimex.TheApp;

/**
 * The app's one HTTP client. Paths are relative to the server set in the vso_address preference
 * (AppUtils.getServerUrl); the signed-in account's token, kept in the "lorrimex" preferences, goes
 * with every request as the "token" cookie.
 */
public final class ApiClient {
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        // Each request gets its own context over the client's one: requests running at once
        // otherwise read each other's connection from it and fail.
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
                    responseHandler, context);
        }
    };

    private ApiClient() {
    }

    public static void get(String path, RequestParams params, ResponseHandler handler) {
        prepare();
        client.get(AppUtils.getServerUrl() + path, params, handler);
    }

    public static void post(String path, RequestParams params, ResponseHandler handler) {
        prepare();
        client.post(AppUtils.getServerUrl() + path, params, handler);
    }

    /** A request that changes data on the server: sent as a POST. */
    public static void request(String path, RequestParams params, ResponseHandler handler) {
        post(path, params, handler);
    }

    private static void prepare() {
        String token = TheApp.getAppContext().getSharedPreferences("lorrimex", Context.MODE_PRIVATE)
                .getString("token", "");
        // Replaced, not removed and added again: requests already sent read the headers as they run.
        if (token.isEmpty()) {
            client.removeHeader("Cookie");
        } else {
            client.addHeader("Cookie", "token=" + token);
        }
    }
}
