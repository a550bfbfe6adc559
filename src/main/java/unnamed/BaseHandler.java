package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the given looper; kind tells the subclasses' uses apart.
 */
public class BaseHandler extends Handler {
    public final int kind;

    public BaseHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }
}
