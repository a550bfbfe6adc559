// Stand-in for Glide's ViewTarget.SizeDeterminer: the view, its waiting callbacks and the size rule (Integer.MIN_VALUE is the original size, 0 not known yet).
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

public abstract class ResizeTarget {
    public final View view;
    public final ArrayList listeners = new ArrayList();
    public ViewTreeObserver.OnPreDrawListener preDrawListener;

    public ResizeTarget(View view) {
        this.view = view;
    }

    public int computeSize(int viewSize, int paramSize, int paddingSize) {
        if (paramSize - paddingSize > 0) {
            return paramSize - paddingSize;
        }
        if (viewSize - paddingSize > 0) {
            return viewSize - paddingSize;
        }
        if (!view.isLayoutRequested() && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return Integer.MIN_VALUE;
        }
        return 0;
    }
}
