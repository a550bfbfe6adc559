/*
 * KeyFormat singleton whose instances all compare equal and hash to the class's hash code, so they
 * act as one key.
 */
package unnamed;

public final class SingletonKeyFormat extends KeyFormat {
    public static final SingletonKeyFormat INSTANCE = new SingletonKeyFormat();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof SingletonKeyFormat);
    }

    @Override
    public final int hashCode() {
        return SingletonKeyFormat.class.hashCode();
    }
}
