// Stand-in for the request type (library unknown) EventHandler handles.
package unnamed;

public class Request {
}
