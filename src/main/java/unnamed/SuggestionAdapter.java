/*
 * Shows search suggestions as title and original-title rows. The list is filled from outside
 * through items, after which a redraw shows it. A click records the title's id through ViewCounter
 * and then opens the title's details screen, passing its id and alt name.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.lorrimex.lorrimex.FullMovie;
import net.lorrimex.lorrimex.R;

/**
 * The suggestions under the search field (ApiResponseHandler kind 2 fills items). A suggestion
 * opens its title's details screen and joins the recently searched.
 */
public final class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.Holder> {
    /**
     * Public and changed in place, so each change needs a notifyDataSetChanged call to show.
     */
    public final List<SuggestionItem> items = new ArrayList<>();

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.suggestion_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        SuggestionItem item = items.get(position);
        // The holder keeps the bound item so that its click opens whichever suggestion it shows
        // now, after recycling too.
        holder.item = item;
        holder.titleView.setText(item.title);
        holder.originalTitleView.setText(item.originalTitle);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView titleView;
        public final TextView originalTitleView;
        public SuggestionItem item;

        public Holder(View view) {
            super(view);
            titleView = view.findViewById(R.id.suggestion_title);
            originalTitleView = view.findViewById(R.id.suggestion_original_title);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // The id is recorded before the details screen opens, so a click adds it even if the
            // screen fails to start.
            new ViewCounter(24).add(item.id);
            Intent intent = new Intent(view.getContext(), FullMovie.class);
            // The details screen takes the title's "id" and "alt_name" extras.
            intent.putExtra("id", item.id);
            intent.putExtra("alt_name", item.altName);
            view.getContext().startActivity(intent);
        }
    }
}
