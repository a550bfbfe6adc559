// Stand-in for GMS measurement's config object, which DelayedRunnable only null-checks.
package unnamed;

public class Config {
}
