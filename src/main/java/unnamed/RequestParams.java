package unnamed;

/** Query or form parameters of an ApiClient request. */
public class RequestParams extends com.loopj.android.http.RequestParams {
}
