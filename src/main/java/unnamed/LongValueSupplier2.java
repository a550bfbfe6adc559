package unnamed;

import java.util.List;

public final class LongValueSupplier2 implements ValueSupplier {
    public static final LongValueSupplier2 INSTANCE = new LongValueSupplier2();

    @Override
    public final Object get() {
        List list = AdConfig.adUnitIds;
        Settings settings = (Settings) SettingsHolder.settingsRef.get();
        // Returns the current Settings.retryFlag value, which must hold a Long or the cast throws.
        return ((Long) Settings.retryFlag.getValue()).longValue();
    }
}
