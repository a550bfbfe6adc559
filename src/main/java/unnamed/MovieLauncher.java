/*
 * A list entry that starts an episode's video, either in an outside player through an ACTION_VIEW
 * intent or in the in-app VideoActivity. The constructor takes the quality label from an
 * EpisodeProgress and sets a viewed flag from the viewed_video table. showQualityPicker either
 * calls launch at once or first asks the user for a quality in a dialog. launch reads shared
 * static state from TheApp, FullMovie and AppUtils, reloading AppUtils preferences before reading
 * them. It then writes records, positions and scroll state back to the database and shared
 * preferences. The outside-player path needs FullMovie.activityLauncher.launcher to be set.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.FullMovie;
import net.lorrimex.lorrimex.R;
import net.lorrimex.lorrimex.VideoActivity;

public final class MovieLauncher implements ItemTag {
    /**
     * Quality the user picked; null until chosen, and a non-null value makes showQualityPicker
     * launch without asking.
     */
    public Integer selectedQuality;
    public final Integer episode;
    public String qualityLabel;
    /**
     * True when the progress URI was found in the viewed_video table when the entry was built.
     */
    public boolean viewed;
    public int groupPosition;
    public int childPosition;
    /**
     * Shared EpisodeProgress that supplies link, qualities and episode data; showQualityPicker
     * sorts its quality list in place.
     */
    public final EpisodeProgress qualities;
    public final String url;
    public int popup;

    public MovieLauncher(String url, EpisodeProgress progress, Integer episode) {
        this.url = url;
        // selectedQuality has not been assigned yet at this point, so the label is taken from
        // progress.selectedQuality.
        Integer quality = selectedQuality;
        qualityLabel = EpisodeProgress.qualityName(quality == null ? progress.selectedQuality : quality);
        qualities = progress;
        this.episode = episode;
        boolean viewed = false;
        SQLiteOpenHelper dbHelper = new PlaybackDbHelper(TheApp.getAppContext());
        String uri = progress.getUri();
        // The database is opened only when progress has a URI; a null URI leaves viewed false
        // without any query.
        if (uri != null) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query("viewed_video", new String[]{"uri"}, "uri=?", new String[]{uri}, null, null, null, null);
            // moveToFirst is true only if at least one row matches, so any match marks the entry
            // viewed.
            viewed = cursor.moveToFirst();
            cursor.close();
            db.close();
        }
        this.viewed = viewed;
    }

    /**
     * The outside-player path runs when the stored settings ask for it or the third argument is
     * true; otherwise the in-app VideoActivity opens. movieId goes to PlaybackStartTask, to the
     * position store and to VideoActivity.
     */
    public static void launch(final int movieId, final EpisodeProgress progress, boolean ignored) {
        HeaderInfo headerInfo = TheApp.localeStore;

        if (headerInfo.externalPlayer ||
                headerInfo.externalOnly ||
                ignored) {
            PlaybackDbHelper playbackDbHelper = new PlaybackDbHelper();
            // Stores the current movie's summary in records; this is skipped when no movie info is
            // loaded.
            if (FullMovie.movieInfo != null) {
                SQLiteDatabase db = playbackDbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("movie_id", Integer.valueOf(FullMovie.movieInfo.id.intValue()));
                contentValues.put("title", FullMovie.movieInfo.title);
                contentValues.put("short_descr", FullMovie.movieInfo.shortDescription);
                contentValues.put("poster", FullMovie.movieInfo.posterUrl);
                contentValues.put("rec_type", FullMovie.movieInfo.recordType);
                // A constraint exception, for example from a row that already exists, is printed
                // and the launch goes on.
                try {
                    db.insert("records", null, contentValues);
                } catch (SQLiteConstraintException e) {
                    e.printStackTrace();
                }
                db.close();
            }

            // The intent starts as a plain video/mp4 view of the episode URL; later steps may
            // replace the type and add list, position and player extras.
            Uri uri = Uri.parse(progress.getVideoUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "video/mp4");
            intent.putExtra("return_result", true);
            intent.putExtra("secure_uri", true);
            AppUtils.loadPreferences();
            // With next-episode play on, the whole season-and-voice link list goes to the player
            // so it can move on by itself.
            if (AppUtils.playNextEpisode) {
                AppUtils.loadPreferences();
                // this player takes the whole season as a file list with display names
                if (AppUtils.defaultPlayer.contains("gtvbox.videoplayer")) {
                    // Links are keyed by season and voice joined with an underscore, so season 2
                    // gives a key starting with "2_"; a missing key leaves the single-video intent
                    // unchanged.
                    ArrayList<QualityEntry> links = (ArrayList<QualityEntry>) FullMovie.movieInfo.qualityLinks.get(progress.season + "_" + progress.voice);
                    if (links != null) {
                        int currentIndex = 0;
                        intent.setDataAndType(uri, "application/vnd.gtvbox.filelist");
                        ArrayList<String> videoList = new ArrayList<>();
                        ArrayList<String> videoNames = new ArrayList<>();
                        for (int i = 0; i < links.size(); i++) {
                            QualityEntry entry = links.get(i);
                            String title = entry.getLink(progress.selectedQuality);
                            // Example: for a link ending "/s01e05_720.mp4", the text from the last
                            // slash is "/s01e05_720.mp4". Cutting from index 1 to the first "_"
                            // gives "s01e05", and taking what follows the first "e" gives "05", so
                            // parseInt yields 5. A part like "05-06" is cut at "-" to "05".
                            String episodeNumber = title.substring(title.lastIndexOf("/"));
                            episodeNumber = episodeNumber.substring(1, episodeNumber.indexOf("_"));
                            episodeNumber = episodeNumber.substring(episodeNumber.indexOf("e") + 1);
                            if (episodeNumber.indexOf("-") > 0) {
                                episodeNumber = episodeNumber.substring(0, episodeNumber.indexOf("-"));
                            }
                            title = TheApp.getAppContext().getResources().getString(R.string.episode_num, Integer.parseInt(episodeNumber));
                            // The start index is the position whose resolved link equals the
                            // launched URI; with no match it stays 0, the first entry.
                            if (uri.toString().equals(progress.resolveUrl(entry.getLink(progress.selectedQuality)))) {
                                currentIndex = i;
                            }
                            videoList.add(progress.resolveUrl(entry.getLink(progress.selectedQuality)));
                            videoNames.add(title);
                        }
                        intent.putExtra("startindex", currentIndex);
                        intent.putStringArrayListExtra("asusfilelist", videoList);
                        intent.putStringArrayListExtra("asusnamelist", videoNames);
                    }
                } else {
                    // Other players get the season as an array of Uri parcelables in the same
                    // order as the links.
                    intent.putExtra("video_list_is_explicit", true);
                    ArrayList<QualityEntry> qualities = (ArrayList<QualityEntry>) FullMovie.movieInfo.qualityLinks.get(progress.season + "_" + progress.voice);
                    if (qualities != null) {
                        Parcelable[] videoList = new Parcelable[qualities.size()];
                        for (int i = 0; i < qualities.size(); i++) {
                            videoList[i] = Uri.parse(progress.resolveUrl(qualities.get(i).getLink(progress.selectedQuality)));
                        }
                        intent.putExtra("video_list", videoList);
                    }
                }
            }

            // A stored position above 0 is sent under three extra names so a player reading any of
            // them resumes there; 0 starts from the beginning.
            if (AppUtils.rememberVideoPosition) {
                PlaybackDbHelper positions = new PlaybackDbHelper(TheApp.getAppContext());
                Integer savedPosition = positions.getPosition(progress.getUri());
                if (savedPosition.intValue() > 0) {
                    intent.putExtra("position", savedPosition);
                    intent.putExtra("startfrom", savedPosition);
                    intent.putExtra("forceresume", true);
                }
            }

            AppUtils.loadPreferences();
            // A stored player value longer than three characters is treated as a package name and
            // pins the intent to that app; shorter values leave the choice to the system.
            if (AppUtils.defaultPlayer.length() > 3) {
                AppUtils.loadPreferences();
                intent.setPackage(AppUtils.defaultPlayer);
                AppUtils.loadPreferences();
                if (AppUtils.defaultPlayer.contains("com.mxtech")) {
                    AppUtils.loadPreferences();
                    // The decode_mode extra is added only for the player matched above and only
                    // when hardware decoding is enabled.
                    if (AppUtils.hardwareDecode) {
                        intent.putExtra("decode_mode", (byte) 4);
                    }
                }
            }

            try {
                // Posts PlaybackStartTask to the main thread and keeps progress in
                // FullMovie.episodeProgress before the intent is launched. On
                // ActivityNotFoundException a toast is shown and the method returns without
                // launching.
                new Handler(Looper.getMainLooper()).post(new PlaybackStartTask(movieId, progress));
                FullMovie.episodeProgress = progress;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(TheApp.getAppContext(), R.string.video_nf, Toast.LENGTH_LONG).show();
                return;
            }

            try {
                // useExternalPlayer is set before the launch. A null launcher makes requireNonNull
                // throw, which lands in the catch below and shows the app-not-found toast instead
                // of saving the scroll position.
                AppUtils.useExternalPlayer = true;
                Objects.requireNonNull(FullMovie.activityLauncher.launcher).launch(intent);
                SharedPreferences sharedPref = TheApp.getAppContext().getSharedPreferences("fx-player", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("rv_position", FullMovie.scrollTarget);
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(TheApp.getAppContext(), R.string.app_nf, Toast.LENGTH_LONG).show();
            }

            try {
                // Saves this episode with movieId, season, episode, title, URI and a position of
                // 0; this runs after the stored position was already read into the intent.
                new PlaybackDbHelper(TheApp.getAppContext()).savePosition(movieId, progress.season, progress.episode, 0, progress.getTitle(), progress.getUri());
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(TheApp.getAppContext(), R.string.video_nf, Toast.LENGTH_LONG).show();
            }
        } else {
            // The in-app path packs the episode data into a VideoInfo bundle;
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context rather than from an Activity.
            Intent intent = new Intent(TheApp.getAppContext(), VideoActivity.class);

            Objects.requireNonNull(progress);

            Bundle info = new Bundle();
            info.putString("url", progress.link);
            info.putString("selfName", progress.getTitle());
            info.putIntegerArrayList("qualities", progress.qualities);
            info.putInt("episodeNum", progress.episode);
            info.putInt("seasonNum", progress.season);
            // A null selected quality is sent as 0.
            info.putInt("selectedQuality", progress.selectedQuality == null ? 0 : progress.selectedQuality);
            info.putBoolean("popup", progress.popup);
            info.putString("groupName", progress.voice);
            intent.putExtra("VideoInfo", info);
            intent.putExtra("movieId", movieId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            TheApp.getAppContext().startActivity(intent);
        }
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.movie_item;
    }

    /**
     * Needs a live, non-finishing current activity to host the dialog; otherwise only a toast is
     * shown.
     */
    public final void showQualityPicker() {
        Activity currentActivity = TheApp.getCurrentActivity();
        if (currentActivity != null && !currentActivity.isFinishing()) {
            AppUtils.loadPreferences();

            // A non-zero default quality or an already chosen quality skips the dialog. The
            // episode number is passed as launch's movieId and qualities.enabled as its third
            // argument.
            if (AppUtils.defaultQuality != 0 || selectedQuality != null) {

                launch(episode, qualities, qualities.enabled);

            } else {

                AlertDialog.Builder picker = new AlertDialog.Builder(currentActivity,
                        R.style.DialogTheme);

                if ("dark".equalsIgnoreCase(AppUtils.resolveTheme()))
                    picker = new AlertDialog.Builder(currentActivity, R.style.DialogDarkTheme);

                ArrayList<QualityItem> qualityList = new ArrayList<>(0);

                // Sorting in descending order changes the shared qualities list itself, so the
                // highest quality is listed first and later readers see the new order.
                Collections.sort(qualities.qualities, Collections.reverseOrder());

                for (Integer quality : (ArrayList<Integer>) qualities.qualities)
                    qualityList.add(new QualityItem(EpisodeProgress.qualityName(quality), quality));

                // The row layout follows the same dark-theme check as the dialog style.
                ArrayAdapter<QualityItem> adapter = new ArrayAdapter<>(currentActivity, "dark".equalsIgnoreCase(AppUtils.resolveTheme()) ? R.layout.quality_item_dark : R.layout.quality_item, qualityList);
                picker.setTitle(TheApp.getAppContext().getResources().getString(R.string.quality_pick));
                // Item 0, the highest quality after sorting, is preselected; ActionListener
                // receives this launcher and the adapter to act on the choice.
                picker.setSingleChoiceItems(adapter, 0, new ActionListener(1, this, adapter));
                picker.create().show();
            }
        } else {
            Toast.makeText(TheApp.getAppContext(), TheApp.getAppContext().getString(R.string.toast_app_nr), Toast.LENGTH_LONG).show();
        }
    }
}
