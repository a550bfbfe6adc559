// Stand-in for Firebase components' Deferred that ServiceLocator returns.
package unnamed;

public interface Registration {
}
