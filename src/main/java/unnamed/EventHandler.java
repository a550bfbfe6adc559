/*
 * Subclasses must implement handle, while overriding onEvent is optional.
 */
package unnamed;

public abstract class EventHandler {
    public static final Helper defaultHelper = new Helper();

    public abstract void handle(Request event);

    /**
     * Does nothing by default.
     */
    public void onEvent(Event event) {
    }
}
