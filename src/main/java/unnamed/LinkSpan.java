package unnamed;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import net.lorrimex.lorrimex.PersonActivity;

/** An actor's name in the info page: opens the actor's person page. */
public final class LinkSpan extends ClickableSpan {
    public final ActorInfo actor;

    public LinkSpan(ActorInfo actor) {
        this.actor = actor;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), PersonActivity.class);
        intent.putExtra("person_id", actor.id);
        view.getContext().startActivity(intent);
    }
}
