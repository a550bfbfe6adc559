// Stand-in for protobuf-lite's ProtobufArrayList: a list that can be frozen; a frozen list is copied before a write.
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public class AbstractProtoList extends ArrayList implements RepeatedField {
    public boolean isMutable;

    public AbstractProtoList(Collection items, boolean isMutable) {
        super(items);
        this.isMutable = isMutable;
    }

    @Override
    public Object set(int index, Object element) {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
        return super.set(index, element);
    }
}
