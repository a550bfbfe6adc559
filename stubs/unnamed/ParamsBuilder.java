// Stand-in for Glide's LazyHeaders.Builder: starts with no values.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ParamsBuilder {
    public final Map values = new HashMap();
}
