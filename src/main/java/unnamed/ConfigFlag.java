package unnamed;

import java.util.List;

public final class ConfigFlag implements ValueSupplier {
   public static final ConfigFlag INSTANCE = new ConfigFlag();

   @Override
   public final Object get() {
      List flags = AdConfig.adConfigs;
      ((ConfigSettingsImpl) (ConfigSettings) ConfigSettingsProvider.holder.get()).getClass();
      return ((Boolean) ConfigSettingsImpl.flag.get()).booleanValue();
   }
}
