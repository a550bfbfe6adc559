package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The category picker's keys: the remote's right key leaves the (long) list for the OK button.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final AlertDialog dialog;

    public DialogKeyListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN
                && dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            return dialog.getButton(DialogInterface.BUTTON_POSITIVE).requestFocus();
        }
        return false;
    }
}
