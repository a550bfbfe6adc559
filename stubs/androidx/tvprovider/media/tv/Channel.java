// Stand-in for androidx.tvprovider's Channel (not served): a TV provider channel row, only the members the app calls.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.net.Uri;

/** A channel row of the TV provider, held as the column values the provider stores. */
public final class Channel {
    private final ContentValues values;

    Channel(Builder builder) {
        values = new ContentValues(builder.values);
    }

    /** The values to insert or update; the browsable flag is the system's, so it is left out. */
    public ContentValues toContentValues() {
        ContentValues result = new ContentValues(values);
        result.remove(TvContractCompat.Channels.COLUMN_BROWSABLE);
        return result;
    }

    public static final class Builder {
        final ContentValues values = new ContentValues();

        public Builder() {
        }

        public Builder setDisplayName(String displayName) {
            values.put(TvContractCompat.Channels.COLUMN_DISPLAY_NAME, displayName);
            return this;
        }

        public Builder setDescription(String description) {
            values.put(TvContractCompat.Channels.COLUMN_DESCRIPTION, description);
            return this;
        }

        public Builder setType(String type) {
            values.put(TvContractCompat.Channels.COLUMN_TYPE, type);
            return this;
        }

        public Builder setInputId(String inputId) {
            values.put(TvContractCompat.Channels.COLUMN_INPUT_ID, inputId);
            return this;
        }

        public Builder setAppLinkIntentUri(Uri uri) {
            values.put(TvContractCompat.Channels.COLUMN_APP_LINK_INTENT_URI, uri == null ? null : uri.toString());
            return this;
        }

        public Builder setInternalProviderId(String internalProviderId) {
            values.put(TvContractCompat.Channels.COLUMN_INTERNAL_PROVIDER_ID, internalProviderId);
            return this;
        }

        public Channel build() {
            return new Channel(this);
        }
    }
}
