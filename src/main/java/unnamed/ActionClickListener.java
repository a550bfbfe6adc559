package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import net.lorrimex.lorrimex.FullMovie;

/** Click on a button of a row or page; the kind says which. */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;

    public ActionClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                // A catalogue cell's action icon opens the grid's context menu for that cell.
                view.showContextMenu();
                break;
            }
            case 1: {
                // The menu button of a trailer row opens the row's context menu (its qualities).
                ((View) view.getParent()).showContextMenu();
                break;
            }
            case 2: {
                // The watch button of the info page opens the watch-online tab.
                Context context = view.getContext();
                while (!(context instanceof FullMovie) && context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (context instanceof FullMovie) {
                    TabLayout.Tab tab = ((FullMovie) context).tabLayout.getTabAt(1);
                    if (tab != null) {
                        tab.select();
                    }
                }
                break;
            }
            case 3: {
                // The menu button of a watch-list row opens the row's context menu (its qualities).
                ((View) view.getParent()).showContextMenu();
                break;
            }
        }
    }
}
