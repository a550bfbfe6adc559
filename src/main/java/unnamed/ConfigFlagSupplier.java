package unnamed;

import java.util.List;

public final class ConfigFlagSupplier implements ValueSupplier {
   public static final ConfigFlagSupplier INSTANCE = new ConfigFlagSupplier();

   @Override
   public final Object isEnabled() {
      List flags = FlagRegistry.FLAGS;
      ConfigFlagsImpl config = (ConfigFlagsImpl)ConfigFeature.SUPPLIER.get();
      // Reads the static ENABLED flag and returns it boxed as the result Object.
      return ((Boolean)ConfigFlagsImpl.ENABLED.getValue()).booleanValue();
   }
}
