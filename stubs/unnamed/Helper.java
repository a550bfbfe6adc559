// Stand-in for the shared helper (library unknown) EventHandler creates.
package unnamed;

public class Helper {
}
