/*
 * Follows an actor link into the person screen and from there into a film. A LinkSpan click inside
 * a plain activity produces the intent that starts PersonActivity. The person's header fields are
 * then compared with the server's data for person 1. A click on the first item of the
 * similar-films strip must open FullMovie with that film's id and alt name.
 */
package net.lorrimex.lorrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActorInfo;
import unnamed.LinkSpan;

@RunWith(RobolectricTestRunner.class)
public class PersonActivityTest extends ServerTestBase {
    @Test
    public void actorLinkOpensThePersonAndAFilmOfTheStrip() throws Exception {
        ActorInfo actor = new ActorInfo();
        actor.id = 1;
        // The film screen's actor link, clicked in an activity (the film screen is another area's).
        Activity film = Robolectric.setupActivity(Activity.class);
        // The span starts its activity from the clicked view's context, so the intent is read from
        // the plain activity's shadow.
        new LinkSpan(actor).onClick(new View(film));
        Intent open = shadowOf(film).getNextStartedActivity();
        PersonActivity activity = Robolectric.buildActivity(PersonActivity.class, open).setup().visible().get();
        RecyclerView strip = activity.findViewById(R.id.similar_movies);
        // The strip gets its adapter once the person's data has arrived, which marks the end of
        // loading.
        waitFor(() -> strip.getAdapter() != null);
        assertEquals("Maren Solberg", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("Maren Solberg", activity.toolbar.getTitle().toString());
        String birth = ((TextView) activity.findViewById(R.id.birth)).getText().toString();
        // The birth text is the date, a number and then the sign in brackets; the middle number is
        // matched as any run of digits.
        assertTrue(birth, birth.matches("12\\.03\\.1979, \\d+, \\(Pisces\\)"));
        assertEquals(View.GONE, activity.findViewById(R.id.death_group).getVisibility());

        // Advances the main looper by 100 ms so the strip has its children before the first one is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        strip.getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullMovie.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getIntExtra("id", 0));
        assertEquals("the-harbour-light", details.getStringExtra("alt_name"));
    }
}
