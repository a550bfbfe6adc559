package unnamed;

import android.media.MediaPlayer;
import android.widget.Toast;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.R;

/** A video that cannot be played: a message instead of the platform's dialog. */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Toast.makeText(TheApp.getAppContext(), R.string.video_nf, Toast.LENGTH_LONG).show();
        return true;
    }
}
