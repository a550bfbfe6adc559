// Stand-in for the result type (library unknown) JsonMapper returns.
package unnamed;

public class ParsedResult {
}
