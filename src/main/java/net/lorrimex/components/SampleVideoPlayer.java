/*
 * A VideoView that attaches a MediaController and installs its own completion and error listeners
 * when it is built. Its public setOnCompletionListener always throws, so the internal completion
 * listener cannot be replaced.
 */
package net.lorrimex.components;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.ArrayList;

import unnamed.VideoCompletionListener;
import unnamed.VideoErrorListener;

public class SampleVideoPlayer extends VideoView {
    public static final int STATE_IDLE;
    public final ArrayList listeners = new ArrayList(1);

    static {
        STATE_IDLE = 0;
    }

    public SampleVideoPlayer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setMediaController(new MediaController(getContext()));
        // Goes through super, because the override below rejects every call.
        super.setOnCompletionListener(new VideoCompletionListener(this, 2));
        super.setOnErrorListener(new VideoErrorListener());
    }

    @Override // android.widget.VideoView
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        throw new UnsupportedOperationException();
    }
}
