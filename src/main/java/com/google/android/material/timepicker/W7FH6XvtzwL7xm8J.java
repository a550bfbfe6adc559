package com.google.android.material.timepicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class W7FH6XvtzwL7xm8J extends GestureDetector.SimpleOnGestureListener {
    public final TimePickerView LyO7ZE1i0MHQjQfQ;

    public W7FH6XvtzwL7xm8J(TimePickerView timePickerView) {
        this.LyO7ZE1i0MHQjQfQ = timePickerView;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        return false;
    }
}
