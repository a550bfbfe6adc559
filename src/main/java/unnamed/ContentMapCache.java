/*
 * Caches a key-value map read through a ContentResolver for one content URI, and keeps one shared
 * instance per URI in a static registry. getInstance creates and registers instances under the
 * class lock, and each new instance registers its observer for the URI as it is built.
 * unregisterAll detaches every observer and empties the registry. Lookups go through loadValues,
 * which loads the map lazily and reuses it while cachedValues holds one.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Binder;
import android.os.StrictMode;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class ContentMapCache implements Lookup {
    public static final String[] columnNames = { "key", "value" };

    /**
     * Keyed by URI only, so a later getInstance call with another resolver or callback gets the
     * first instance created for that URI.
     */
    public static final ArrayMap<Uri, ContentMapCache> instances = new ArrayMap<>();

    public static synchronized void unregisterAll() {
        for (ContentMapCache cache : instances.values()) {
            cache.resolver.unregisterContentObserver(cache.observer);
        }

        // Once the registry is empty, the next getInstance builds a new instance and registers its
        // observer again.
        instances.clear();
    }

    public static ContentMapCache getInstance(ContentResolver resolver, Uri uri, Runnable changeCallback) {
        synchronized (ContentMapCache.class) {
            ContentMapCache cache = instances.get(uri);

            if (cache == null) {
                // If construction throws a SecurityException, cache stays null, nothing is stored
                // and null is returned, so callers must handle null.
                try {
                    cache = new ContentMapCache(resolver, uri, changeCallback);
                    instances.put(uri, cache);
                } catch (SecurityException ignored) {
                }
            }

            return cache;
        }
    }

    public final ContentResolver resolver;
    public final Uri uri;
    public final Runnable changeCallback;

    public final ContentChangeObserver observer = new ContentChangeObserver(this);
    public final Object lock = new Object();
    public final ArrayList listeners = new ArrayList();

    /**
     * Volatile so that the unlocked first read in loadValues sees a map published by another
     * thread.
     */
    public volatile Map cachedValues;

    public ContentMapCache(ContentResolver resolver, Uri uri, Runnable changeCallback) {
        resolver.getClass();
        uri.getClass();

        this.resolver = resolver;
        this.uri = uri;
        this.changeCallback = changeCallback;

        resolver.registerContentObserver(uri, false, observer);
    }

    @Override
    public Object lookup(String key) {
        return (String) loadValues().get(key);
    }

    public Map loadValues() {
        Map values = cachedValues;

        if (values == null) {
            synchronized (lock) {
                // Read again under the lock so that, when several threads saw null, only the first
                // one runs the load.
                values = cachedValues;

                if (values == null) {
                    // Permits disk reads for the query on a thread with a StrictMode policy, and
                    // the finally block restores the policy even when loading fails.
                    StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();

                    try {
                        ValueLoader loader = new ValueLoader(this, 24);

                        try {
                            values = (Map) loader.load();
                        } catch (final SecurityException ignored) {
                            // Retry under the app's own identity when the caller lacks permission
                            long token = Binder.clearCallingIdentity();

                            try {
                                values = (Map) loader.load();
                            } finally {
                                Binder.restoreCallingIdentity(token);
                            }
                        }
                    } catch (final SecurityException | SQLiteException | IllegalStateException ignored) {
                        // A failure of the retry also ends here, and null is cached, so the next
                        // call tries to load again.
                        values = null;
                    } finally {
                        StrictMode.setThreadPolicy(policy);
                    }

                    cachedValues = values;
                }
            }
        }

        // An empty map lets lookup return null for every key while loading keeps failing.
        return values != null ? values : Collections.emptyMap();
    }

}
