/*
 * Walks the watch-list tree in FullMovie.mainItems to find the MovieLauncher whose qualities
 * object is this task's progress. It marks that launcher viewed and then refreshes
 * AppState.mainAdapter. Nothing happens when FullMovie now holds a different title than movieId.
 */
package unnamed;

import net.lorrimex.lorrimex.FullMovie;

import java.util.List;

/**
 * Run once an external player has been started for a stream: its watch-list row shows it as
 * viewed.
 */
public final class PlaybackStartTask implements Runnable {
    public final int movieId;
    public final EpisodeProgress progress;

    public PlaybackStartTask(int movieId, EpisodeProgress progress) {
        this.movieId = movieId;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The || short-circuits: when the title has changed, the tree is not searched, and no
        // refresh follows when nothing matched.
        if (FullMovie.movieId != movieId || !markViewed(FullMovie.mainItems)) {
            return;
        }
        if (AppState.mainAdapter != null) {
            AppState.mainAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Depth-first: each node's content is checked before its children, and the walk stops at the
     * first match; matching is by identity (==).
     */
    private boolean markViewed(List nodes) {
        for (Object node : nodes) {
            ItemState state = (ItemState) node;
            if (state.content instanceof MovieLauncher && ((MovieLauncher) state.content).qualities == progress) {
                ((MovieLauncher) state.content).viewed = true;
                return true;
            }
            if (markViewed(state.children)) {
                return true;
            }
        }
        return false;
    }
}
