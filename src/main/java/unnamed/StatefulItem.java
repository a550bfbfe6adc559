/*
 * A drawable built on a BaseConfig state that always reports itself as stateful.
 */
package unnamed;

public final class StatefulItem extends BaseDrawable {

	public StatefulItem(BaseConfig state) {
		super(state);
	}

	@Override
	public final boolean isStateful() {
		return true;
	}

}
