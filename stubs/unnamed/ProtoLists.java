// Stand-in for protobuf-lite's empty repeated field: one shared frozen empty list.
package unnamed;

import java.util.Collections;

public final class ProtoLists {
    public static final ProtoList EMPTY = new AbstractProtoList(Collections.emptyList(), false);
}
