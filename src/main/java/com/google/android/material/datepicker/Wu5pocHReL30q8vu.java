package com.google.android.material.datepicker;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class Wu5pocHReL30q8vu extends RecyclerView.ViewHolder {
    public final MaterialCalendarGridView w8UglNnmkNjtIbBL;
    public final TextView LyO7ZE1i0MHQjQfQ;

    public Wu5pocHReL30q8vu(LinearLayout linearLayout, boolean z) {
        super(linearLayout);
        TextView textView2 = (TextView) linearLayout.findViewById(2131296689);
        this.LyO7ZE1i0MHQjQfQ = textView2;
        // The title text is exposed to accessibility services as a heading.
        ViewCompat.setAccessibilityHeading(textView2, true);
        this.w8UglNnmkNjtIbBL = (MaterialCalendarGridView) linearLayout.findViewById(2131296684);
        // Without z the text view is set to GONE (8), so it takes no layout space.
        if (!z) {
            textView2.setVisibility(8);
        }
    }
}
