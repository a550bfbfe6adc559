/*
 * Drives the TV search screen through Robolectric: its grid of recently searched titles read from
 * the "last_searched" preference, the suggestion list filled as text is typed, the hand-off of a
 * submitted query to SearchActivity, and speech input through the platform recognizer. Each test
 * builds its own activity, with start() or a controller it keeps. The grid and the suggestions
 * fill only once answers come back, so those tests poll with waitFor instead of asserting at once.
 */
package net.lorrimex.lorrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.FilmItem;
import unnamed.SuggestionAdapter;

@RunWith(RobolectricTestRunner.class)
public class ATVSearchActivityTest extends ServerTestBase {
    private ATVSearchActivity start() {
        return Robolectric.buildActivity(ATVSearchActivity.class).setup().visible().get();
    }

    @Test
    public void recentSearchesSuggestionsAndHandOff() throws Exception {
        // The history is stored before the activity is built, so the grid's first load shows ids 3
        // and 1. commit rather than apply makes the write land before start() reads it.
        context().getSharedPreferences("lorrimex", Context.MODE_PRIVATE).edit().putString("last_searched", "[3,1]").commit();
        ATVSearchActivity activity = start();
        GridView grid = activity.findViewById(R.id.ATVSearchGrid);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals("The Harbour Light", ((FilmItem) grid.getAdapter().getItem(0)).title);

        RecyclerView list = activity.findViewById(R.id.ATVSuggestionsListView);
        SuggestionAdapter suggestions = (SuggestionAdapter) list.getAdapter();
        activity.searchField.setText("harbour");
        waitFor(() -> suggestions.getItemCount() == 2);
        assertEquals("Quiet Harbour (2022)", suggestions.items.get(0).title);

        // Submitting from the keyboard does not search in place: it starts SearchActivity with
        // ACTION_VIEW and the typed text as the QUERY extra.
        activity.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, results.getAction());
        assertEquals("harbour", results.getStringExtra(SearchManager.QUERY));

        // A title opened from the grid joins the recently searched, last.
        shadowOf(grid).performItemClick(1);
        assertEquals(FullMovie.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The grid lists the newest first, so position 1 held id 3. Moving 3 from [3,1] to the end
        // gives [1,3].
        assertEquals("[1,3]", context().getSharedPreferences("lorrimex", Context.MODE_PRIVATE).getString("last_searched", ""));
        // Clearing empties the grid adapter at once; its count is checked with no wait.
        activity.findViewById(R.id.UIClearSuggestionsBtn).performClick();
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void atMostSixSuggestionsOfTheServersTen() throws Exception {
        ATVSearchActivity activity = start();
        SuggestionAdapter suggestions = (SuggestionAdapter) ((RecyclerView) activity.findViewById(R.id.ATVSuggestionsListView)).getAdapter();
        activity.searchField.setText("the");
        waitFor(() -> suggestions.getItemCount() > 0);
        // The server's raw answer holds more than six ids (splitting on "id" gives over seven
        // pieces), so the count of six comes from the screen's own cap.
        assertTrue(fetch("/api/v2/search_suggest?q=the", null).split("\"id\"").length > 7);
        assertEquals(6, suggestions.getItemCount());
        // A blank query clears the list with no request; the assertion follows setText without
        // waiting.
        activity.searchField.setText(" ");
        assertEquals(0, suggestions.getItemCount());
    }

    @Test
    public void theRecognizersResultIsSearched() {
        ActivityController<ATVSearchActivity> controller = Robolectric.buildActivity(ATVSearchActivity.class).setup().visible();
        ATVSearchActivity activity = controller.get();
        // The speech button starts listening. speechRecognizer is the instance whose shadow the
        // test then drives.
        activity.findViewById(R.id.SearchSpeechButton).performClick();
        assertTrue(activity.listening);
        ShadowSpeechRecognizer recognizer = shadowOf(activity.speechRecognizer);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("quiet harbour")));
        // Delivering a result puts the first recognized phrase into the field and submits it as a
        // search, just as the keyboard action does.
        recognizer.triggerOnResults(results);
        assertEquals("quiet harbour", activity.searchField.getText().toString());
        assertEquals("quiet harbour", shadowOf(activity).getNextStartedActivity().getStringExtra(SearchManager.QUERY));
        // The recognizer goes with the screen.
        controller.pause().stop().destroy();
        assertTrue(recognizer.isDestroyed());
    }
}
