package unnamed;

import java.util.List;

public final class LongValueSupplier implements ValueSupplier {
    public static final LongValueSupplier INSTANCE = new LongValueSupplier();

    @Override
    public final Object get() {
        List list = AdConfig.adUnitIds;
        Settings settings = (Settings) SettingsHolder.settingsRef.get();
        // Returns the current Settings.timeoutFlag value, which must hold a Long or the cast
        // throws.
        return ((Long) Settings.timeoutFlag.getValue()).longValue();
    }
}
