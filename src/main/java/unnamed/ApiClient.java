package unnamed;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

import net.lorrimex.TheApp;

/**
 * The app's one HTTP client. Paths are relative to the server set in the vso_address preference
 * (AppUtils.getServerUrl); the signed-in account's token, kept in the "lorrimex" preferences, goes
 * with every request as the "token" cookie.
 */
public final class ApiClient {
    private static final AsyncHttpClient client = new AsyncHttpClient();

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
        client.removeHeader("Cookie");
        if (!token.isEmpty()) {
            client.addHeader("Cookie", "token=" + token);
        }
    }
}
