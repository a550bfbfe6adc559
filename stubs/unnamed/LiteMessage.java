// Stand-in for protobuf-lite's GeneratedMessageLite: the generated messages' dynamicMethod, default-instance registry and list copy.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class LiteMessage {
    public static final Map defaultInstances = new ConcurrentHashMap();

    public abstract Object dynamicMethod(int method);

    public static void registerDefaultInstance(Class type, LiteMessage instance) {
        defaultInstances.put(type, instance);
    }

    public static ProtoList mutableCopy(ProtoList list) {
        return new AbstractProtoList(list, true);
    }
}
