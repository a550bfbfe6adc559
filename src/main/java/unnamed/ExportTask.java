/*
 * Writes the open title's streams to an M3U file by walking FullMovie.mainItems, turning each
 * MovieLauncher row into an entry and descending into FavoriteItem groups. The file is named from
 * the alt name or the id, and the outcome is shown in a toast posted to the main thread; kinds
 * other than 10 do nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.FullMovie;
import net.lorrimex.lorrimex.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves the open title for other apps; the kind says how (10: its watch-online streams as an M3U
 * playlist, in the app's Downloads folder). Runs off the main thread; needs API 26 (java.nio.file).
 */
public final class ExportTask {
    public final int kind;

    public ExportTask(int kind) {
        this.kind = kind;
    }

    public void export() {
        switch (kind) {
            case 10: {
                List<String> lines = new ArrayList<>();
                lines.add("#EXTM3U");
                addStreams(FullMovie.mainItems, "", lines);
                // Only the header line means no stream was found, so no file is written.
                if (lines.size() == 1) {
                    show(TheApp.getAppContext().getString(R.string.movie_export_empty));
                    return;
                }
                Context context = TheApp.getAppContext();
                // getExternalFilesDir returns null when shared storage is unavailable; the app's
                // internal files folder is used then.
                File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (dir == null) {
                    dir = context.getFilesDir();
                }
                String name = FullMovie.altName != null && FullMovie.altName.length() > 0
                        ? FullMovie.altName : String.valueOf(FullMovie.movieId);
                // Characters other than letters, digits, dot, underscore and hyphen become "_": an
                // alt name "my film:2" gives "my_film_2.m3u".
                File file = new File(dir, name.replaceAll("[^A-Za-z0-9._-]", "_") + ".m3u");
                try {
                    // mkdirs does nothing when the folder exists; a folder that cannot be made
                    // surfaces as the write's exception and the failure toast.
                    dir.mkdirs();
                    Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
                    show(context.getString(R.string.movie_export_done, file.getAbsolutePath()));
                } catch (Exception e) {
                    e.printStackTrace();
                    show(context.getString(R.string.movie_export_failed, e.getMessage()));
                }
                break;
            }
            default:
                break;
        }
    }

    /** Adds "#EXTINF" and address lines for every stream under these rows, named by their groups. */
    private static void addStreams(List nodes, String prefix, List<String> lines) {
        for (Object node : nodes) {
            ItemState state = (ItemState) node;
            if (state.content instanceof MovieLauncher) {
                MovieLauncher launcher = (MovieLauncher) state.content;
                // Group names join with " - ": under group "Season 1" the line reads
                // "#EXTINF:-1,Season 1 - " plus the row's url; -1 is M3U's unknown duration.
                lines.add("#EXTINF:-1," + prefix + launcher.url);
                // The address comes from getVideoUrl, so it carries the selected quality, or the
                // best one when none is set.
                lines.add(launcher.qualities.getVideoUrl());
            } else if (state.content instanceof FavoriteItem) {
                // Nested groups add their names in turn, so a voice inside a season gets both in
                // its prefix.
                addStreams(state.children, prefix + ((FavoriteItem) state.content).name + " - ", lines);
            }
        }
    }

    private static void show(final String message) {
        // Toasts are shown from the main looper; posting there lets export run on a worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TheApp.getAppContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
