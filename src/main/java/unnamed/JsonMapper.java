/*
 * A contract that maps a JSON value to a ParsedResult and lets JSON errors propagate.
 */
package unnamed;

import org.json.JSONException;

public interface JsonMapper {
  ParsedResult parse(Object data) throws JSONException;
}
