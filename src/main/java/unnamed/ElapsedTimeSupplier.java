package unnamed;

import java.util.List;

public final class ElapsedTimeSupplier implements ValueSupplier {
    public static final ElapsedTimeSupplier instance = new ElapsedTimeSupplier();

    @Override
    public final Object getValue() {
        // Reading the field makes sure the registry class is initialised.
        List list = FlagRegistry.registeredFlags;
        FlagsSingleton.supplier.get();
        // Unboxes the flag value, so a null read throws NullPointerException.
        return ((Long) FlagsImpl.longFlag.read()).longValue();
    }
}
