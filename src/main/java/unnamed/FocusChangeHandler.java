package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Reacts to a view taking or losing the focus (D-pad); the kind says which view. */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int kind;

    public FocusChangeHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                if (hasFocus && ((ViewGroup) view).getChildCount() > 0) {
                    ((ViewGroup) view).getChildAt(0).requestFocus();
                }
                return;
            case 1: {
                // The poster of the info page grows a little while it has the focus.
                float scale = hasFocus ? 1.05f : 1f;
                view.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
                break;
            }
            default:
                return;
        }
    }
}
