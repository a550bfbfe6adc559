package unnamed;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

import net.lorrimex.lorrimex.ATVSearchActivity;

/**
 * Voice input of the search screen: the bar follows the voice's loudness while listening, and the
 * best match becomes the query whose results are shown.
 */
public final class RecognitionCallback implements RecognitionListener {
    public final ATVSearchActivity activity;

    public RecognitionCallback(ATVSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReadyForSpeech(Bundle params) {
        activity.progressBar.setProgress(0);
    }

    @Override
    public final void onBeginningOfSpeech() {
    }

    /** The level comes in dB, about -2 (silence) to 10 (loud); the bar shows it as 0 to 100. */
    @Override
    public final void onRmsChanged(float rmsdB) {
        activity.progressBar.setProgress(Math.max(0, Math.min(100, (int) ((rmsdB + 2f) * 100f / 12f))));
    }

    @Override
    public final void onBufferReceived(byte[] buffer) {
    }

    @Override
    public final void onEndOfSpeech() {
        activity.progressBar.setProgress(0);
    }

    @Override
    public final void onError(int error) {
        activity.listening = false;
        activity.progressBar.setProgress(0);
    }

    @Override
    public final void onResults(Bundle results) {
        activity.listening = false;
        activity.progressBar.setProgress(0);
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches != null && !matches.isEmpty()) {
            activity.searchField.setText(matches.get(0));
            activity.openSearchResults();
        }
    }

    @Override
    public final void onPartialResults(Bundle partialResults) {
    }

    @Override
    public final void onEvent(int eventType, Bundle params) {
    }
}
