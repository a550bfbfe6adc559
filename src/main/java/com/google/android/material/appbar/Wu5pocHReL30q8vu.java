package com.google.android.material.appbar;

import android.view.View;
import android.widget.ScrollView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Scrollable is reported only while the behavior's EkAqf6EazT2apVdT flag is set.
 */
public final class Wu5pocHReL30q8vu extends AccessibilityDelegateCompat {
    public final AppBarLayout.BaseBehavior LyO7ZE1i0MHQjQfQ;

    public Wu5pocHReL30q8vu(AppBarLayout.BaseBehavior baseBehavior) {
        this.LyO7ZE1i0MHQjQfQ = baseBehavior;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        AppBarLayout.BaseBehavior baseBehavior = this.LyO7ZE1i0MHQjQfQ;
        accessibilityNodeInfoCompat.setScrollable(baseBehavior.EkAqf6EazT2apVdT);
        // Announcing the class as ScrollView lets accessibility services treat the bar as a scroll
        // container.
        accessibilityNodeInfoCompat.setClassName(ScrollView.class.getName());
    }
}
