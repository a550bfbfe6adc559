package unnamed;

public abstract class OneShotInitializer extends Session {

  public boolean initialized;

  /**
   * Every instance raises the registry's initializerCount at construction, whether or not it is
   * ever initialized.
   */
  public OneShotInitializer(ResourceRegistry registry) {
    super(registry);
    ((ResourceRegistry) this.registry).initializerCount++;
  }

  public abstract boolean onInitialize();

  /**
   * A true result from onInitialize leaves this uninitialized, so initialize may be called again.
   */
  public final void initialize() {
    if (initialized) {
      throw new IllegalStateException("Can't initialize twice");
    }
    // Only a false result counts this initializer in the registry and marks it as done.
    if (!onInitialize()) {
      ((ResourceRegistry) this.registry).initializedCount.incrementAndGet();
      initialized = true;
    }
  }

  public final void checkInitialized() {
    if (!initialized) {
      throw new IllegalStateException("Not initialized");
    }
  }
}
