/*
 * Gesture callbacks for a time picker view that the listener holds; a double tap is left
 * unhandled, since onDoubleTap reports false and every other callback keeps the
 * SimpleOnGestureListener default.
 */
package com.google.android.material.timepicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class TimePickerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final TimePickerView timePickerView;

    public TimePickerGestureListener(TimePickerView timePickerView) {
        this.timePickerView = timePickerView;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        return false;
    }
}
