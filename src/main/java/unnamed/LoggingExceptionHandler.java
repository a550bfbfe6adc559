/*
 * An uncaught-exception handler that passes each throwable, labelled with its tag, to the owner's
 * diagnostics reporter.
 */
package unnamed;

public final class LoggingExceptionHandler implements Thread.UncaughtExceptionHandler {
  public final AppCore owner;

  public final String tag;

  public LoggingExceptionHandler(AppCore owner, String tag) {
    this.owner = owner;
    this.tag = tag;
  }

  @Override
  public final synchronized void uncaughtException(Thread thread, Throwable throwable) {
    owner.getDiagnostics().reporter.report(throwable, tag);
  }
}
