/*
 * Holds one int, fixed at construction, as a CodeValue.
 */
package unnamed;

public final class CodeHolder implements CodeValue {
   public final int value;

	public CodeHolder(int value) {
		this.value = value;
	}
}
