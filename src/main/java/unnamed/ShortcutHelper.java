/*
 * A static helper that adds a list of dynamic launcher shortcuts through the given
 * ShortcutManager.
 */
package unnamed;

import android.content.pm.ShortcutManager;

import java.util.List;

public abstract class ShortcutHelper {

    public static void addShortcuts(ShortcutManager manager, List shortcutInfoList) {
      manager.addDynamicShortcuts(shortcutInfoList);
    }
}
