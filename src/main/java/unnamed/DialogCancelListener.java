package unnamed;

import android.content.DialogInterface;

/** The category picker cancelled (back key, touch outside): it closes with nothing applied. */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
