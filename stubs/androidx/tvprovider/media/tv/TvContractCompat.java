// Stand-in for androidx.tvprovider's TvContractCompat (not served): the TV provider's contract, only the members the app calls.
package androidx.tvprovider.media.tv;

import android.content.ComponentName;
import android.net.Uri;
import android.provider.BaseColumns;

/** The TV provider's authority, URIs and column names, with the platform's values (android.media.tv.TvContract). */
public final class TvContractCompat {
    public static final String AUTHORITY = "android.media.tv";
    public static final String PARAM_CHANNEL = "channel";

    private static final String PATH_CHANNEL = "channel";
    private static final String PATH_PREVIEW_PROGRAM = "preview_program";

    private TvContractCompat() {
    }

    /** The input id of a TV input service or activity: its component name in short form. */
    public static String buildInputId(ComponentName name) {
        return name.flattenToShortString();
    }

    public static Uri buildChannelUri(long channelId) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY)
                .appendPath(PATH_CHANNEL).appendPath(String.valueOf(channelId)).build();
    }

    public static Uri buildChannelLogoUri(long channelId) {
        return buildChannelUri(channelId).buildUpon().appendPath(Channels.Logo.CONTENT_DIRECTORY).build();
    }

    public static Uri buildPreviewProgramUri(long previewProgramId) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY)
                .appendPath(PATH_PREVIEW_PROGRAM).appendPath(String.valueOf(previewProgramId)).build();
    }

    /** The preview programs of one channel. */
    public static Uri buildPreviewProgramsUriForChannel(long channelId) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(PATH_PREVIEW_PROGRAM)
                .appendQueryParameter(PARAM_CHANNEL, String.valueOf(channelId)).build();
    }

    public static final class Channels implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH_CHANNEL);
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/channel";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/channel";

        public static final String TYPE_PREVIEW = "TYPE_PREVIEW";

        public static final String COLUMN_PACKAGE_NAME = "package_name";
        public static final String COLUMN_INPUT_ID = "input_id";
        public static final String COLUMN_TYPE = "type";
        public static final String COLUMN_DISPLAY_NAME = "display_name";
        public static final String COLUMN_DESCRIPTION = "description";
        public static final String COLUMN_APP_LINK_INTENT_URI = "app_link_intent_uri";
        public static final String COLUMN_INTERNAL_PROVIDER_ID = "internal_provider_id";
        public static final String COLUMN_BROWSABLE = "browsable";

        private Channels() {
        }

        public static final class Logo {
            public static final String CONTENT_DIRECTORY = "logo";

            private Logo() {
            }
        }
    }

    public static final class PreviewPrograms implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH_PREVIEW_PROGRAM);
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/preview_program";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/preview_program";

        public static final int TYPE_MOVIE = 0;
        public static final int TYPE_TV_SERIES = 1;
        public static final int ASPECT_RATIO_2_3 = 4;

        public static final String COLUMN_PACKAGE_NAME = "package_name";
        public static final String COLUMN_CHANNEL_ID = "channel_id";
        public static final String COLUMN_TYPE = "type";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_SHORT_DESCRIPTION = "short_description";
        public static final String COLUMN_POSTER_ART_URI = "poster_art_uri";
        public static final String COLUMN_POSTER_ART_ASPECT_RATIO = "poster_art_aspect_ratio";
        public static final String COLUMN_INTENT_URI = "intent_uri";
        public static final String COLUMN_INTERNAL_PROVIDER_ID = "internal_provider_id";
        public static final String COLUMN_BROWSABLE = "browsable";

        private PreviewPrograms() {
        }
    }
}
