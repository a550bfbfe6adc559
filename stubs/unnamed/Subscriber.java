// Stand-in for the Firebase Sessions subscriber type (not served) Dependency holds.
package unnamed;

public interface Subscriber {
}
