package unnamed;

import android.content.Context;
import android.view.ActionProvider;
import android.view.View;

/**
 * Carries, on a watch-list context menu item, the row it was opened on (season row, voice index,
 * adapter position) and the quality it sets (null: keep the stream's own).
 */
public final class PositionActionProvider extends ActionProvider {
    public final int groupIndex;
    public final int childIndex;
    public final int flatIndex;
    public final Integer selectedValue;

    public PositionActionProvider(Context context, int groupIndex, int childIndex, int flatIndex, Integer selectedValue) {
        super(context);
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.flatIndex = flatIndex;
        this.selectedValue = selectedValue;
    }

    @Override
    public View onCreateActionView() {
        return null;
    }
}
