package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleCompat {
    private LocaleCompat() {
    }

    /** The first entry of the list: the locale the configuration is shown in. */
    public static Locale fromLocaleList(LocaleList locales) {
        return locales.get(0);
    }
}
