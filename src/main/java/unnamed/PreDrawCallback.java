package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Pre-draw listener with two jobs chosen by constructor. For a ResizeTarget, held weakly, it waits
 * each frame until the view's width and height both resolve to usable sizes, then hands them once
 * to every pending SizeCallback and unregisters itself. For a RotationTracker, held strongly, it
 * reads the view's rotation each frame and notifies the tracker only when the value has changed.
 * Drawing always proceeds.
 */
public final class PreDrawCallback implements ViewTreeObserver.OnPreDrawListener {
    // 0: size measurement for a ResizeTarget, 1: rotation tracking
    public final int mode;
    public final Object target;

    public PreDrawCallback(RotationTracker rotationTracker) {
        this.mode = 1;
        this.target = rotationTracker;
    }

    public PreDrawCallback(ResizeTarget resizeTarget) {
        this.mode = 0;
        // Weak so a registered listener does not keep the target alive; once it is collected,
        // onPreDraw does nothing.
        this.target = new WeakReference(resizeTarget);
    }

    @Override
    public final boolean onPreDraw() {
        ArrayList listeners;
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                ResizeTarget resizeTarget = (ResizeTarget) ((WeakReference) target).get();
                // Nothing to do once the target is gone or has no waiting listeners.
                if (resizeTarget != null && !(listeners = resizeTarget.listeners).isEmpty()) {
                    View view = resizeTarget.view;
                    int horizontalPadding = view.getPaddingRight() + view.getPaddingLeft();
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    int layoutHeight = 0;
                    // Missing layout params count as a declared size of 0.
                    int layoutWidth = layoutParams != null ? layoutParams.width : 0;
                    int width = view.getWidth();
                    int targetWidth = resizeTarget.computeSize(width, layoutWidth, horizontalPadding);
                    int verticalPadding = view.getPaddingBottom() + view.getPaddingTop();
                    ViewGroup.LayoutParams heightParams = view.getLayoutParams();
                    if (heightParams != null) {
                        layoutHeight = heightParams.height;
                    }
                    int height = view.getHeight();
                    int targetHeight = resizeTarget.computeSize(height, layoutHeight, verticalPadding);
                    // Integer.MIN_VALUE is accepted alongside positive sizes; zero or any other
                    // negative means the size is not known yet, so the listener stays registered
                    // and tries again on the next frame.
                    if ((targetWidth > 0 || targetWidth == Integer.MIN_VALUE) && (targetHeight > 0 || targetHeight == Integer.MIN_VALUE)) {
                        // Iterates over a copy so callbacks that change the listener list don't
                        // disturb the loop.
                        Iterator iterator = new ArrayList(listeners).iterator();
                        while (iterator.hasNext()) {
                            SizeCallback sizeCallback = (SizeCallback) ((SizeListener) iterator.next());
                            sizeCallback.onSizeReady(targetWidth, targetHeight);
                        }
                        // Removal needs a live observer, but the field is nulled either way, so
                        // the target stops holding this listener.
                        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                        if (viewTreeObserver.isAlive()) {
                            viewTreeObserver.removeOnPreDrawListener(resizeTarget.preDrawListener);
                        }
                        resizeTarget.preDrawListener = null;
                        listeners.clear();
                        break;
                    }
                }
                break;
            default:
                RotationTracker rotationTracker = (RotationTracker) target;
                float rotation = rotationTracker.view.getRotation();
                // Exact float comparison, so any change of rotation, however small, notifies the
                // tracker.
                if (rotationTracker.lastRotation != rotation) {
                    rotationTracker.lastRotation = rotation;
                    rotationTracker.notifyRotationChanged();
                    break;
                }
                break;
        }
        // Returning true lets the current draw pass go ahead.
        return true;
    }
}
