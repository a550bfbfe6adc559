// Stand-in for protobuf-lite's ByteString.copyFromUtf8 as PendingTextBinder uses it: the text's UTF-8 bytes.
package unnamed;

import java.nio.charset.StandardCharsets;

public final class TagUtils {
    public static Object parse(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
