package unnamed;

import android.view.KeyEvent;
import android.view.View;

import net.lorrimex.lorrimex.MainActivity;

/** The remote's centre or enter key on the drawer header does what a click does: 0 the icon, 1 the text. */
public final class MainKeyListener implements View.OnKeyListener {
    public final MainActivity activity;
    public final int kind;

    public MainKeyListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            new MainClickListener(activity, kind == 0 ? 0 : 2).onClick(view);
        }
        return true;
    }
}
