/*
 * Holds the views of one month page in a RecyclerView: the constructor looks up the month's title
 * and day grid inside the given container, marks the title as an accessibility heading, and hides
 * it when showTitle is false.
 */
package com.google.android.material.datepicker;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class MonthsPagerViewHolder extends RecyclerView.ViewHolder {
    public final MaterialCalendarGridView monthGrid;
    public final TextView monthTitle;

    public MonthsPagerViewHolder(LinearLayout container, boolean showTitle) {
        super(container);
        monthTitle = container.findViewById(2131296689);
        // As a heading, the title lets screen-reader users jump between headings.
        ViewCompat.setAccessibilityHeading(monthTitle, true);
        monthGrid = container.findViewById(2131296684);
        // Without showTitle the text view is GONE, so it takes no layout space.
        if (!showTitle) {
            monthTitle.setVisibility(View.GONE);
        }
    }
}
