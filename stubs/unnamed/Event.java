// Stand-in for the event type (library unknown) EventHandler receives.
package unnamed;

public class Event {
}
