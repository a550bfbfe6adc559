/*
 * Groups mutable title and subtitle TextView fields, which stay null until assigned.
 */
package unnamed;

import android.widget.TextView;

public final class ViewHolder {
   public TextView subtitleView;
   public TextView titleView;
}
