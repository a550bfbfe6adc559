// Stand-in for GMS phenotype's loader lambda: reads ContentMapCache's key/value rows from its content URI into a map.
package unnamed;

import android.database.Cursor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ValueLoader {
    public final Object owner;
    // The shrunk code's lambda selector; ContentMapCache uses 24.
    public final int kind;

    public ValueLoader(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public Object load() {
        ContentMapCache cache = (ContentMapCache) owner;
        Cursor cursor = cache.resolver.query(cache.uri, ContentMapCache.columnNames, null, null, null);
        if (cursor == null) {
            return Collections.emptyMap();
        }
        try {
            Map values = new HashMap();
            while (cursor.moveToNext()) {
                values.put(cursor.getString(0), cursor.getString(1));
            }
            return values;
        } finally {
            cursor.close();
        }
    }
}
