package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.lorrimex.TheApp;

/**
 * The app's playback database. viewed_video has a row per stream played (its quality-free key in
 * uri, the position reached in milliseconds); records has a row per title played in an external
 * player.
 */
public final class PlaybackDbHelper extends SQLiteOpenHelper {
    public static final String NAME = "playback.db";
    public static final int VERSION = 1;

    public PlaybackDbHelper() {
        this(TheApp.getAppContext());
    }

    public PlaybackDbHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE viewed_video (_id INTEGER PRIMARY KEY AUTOINCREMENT, movie_id INTEGER,"
                + " season INTEGER, episode INTEGER, position INTEGER NOT NULL DEFAULT 0, title TEXT,"
                + " uri TEXT NOT NULL UNIQUE)");
        db.execSQL("CREATE TABLE records (movie_id INTEGER PRIMARY KEY, title TEXT, short_descr TEXT,"
                + " poster TEXT, rec_type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS viewed_video");
        db.execSQL("DROP TABLE IF EXISTS records");
        onCreate(db);
    }

    /** The row id of the stream's row, or null when it was never played. */
    public Long find(String uri) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("viewed_video", new String[]{"_id"}, "uri=?", new String[]{uri}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
            db.close();
        }
    }

    /** The position reached in the stream, 0 when none. */
    public Integer getPosition(String uri) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("viewed_video", new String[]{"position"}, "uri=?", new String[]{uri}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            db.close();
        }
    }

    /** Marks the stream played, at this position: its row is written, or made. */
    public void savePosition(int movieId, int season, int episode, int position, String title, String uri) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("movie_id", movieId);
        values.put("season", season);
        values.put("episode", episode);
        values.put("position", position);
        values.put("title", title);
        if (db.update("viewed_video", values, "uri=?", new String[]{uri}) == 0) {
            values.put("uri", uri);
            db.insert("viewed_video", null, values);
        }
        db.close();
    }
}
