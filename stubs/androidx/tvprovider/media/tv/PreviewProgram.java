// Stand-in for androidx.tvprovider's PreviewProgram (not served): a program row of a preview channel, only the members the app calls.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.net.Uri;

/** A preview program row of the TV provider, held as the column values the provider stores. */
public final class PreviewProgram {
    private final ContentValues values;

    PreviewProgram(Builder builder) {
        values = new ContentValues(builder.values);
    }

    /**
     * Returns a copy of every column the builder set, unchanged. The library's version also drops
     * the columns that the running Android release does not support, and this stub never does
     * that, so on older releases the values can hold columns that the provider's table lacks.
     */
    public ContentValues toContentValues() {
        return new ContentValues(values);
    }

    public static final class Builder {
        final ContentValues values = new ContentValues();

        public Builder() {
        }

        public Builder setChannelId(long channelId) {
            values.put(TvContractCompat.PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
            return this;
        }

        /** One of TvContractCompat.PreviewPrograms.TYPE_*. */
        public Builder setType(int type) {
            values.put(TvContractCompat.PreviewPrograms.COLUMN_TYPE, type);
            return this;
        }

        public Builder setTitle(String title) {
            values.put(TvContractCompat.PreviewPrograms.COLUMN_TITLE, title);
            return this;
        }

        public Builder setDescription(String description) {
            values.put(TvContractCompat.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, description);
            return this;
        }

        public Builder setPosterArtUri(Uri uri) {
            values.put(TvContractCompat.PreviewPrograms.COLUMN_POSTER_ART_URI, uri == null ? null : uri.toString());
            return this;
        }

        /** One of TvContractCompat.PreviewPrograms.ASPECT_RATIO_*. */
        public Builder setPosterArtAspectRatio(int ratio) {
            values.put(TvContractCompat.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, ratio);
            return this;
        }

        public Builder setIntentUri(Uri uri) {
            values.put(TvContractCompat.PreviewPrograms.COLUMN_INTENT_URI, uri == null ? null : uri.toString());
            return this;
        }

        public Builder setInternalProviderId(String internalProviderId) {
            values.put(TvContractCompat.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, internalProviderId);
            return this;
        }

        public PreviewProgram build() {
            return new PreviewProgram(this);
        }
    }
}
