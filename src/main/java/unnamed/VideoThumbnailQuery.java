/*
 * Looks up the file path of the mini-kind thumbnail for one video in external MediaStore storage,
 * taking the video id from the last segment of the given URI.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class VideoThumbnailQuery implements ThumbnailSource {

	public static final String[] PROJECTION = {
		MediaStore.Video.Thumbnails.DATA
	};

	public final ContentResolver resolver;

	public VideoThumbnailQuery(ContentResolver contentResolver) {
		this.resolver = contentResolver;
	}

	@Override
	public Cursor queryThumbnail(Uri uri) {
		String videoId = uri.getLastPathSegment();
		// Example: a URI ending in /42 selects mini thumbnails whose video id is 42. The id is
		// bound through the ? argument rather than pasted into the filter.
		String filter = MediaStore.Video.Thumbnails.KIND + " = " +
			MediaStore.Video.Thumbnails.MINI_KIND + " AND " +
			MediaStore.Video.Thumbnails.VIDEO_ID + " = ?";
		String[] args = new String[]{
			videoId
		};
		return resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, PROJECTION, filter, args, null);
	}
}
