package unnamed;

import java.util.Map;

/**
 * Interface to provide parameters.
 */
public interface ParamsProvider {
    /**
     * A default set of parameters.
     */
    Params DEFAULT_PARAMS = createParams();

    /**
     * Uses the values of a new builder, so the defaults are whatever ParamsBuilder starts with.
     */
    static Params createParams() {
        ParamsBuilder builder = new ParamsBuilder();
        return new Params(builder.values);
    }

    /**
     * Returns a map of parameter names to their values.
     */
    Map getParams();

}
