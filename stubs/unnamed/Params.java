// Stand-in for Glide's LazyHeaders: the header values.
package unnamed;

import java.util.Map;

public final class Params {
    public final Map values;

    public Params(Map values) {
        this.values = values;
    }
}
