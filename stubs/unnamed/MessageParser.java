// Stand-in for protobuf-lite's Parser, the type of the generated messages' PARSER.
package unnamed;

public interface MessageParser {
}
