/*
 * Binds a caller-owned list of MovieItem to poster cards in a RecyclerView. onBindViewHolder shows
 * the title, loads the poster with Picasso and stores the item on the Holder. The Holder's click
 * listener then reads that stored item to open FullMovie. The list is kept by reference, so a
 * caller that changes it must notify the adapter itself.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.lorrimex.lorrimex.FullMovie;
import net.lorrimex.lorrimex.R;

/**
 * A horizontal strip of films (a person's filmography): poster and title; a film opens its
 * details screen.
 */
public final class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.Holder> {
    public final List<MovieItem> items;

    public MoviesAdapter(List<MovieItem> items) {
        this.items = items;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself; passing parent only
        // supplies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_strip_item, parent, false);
        return new Holder(view);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        MovieItem movie = items.get(position);
        // Holders are recycled, so this field is replaced on every bind; onClick always opens the
        // item currently shown, not the one first bound.
        holder.movie = movie;
        holder.titleView.setText(movie.title);
        // A poster path ending in img/none.png gets the local placeholder, and no network load is
        // made for it.
        if (movie.poster.endsWith("img/none.png")) {
            holder.posterView.setImageResource(R.drawable.ic_photo_placeholder);
        } else {
            // Picasso shows the placeholder while loading and ic_mood_bad if the load fails; a new
            // into() on a recycled view replaces that view's earlier request.
            Picasso.get().load(movie.poster).placeholder(R.drawable.ic_photo_placeholder)
                    .error(R.drawable.ic_mood_bad).into(holder.posterView);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView posterView;
        public final TextView titleView;
        public MovieItem movie;

        public Holder(View view) {
            super(view);
            posterView = view.findViewById(R.id.strip_poster);
            titleView = view.findViewById(R.id.strip_title);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // FullMovie receives the title through the "id" and "alt_name" extras.
            Intent intent = new Intent(view.getContext(), FullMovie.class);
            intent.putExtra("id", movie.id);
            intent.putExtra("alt_name", movie.altName);
            view.getContext().startActivity(intent);
        }
    }
}
