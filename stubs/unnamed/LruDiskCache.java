// Stand-in for Glide's DiskLruCache: the journal writer, the redundant-operation count and the trim/rebuild steps CallableTask runs.
package unnamed;

import java.io.IOException;
import java.io.Writer;

public abstract class LruDiskCache {
    public Writer writer;
    public int redundantOpCount;

    public abstract void trimToSize() throws IOException;

    public abstract boolean isRebuildRequired();

    public abstract void rebuild() throws IOException;
}
