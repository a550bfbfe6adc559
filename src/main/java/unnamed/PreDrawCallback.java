package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Mode 0 waits until a ResizeTarget's view has a usable size and then reports it once; mode 1
 * reports rotation changes.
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
        // Held weakly so a pending listener does not keep the target alive; once it is cleared,
        // the callback does nothing.
        this.target = new WeakReference(resizeTarget);
    }

    @Override
    public final boolean onPreDraw() {
        ArrayList arrayList;
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                ResizeTarget resizeTarget = (ResizeTarget) ((WeakReference) obj).get();
                if (resizeTarget != null && !(arrayList = resizeTarget.listeners).isEmpty()) {
                    View view = resizeTarget.view;
                    int paddingRight = view.getPaddingRight() + view.getPaddingLeft();
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    int i2 = 0;
                    int i3 = layoutParams != null ? layoutParams.width : 0;
                    int width = view.getWidth();
                    int width2 = resizeTarget.computeSize(width, i3, paddingRight);
                    int paddingBottom = view.getPaddingBottom() + view.getPaddingTop();
                    ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
                    if (layoutParams2 != null) {
                        i2 = layoutParams2.height;
                    }
                    int height = view.getHeight();
                    int height2 = resizeTarget.computeSize(height, i2, paddingBottom);
                    // Each dimension must be positive or Integer.MIN_VALUE. Otherwise nothing is
                    // reported and a later pre-draw pass tries again.
                    if ((width2 > 0 || width2 == Integer.MIN_VALUE) && (height2 > 0 || height2 == Integer.MIN_VALUE)) {
                        // Iterating a copy lets callbacks add or remove listeners without a
                        // ConcurrentModificationException.
                        Iterator it2 = new ArrayList(arrayList).iterator();
                        while (it2.hasNext()) {
                            SizeCallback sizeCallback = (SizeCallback) ((SizeListener) it2.next());
                            sizeCallback.onSizeReady(width2, height2);
                        }
                        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                        // Removing a listener from a dead observer throws, hence the check.
                        // Clearing the listener and the list makes the size be delivered only
                        // once.
                        if (viewTreeObserver.isAlive()) {
                            viewTreeObserver.removeOnPreDrawListener(resizeTarget.preDrawListener);
                        }
                        resizeTarget.preDrawListener = null;
                        arrayList.clear();
                        break;
                    }
                }
                break;
            default:
                RotationTracker rotationTracker = (RotationTracker) obj;
                float rotation = rotationTracker.view.getRotation();
                // Pre-draw fires on every frame, so listeners are notified only when the rotation
                // actually changes.
                if (rotationTracker.lastRotation != rotation) {
                    rotationTracker.lastRotation = rotation;
                    rotationTracker.notifyRotationChanged();
                    break;
                }
                break;
        }
        // Always returns true so the frame is never cancelled.
        return true;
    }
}
