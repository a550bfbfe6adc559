/*
 * Plays one stream in a SampleVideoPlayer. onCreate copies the intent's bundle into an
 * EpisodeProgress, picks a start position and calls play. Quality changes and the next episode
 * both edit that progress and call play again, so every stream change goes through that one
 * method. The position is written to PlaybackDbHelper on each pause, written as zero on
 * completion, and kept in the saved state across recreation.
 */
package net.lorrimex.lorrimex;

import android.app.PictureInPictureParams;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import net.lorrimex.components.SampleVideoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppUtils;
import unnamed.EpisodeProgress;
import unnamed.PlaybackDbHelper;
import unnamed.QualityEntry;

/**
 * The app's own player (MovieLauncher starts it with "movieId" and the "VideoInfo" bundle). It
 * resumes where the stream was left, keeps the position when left, lets the quality be changed
 * from its menu and, at the end of an episode, plays the next one of the same voice.
 */
public class VideoActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener {
    /**
     * Finds the season and episode numbers in a link; for example, "s2e05_" gives "2" and "05" as
     * groups 1 and 2.
     */
    private static final Pattern EPISODE = Pattern.compile("s(\\d+)e(\\d+)_");

    private SampleVideoPlayer player;
    private final EpisodeProgress progress = new EpisodeProgress();
    private int movieId;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        movieId = getIntent().getIntExtra("movieId", 0);
        Bundle info = getIntent().getBundleExtra("VideoInfo");
        if (info == null) {
            info = new Bundle();
        }
        progress.link = info.getString("url", "");
        ArrayList<Integer> qualities = info.getIntegerArrayList("qualities");
        if (qualities != null) {
            progress.qualities = qualities;
        }
        progress.episode = info.getInt("episodeNum");
        progress.season = info.getInt("seasonNum");
        int quality = info.getInt("selectedQuality");
        // A stored quality of 0 or less means none was chosen, so it becomes null.
        progress.selectedQuality = quality > 0 ? quality : null;
        progress.popup = info.getBoolean("popup");
        progress.voice = info.getString("groupName", "");
        title = info.getString("selfName", "");

        player = findViewById(R.id.video_player);
        player.listeners.add(this);

        int position = 0;
        AppUtils.loadPreferences();
        // A saved instance state wins over the remembered database position, and without either
        // the stream starts at 0.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position");
        } else if (AppUtils.rememberVideoPosition) {
            position = new PlaybackDbHelper(this).getPosition(progress.getUri());
        }
        play(position);
    }

    private void play(int position) {
        setTitle(title);
        player.setVideoURI(Uri.parse(progress.getVideoUrl()));
        if (position > 0) {
            player.seekTo(position);
        }
        player.start();
    }

    private void savePosition(int position) {
        new PlaybackDbHelper(this).savePosition(movieId, progress.season, progress.episode, position, title, progress.getUri());
    }

    @Override
    protected void onPause() {
        savePosition(player.getCurrentPosition());
        player.pause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", player.getCurrentPosition());
    }

    @Override
    protected void onDestroy() {
        // The listener is removed so the player stops calling back into this destroyed activity.
        player.listeners.remove(this);
        player.stopPlayback();
        super.onDestroy();
    }

    /** Played to the end: the stream starts from the beginning next time; the next episode follows. */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Zero is stored first, so the finished stream is not resumed at its end, even when no
        // next episode follows.
        savePosition(0);
        AppUtils.loadPreferences();
        QualityEntry next = AppUtils.playNextEpisode ? nextEpisode() : null;
        if (next == null) {
            finish();
            return;
        }
        progress.link = next.link;
        if (progress.selectedQuality != null) {
            // The kept quality is capped by what the next link offers; for example, 1080 with a
            // maximum of 720 becomes 720.
            progress.selectedQuality = Math.min(progress.selectedQuality, next.maxQuality);
        }
        Matcher matcher = EPISODE.matcher(next.link);
        // Without a match in the link, the episode number simply goes up by one, and the season
        // stays as it is.
        progress.episode = matcher.find() ? Integer.valueOf(matcher.group(2)) : progress.episode + 1;
        title = progress.getTitle();
        play(0);
    }

    /** The episode after this one in the voice's list, or null. */
    private QualityEntry nextEpisode() {
        if (FullMovie.movieInfo == null) {
            return null;
        }
        // The lists are keyed by season and voice; for example, season 2 looks under "2_" followed
        // by the voice name.
        List<QualityEntry> links = FullMovie.movieInfo.qualityLinks.get(progress.season + "_" + progress.voice);
        if (links == null) {
            return null;
        }
        // The loop stops before the last entry, so the final episode has no successor and null is
        // returned.
        for (int i = 0; i < links.size() - 1; i++) {
            if (links.get(i).link.equals(progress.link)) {
                return links.get(i + 1);
            }
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < progress.qualities.size(); i++) {
            Integer quality = progress.qualities.get(i);
            // Each quality value is also the item id, so onOptionsItemSelected can read the choice
            // from the id.
            menu.add(Menu.NONE, quality, i, EpisodeProgress.qualityName(quality));
        }
        return true;
    }

    /** Another quality: the stream goes on from the same position. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only ids found among the qualities are handled here; any other item goes to the default
        // handling.
        if (progress.qualities.contains(item.getItemId())) {
            int position = player.getCurrentPosition();
            progress.selectedQuality = item.getItemId();
            play(position);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** A stream asked to play in a popup goes on in a small window when the screen is left. */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Picture-in-picture needs API 26, so on older devices the screen is simply left.
        if (progress.popup && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        }
    }
}
