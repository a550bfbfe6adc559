package unnamed;

public final class AnalyticsFlagSupplier implements ValueSupplier {
   public static final AnalyticsFlagSupplier INSTANCE = new AnalyticsFlagSupplier();

   @Override
   public final Object isEnabled() {
      AnalyticsFlagsImpl analytics = (AnalyticsFlagsImpl)AnalyticsFeature.SUPPLIER.get();
      // Reads the static ENABLED flag and returns it boxed as the result Object.
      return ((Boolean)AnalyticsFlagsImpl.ENABLED.getValue()).booleanValue();
   }
}
