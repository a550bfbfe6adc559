// Stand-in for the device's TV provider (authority android.media.tv): keeps channel and preview program rows, for Robolectric; not in the app's manifest.
package net.lorrimex.tvprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.tvprovider.media.tv.TvContractCompat;
import androidx.tvprovider.media.tv.TvContractCompat.Channels;
import androidx.tvprovider.media.tv.TvContractCompat.PreviewPrograms;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The TV provider belongs to the device, not to the app. Tests register this one where the device
 * has it: {@code Robolectric.setupContentProvider(TvProviderStandIn.class, TvContractCompat.AUTHORITY)}.
 * Rows live in an in-memory SQLite database (one per provider instance), channel logos in files.
 * Like the device's provider it fills package_name with the app's package, leaves a new channel
 * not browsable and deletes a channel's programs and logo with the channel.
 */
public class TvProviderStandIn extends ContentProvider {
    private static final int CHANNELS = 1;
    private static final int CHANNEL = 2;
    private static final int CHANNEL_LOGO = 3;
    private static final int PREVIEW_PROGRAMS = 4;
    private static final int PREVIEW_PROGRAM = 5;

    private static final String CHANNEL_TABLE = "channel";
    private static final String PREVIEW_PROGRAM_TABLE = "preview_program";

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        matcher.addURI(TvContractCompat.AUTHORITY, "channel", CHANNELS);
        matcher.addURI(TvContractCompat.AUTHORITY, "channel/#", CHANNEL);
        matcher.addURI(TvContractCompat.AUTHORITY, "channel/#/logo", CHANNEL_LOGO);
        matcher.addURI(TvContractCompat.AUTHORITY, "preview_program", PREVIEW_PROGRAMS);
        matcher.addURI(TvContractCompat.AUTHORITY, "preview_program/#", PREVIEW_PROGRAM);
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Each table holds only these columns, so values or a projection naming any other
                // column of the TvContract contract fail here, while the device's provider defines
                // the contract's full column set for channels and preview programs.
                db.execSQL("CREATE TABLE " + CHANNEL_TABLE + " ("
                        + Channels._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Channels.COLUMN_PACKAGE_NAME + " TEXT, "
                        + Channels.COLUMN_INPUT_ID + " TEXT, "
                        + Channels.COLUMN_TYPE + " TEXT, "
                        + Channels.COLUMN_DISPLAY_NAME + " TEXT, "
                        + Channels.COLUMN_DESCRIPTION + " TEXT, "
                        + Channels.COLUMN_APP_LINK_INTENT_URI + " TEXT, "
                        + Channels.COLUMN_INTERNAL_PROVIDER_ID + " TEXT, "
                        + Channels.COLUMN_BROWSABLE + " INTEGER NOT NULL DEFAULT 0)");
                db.execSQL("CREATE TABLE " + PREVIEW_PROGRAM_TABLE + " ("
                        + PreviewPrograms._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + PreviewPrograms.COLUMN_PACKAGE_NAME + " TEXT, "
                        + PreviewPrograms.COLUMN_CHANNEL_ID + " INTEGER, "
                        + PreviewPrograms.COLUMN_TYPE + " INTEGER, "
                        + PreviewPrograms.COLUMN_TITLE + " TEXT, "
                        + PreviewPrograms.COLUMN_SHORT_DESCRIPTION + " TEXT, "
                        + PreviewPrograms.COLUMN_POSTER_ART_URI + " TEXT, "
                        + PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO + " INTEGER, "
                        + PreviewPrograms.COLUMN_INTENT_URI + " TEXT, "
                        + PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID + " TEXT, "
                        + PreviewPrograms.COLUMN_BROWSABLE + " INTEGER NOT NULL DEFAULT 1)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public String getType(Uri uri) {
        switch (matcher.match(uri)) {
            case CHANNELS:
                return Channels.CONTENT_TYPE;
            case CHANNEL:
                return Channels.CONTENT_ITEM_TYPE;
            case CHANNEL_LOGO:
                return "image/png";
            case PREVIEW_PROGRAMS:
                return PreviewPrograms.CONTENT_TYPE;
            case PREVIEW_PROGRAM:
                return PreviewPrograms.CONTENT_ITEM_TYPE;
            default:
                return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Where where = where(uri, selection, selectionArgs);
        Cursor cursor = helper.getReadableDatabase()
                .query(where.table, projection, where.selection, where.args, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = matcher.match(uri);
        if (match != CHANNELS && match != PREVIEW_PROGRAMS) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        ContentValues row = new ContentValues(values);
        row.put(Channels.COLUMN_PACKAGE_NAME, getContext().getPackageName());
        long id = helper.getWritableDatabase().insertOrThrow(match == CHANNELS ? CHANNEL_TABLE : PREVIEW_PROGRAM_TABLE, null, row);
        Uri rowUri = match == CHANNELS ? TvContractCompat.buildChannelUri(id) : TvContractCompat.buildPreviewProgramUri(id);
        getContext().getContentResolver().notifyChange(rowUri, null);
        return rowUri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Where where = where(uri, selection, selectionArgs);
        ContentValues row = new ContentValues(values);
        row.remove(Channels.COLUMN_PACKAGE_NAME);
        int count = helper.getWritableDatabase().update(where.table, row, where.selection, where.args);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Where where = where(uri, selection, selectionArgs);
        SQLiteDatabase db = helper.getWritableDatabase();
        if (CHANNEL_TABLE.equals(where.table)) {
            // A channel takes its programs and its logo with it.
            Cursor cursor = db.query(CHANNEL_TABLE, new String[]{Channels._ID}, where.selection, where.args, null, null, null);
            while (cursor.moveToNext()) {
                long channelId = cursor.getLong(0);
                db.delete(PREVIEW_PROGRAM_TABLE, PreviewPrograms.COLUMN_CHANNEL_ID + "=?", new String[]{String.valueOf(channelId)});
                logoFile(channelId).delete();
            }
            cursor.close();
        }
        int count = db.delete(where.table, where.selection, where.args);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /** The logo of channel/#/logo: written with mode "w", read with "r". */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (matcher.match(uri) != CHANNEL_LOGO) {
            throw new FileNotFoundException("No file at " + uri);
        }
        long channelId = Long.parseLong(uri.getPathSegments().get(1));
        if (DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), CHANNEL_TABLE,
                Channels._ID + "=?", new String[]{String.valueOf(channelId)}) == 0) {
            throw new FileNotFoundException("No channel " + channelId);
        }
        File file = logoFile(channelId);
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    private File logoFile(long channelId) {
        return new File(new File(getContext().getCacheDir(), "tv-provider-logos"), channelId + ".png");
    }

    /** The table and row condition a URI stands for, ANDed with the caller's selection. */
    private Where where(Uri uri, String selection, String[] selectionArgs) {
        switch (matcher.match(uri)) {
            case CHANNELS:
                return new Where(CHANNEL_TABLE, selection, selectionArgs, null, null);
            case CHANNEL:
                return new Where(CHANNEL_TABLE, selection, selectionArgs, Channels._ID, uri.getLastPathSegment());
            case PREVIEW_PROGRAMS:
                return new Where(PREVIEW_PROGRAM_TABLE, selection, selectionArgs,
                        uri.getQueryParameter(TvContractCompat.PARAM_CHANNEL) == null ? null : PreviewPrograms.COLUMN_CHANNEL_ID,
                        uri.getQueryParameter(TvContractCompat.PARAM_CHANNEL));
            case PREVIEW_PROGRAM:
                return new Where(PREVIEW_PROGRAM_TABLE, selection, selectionArgs, PreviewPrograms._ID, uri.getLastPathSegment());
            default:
                // URIs of the contract's other tables, such as programs, watch next programs and
                // recorded programs, land here and throw, while the device's provider serves them;
                // insert rejects them the same way.
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private static final class Where {
        final String table;
        final String selection;
        final String[] args;

        Where(String table, String selection, String[] selectionArgs, String column, String value) {
            this.table = table;
            if (column == null) {
                this.selection = selection;
                this.args = selectionArgs;
                return;
            }
            this.selection = selection == null || selection.isEmpty()
                    ? column + "=?" : "(" + selection + ") AND " + column + "=?";
            int argumentCount = selectionArgs == null ? 0 : selectionArgs.length;
            this.args = new String[argumentCount + 1];
            if (argumentCount > 0) {
                System.arraycopy(selectionArgs, 0, this.args, 0, argumentCount);
            }
            this.args[argumentCount] = value;
        }
    }
}
