// Stand-in for the notice binder base (GMS notice internals) PendingTextBinder extends; runActions runs built actions in order.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public abstract class ActionProvider {
    public final Context context;

    public ActionProvider(Context context) {
        this.context = context;
    }

    public abstract void processNotice(Notice notice, Context context, ViewProvider viewProvider, NoticeSession session);

    public abstract ArrayList buildActions(Notice notice, Context context, ViewProvider viewProvider, NoticeSession session);

    public abstract ViewProvider createPrimaryView(Context context, View rootView, Activity activity);

    public abstract ViewProvider createSecondaryView(Context context, View rootView, Activity activity);

    public static void runActions(ArrayList actions) {
        for (Object action : actions) {
            ((Runnable) action).run();
        }
    }
}
