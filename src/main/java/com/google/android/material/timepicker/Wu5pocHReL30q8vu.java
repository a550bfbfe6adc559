package com.google.android.material.timepicker;

import android.view.ViewTreeObserver;

public final class Wu5pocHReL30q8vu implements ViewTreeObserver.OnPreDrawListener {
    public final ClockFaceView LyO7ZE1i0MHQjQfQ;

    public Wu5pocHReL30q8vu(ClockFaceView clockFaceView) {
        this.LyO7ZE1i0MHQjQfQ = clockFaceView;
    }

    // Runs once the face is shown: recomputes the offset and passes it on to the hand view.
    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        ClockFaceView clockFaceView = this.LyO7ZE1i0MHQjQfQ;
        // Until the face is shown, the listener stays registered and drawing continues, so this
        // check repeats on each pre-draw pass.
        if (!clockFaceView.isShown()) {
            return true;
        }
        clockFaceView.getViewTreeObserver().removeOnPreDrawListener(this);
        // Offset is half the height minus the hand's rOfcM1GUAKdRpr96 and nGrp66fV2bXkLwp0, e.g.
        // 400/2 - 20 - 12 = 168.
        int i = clockFaceView.getHeight() / 2 - clockFaceView.rOfcM1GUAKdRpr96.rOfcM1GUAKdRpr96 - clockFaceView.nGrp66fV2bXkLwp0;
        if (i != clockFaceView.w8UglNnmkNjtIbBL) {
            clockFaceView.w8UglNnmkNjtIbBL = i;
            clockFaceView.LyO7ZE1i0MHQjQfQ();
            int i2 = clockFaceView.w8UglNnmkNjtIbBL;
            ClockHandView clockHandView = clockFaceView.rOfcM1GUAKdRpr96;
            clockHandView.nGrp66fV2bXkLwp0 = i2;
            clockHandView.invalidate();
        }
        return true;
    }
}
