// Stand-in for GMS phenotype's content observer: on a change it drops ContentMapCache's values and runs its change callback.
package unnamed;

import android.database.ContentObserver;

public final class ContentChangeObserver extends ContentObserver {
    public final ContentMapCache cache;

    public ContentChangeObserver(ContentMapCache cache) {
        super(null);
        this.cache = cache;
    }

    @Override
    public void onChange(boolean selfChange) {
        synchronized (cache.lock) {
            cache.cachedValues = null;
        }
        if (cache.changeCallback != null) {
            cache.changeCallback.run();
        }
    }
}
