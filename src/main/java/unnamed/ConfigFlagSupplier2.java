package unnamed;

import java.util.List;

public final class ConfigFlagSupplier2 implements ValueSupplier {
    public static final ConfigFlagSupplier2 INSTANCE = new ConfigFlagSupplier2();

    @Override
    public final Object getFlag() {
        List list = AdConfig.ALL_FLAGS;
        LazyHolder.supplier.get();
        // Unboxing throws if FLAG holds null; the result is then returned boxed.
        return ((Boolean) FeatureFlags.FLAG.get()).booleanValue();
    }
}
