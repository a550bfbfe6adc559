// Stand-in for Glide's ThumbnailQuery: a thumbnail cursor for a media URI.
package unnamed;

import android.database.Cursor;
import android.net.Uri;

public interface ThumbnailSource {
    Cursor queryThumbnail(Uri uri);
}
