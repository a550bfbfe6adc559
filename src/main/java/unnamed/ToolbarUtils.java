package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.Locale;

/**
 * Locale and toolbar helpers shared by the screens, and parcel readers that take the field header
 * first and read through the Play services SafeParcelReader.
 */
public final class ToolbarUtils {
    private ToolbarUtils() {
    }

    /** "ru", "en_US" or "en-US" as a Locale. */
    public static Locale parseLocale(String value) {
        return Locale.forLanguageTag(value.replace('_', '-'));
    }

    /** The toolbar's overflow ("more options") button, or null while the menu has none. */
    public static View findOverflowButton(Toolbar toolbar) {
        ActionMenuView menuView = findMenuView(toolbar);
        if (menuView == null) {
            return null;
        }
        for (int i = menuView.getChildCount() - 1; i >= 0; i--) {
            View child = menuView.getChildAt(i);
            if (child.toString().contains("OverflowMenuButton")) {
                return child;
            }
        }
        return null;
    }

    /** The first action shown in the toolbar's menu, or null. */
    public static View findToolbarAction(Toolbar toolbar) {
        ActionMenuView menuView = findMenuView(toolbar);
        return menuView == null || menuView.getChildCount() == 0 ? null : menuView.getChildAt(0);
    }

    /** The toolbar's navigation (up) button, or null. */
    public static View findNavigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                return child;
            }
        }
        return null;
    }

    private static ActionMenuView findMenuView(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ActionMenuView) {
                return (ActionMenuView) toolbar.getChildAt(i);
            }
        }
        return null;
    }

    // --- parcel readers (library internals) ---
    public static int validateObjectHeader(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static long readLong(int header, Parcel parcel) {
        return SafeParcelReader.readLong(parcel, header);
    }

    public static boolean readBoolean(int header, Parcel parcel) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    public static String createString(int header, Parcel parcel) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static Bundle createBundle(int header, Parcel parcel) {
        return SafeParcelReader.createBundle(parcel, header);
    }

    public static void skipUnknownField(int header, Parcel parcel) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static void ensureAtEnd(int end, Parcel parcel) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    // --- tv ---

    /** Draws an adaptive icon at its intrinsic size onto a new ARGB_8888 bitmap (API 26+). */
    public static android.graphics.Bitmap drawableToBitmap(android.graphics.drawable.AdaptiveIconDrawable drawable) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(
                drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
