// Stand-in for Glide's ResourceRecycler callback: recycles the resource of a what-1 message on the main thread.
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class MessageCallback implements Handler.Callback {
    public final int kind;

    public MessageCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 1) {
            return false;
        }
        ((ResourceValue) message.obj).recycle();
        return true;
    }
}
