package unnamed;

import android.media.MediaPlayer;

import net.lorrimex.components.SampleVideoPlayer;

/** The end of a video in a player view; the kind says which. */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SampleVideoPlayer player;
    public final int kind;

    public VideoCompletionListener(SampleVideoPlayer player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        switch (kind) {
            case 2: {
                // SampleVideoPlayer: told to everyone who listens to the player.
                for (Object listener : player.listeners.toArray()) {
                    ((MediaPlayer.OnCompletionListener) listener).onCompletion(mediaPlayer);
                }
                break;
            }
            default:
                break;
        }
    }
}
