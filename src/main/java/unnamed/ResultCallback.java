/*
 * Single-method callback that delivers one value of type T.
 */
package unnamed;

public interface ResultCallback<T> {
    public void onResult(T succeed);
}
