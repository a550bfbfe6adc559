package unnamed;

import java.util.List;

public final class LongFlag implements ValueSupplier {
   public static final LongFlag INSTANCE = new LongFlag();

   @Override
   public final Object get() {
      List flags = AdConfig.adConfigs;
      ((LongSettingsImpl) (LongSettings) LongSettingsProvider.holder.get()).getClass();
      return ((Long) LongSettingsImpl.flag.get()).longValue();
   }
}
