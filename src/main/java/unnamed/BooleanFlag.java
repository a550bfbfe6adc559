package unnamed;

import java.util.List;

public final class BooleanFlag implements ValueSupplier {
   public static final BooleanFlag INSTANCE = new BooleanFlag();

   @Override
   public final Object get() {
      // The unused local still triggers AdConfig class initialization before the flag is read.
      List flags = AdConfig.adConfigs;
      ((BooleanSettingsImpl) (BooleanSettings) BooleanSettingsProvider.holder.get()).getClass();
      return ((Boolean) BooleanSettingsImpl.flag.get()).booleanValue();
   }
}
