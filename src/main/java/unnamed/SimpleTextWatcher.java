/*
 * Subclasses need only implement afterTextChanged. onTextChanged is final and cannot be
 * overridden, while beforeTextChanged still can be.
 */
package unnamed;

import android.text.TextWatcher;

/**
 * TextWatcher with empty before- and on-change callbacks.
 */
public abstract class SimpleTextWatcher implements TextWatcher {
    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }
}
