/*
 * Runs one of three jobs picked by kind. With 0 it locks the LruDiskCache and does nothing once
 * its writer is null. Otherwise it trims the cache, and rebuilds it and resets redundantOpCount
 * when isRebuildRequired says so. With 1 it returns a StateSnapshot of the source's state. Any
 * other kind returns the source itself.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
	public final Object source;
	public final int kind;

	public CallableTask(Object source, int kind) {
		this.kind = kind;
		this.source = source;
	}

	@Override
	public final Object call() throws IOException {
		switch(this.kind)
		{
			case 0:
				LruDiskCache cache = (LruDiskCache)this.source;
				synchronized(cache)
				{
					if(cache.writer == null)
						return null;
					((LruDiskCache)this.source).trimToSize();
					if(((LruDiskCache)this.source).isRebuildRequired())
					{
						((LruDiskCache)this.source).rebuild();
						((LruDiskCache)this.source).redundantOpCount = 0;
					}
				}
				return null;
			case 1:
				SnapshotSource snapshotSource = (SnapshotSource)this.source;
				return new StateSnapshot(snapshotSource.state);
			default:
				return this.source;
		}



	}
}
