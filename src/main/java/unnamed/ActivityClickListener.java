package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

import net.lorrimex.lorrimex.ATVSearchActivity;
import net.lorrimex.lorrimex.FullMovie;

/**
 * A click that acts on a screen, a page or a dialog; the kind says what: 5 the "clear" button of
 * the recently-searched grid (a FilmItemAdapter) forgets them; 6 the voice button of
 * ATVSearchActivity starts listening, or stops it while listening; 7 and 10 the navigation icon
 * closes the screen; 8 the comments page's reload button; 9 the close button of the filter dialog.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActivityClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 5: {
                FilmItemAdapter adapter = (FilmItemAdapter) target;
                new ViewCounter(24).clear();
                adapter.items.clear();
                adapter.notifyDataSetChanged();
                return;
            }
            case 6: {
                ATVSearchActivity activity = (ATVSearchActivity) target;
                if (activity.listening) {
                    activity.speechRecognizer.stopListening();
                    activity.listening = false;
                } else {
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
                    activity.listening = true;
                    activity.speechRecognizer.startListening(intent);
                }
                return;
            }
            case 7: {
                // The navigation icon of a screen without an action bar: back.
                ((Activity) target).finish();
                break;
            }
            case 8: {
                // The comments page's reload button: the comments are asked for again.
                AppState.setLoading(true);
                ApiClient.get("/api/v2/comments/" + FullMovie.movieId, null,
                        new ApiResponseHandler(FullMovie.commentsAdapter, 4, 0));
                break;
            }
            case 9:
                ((Dialog) target).dismiss();
                return;
            case 10:
                ((Activity) target).finish();
                return;
            default:
                return;
        }
    }
}
