// Stand-in for the class ServiceClient reads a field of only to have it initialised.
package unnamed;

public final class ServiceClientInit {
    public static int marker;
}
