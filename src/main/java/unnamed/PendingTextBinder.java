/*
 * Either applies pending text to a view or turns a notice into actions. For a handled notice, it
 * parses the pending String with TagUtils and sets it as the content. It then clears the
 * ViewConfig state, sets the pending flag and drops the pending text. For an unhandled notice, it
 * builds actions and runs them at once.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

public final class PendingTextBinder extends ActionProvider {
    public static final int NO_FLAGS = 0;
    public PendingText pending;

    public PendingTextBinder(Context context) {
        super(context);
    }

    @Override
    public final void processNotice(Notice notice, Context context, ViewProvider viewProvider, NoticeSession session) {
        // A handled notice with no pending text does nothing.
        if (notice.handled) {
            if (pending != null) {
                // The cast throws if pending.value holds anything but a String.
                final String text = (String) pending.value;
                // isEmpty is true for both null and "", so neither changes the view; pending is
                // still cleared below.
                if (!TextUtils.isEmpty(text)) {
                    viewProvider.setContent(TagUtils.parse(text));
                    // Copy the built instance before changing it
                    if (viewProvider.isBuilt) {
                        viewProvider.copyOnWrite();
                        viewProvider.isBuilt = false;
                    }
                    ViewConfig.clearState((ViewConfig) viewProvider.instance);
                    boolean flag = pending.flag;
                    // Same guard as above, so setFlag also writes to an instance not marked built.
                    if (viewProvider.isBuilt) {
                        viewProvider.copyOnWrite();
                        viewProvider.isBuilt = false;
                    }
                    ViewConfig.setFlag((ViewConfig) viewProvider.instance, flag);
                }
                // Cleared whether or not the text was applied, so each pending text is used at
                // most once.
                pending = null;
            }
        } else {
            ArrayList actions = buildActions(notice, context, viewProvider, session);
            ActionProvider.runActions(actions);
        }
    }

    @Override
    public final ArrayList buildActions(Notice notice, Context context, ViewProvider viewProvider, NoticeSession session) {
        final ArrayList actions = new ArrayList();

        // A notice without content yields an empty list, so runActions receives nothing.
        if (notice.content == null) {
            return actions;
        } else {
            int index = notice.getIndex();
            // Adds exactly one ActionItem, carrying the notice's index and the constant 3.
            actions.add(new ActionItem(notice, viewProvider, index, 3));
        }
        return actions;
    }

    @Override
    public final ViewProvider createPrimaryView(Context context, View rootView, Activity activity) {
        // Both view factories return null.
        return null;
    }

    @Override
    public final ViewProvider createSecondaryView(Context context, View rootView, Activity activity) {
        return null;
    }
}
