// Stand-in for Firebase components' Qualified key that ServiceLocator looks up by.
package unnamed;

public class ServiceKey {
}
