// Stand-in for Kotlin's Random base as RandomIntGenerator implements it.
package unnamed;

public abstract class IntGenerator {
    public abstract int nextInt();

    public abstract int nextBoundedInt();
}
