// Stand-in for Firebase components' Provider that ServiceLocator returns.
package unnamed;

public interface Provider {
}
