package unnamed;

import android.content.DialogInterface;

/**
 * A dialog button that only closes the dialog. The kind says which dialog: 0 the playlist dialog's
 * close, 8 "not now" to a trailer's external-player question, 3 the notifications'
 * clean confirmation's cancel, 5 OK of the profile's "no languages" message, 6 cancel of its
 * language list.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
