/*
 * Both handled kinds finish the activity, and any other kind does nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/** The toolbar's back arrow (kinds 0 and 1): closes the screen. */
public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public BackClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 behave the same; a kind without its own case falls to default and the
        // click is ignored.
        switch (this.kind) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.finish();
                return;
            default:
                return;
        }
    }
}
