/*
 * Binds movie tree rows: it sets a group's open or closed icon and then acts on the row's content.
 * For a movie launcher it stores the row position in FullMovie.scrollTarget. It then either opens
 * the quality picker at once, or, when no default player is stored and no dialog has been shown
 * yet, asks through a themed dialog whether to use the external player always or once. For a
 * favorite group it adds the group name to, or removes it from, FullMovie's shared pending set.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.FullMovie;
import net.lorrimex.lorrimex.R;

public final class MovieBinder implements ItemBinder {

	@Override
	public final void setIconState(RecyclerView.ViewHolder viewHolder, boolean plus) {
		MovieViewHolder holder = (MovieViewHolder) viewHolder;

		// This picks one of four drawables: open or closed, each in a dark or light form chosen by
		// the holder's flag.
		holder.icon.setImageResource(plus ?
				holder.dark ? R.drawable.group_open_dark : R.drawable.group_open
				:
				holder.dark ? R.drawable.group_closed_dark : R.drawable.group_closed);
	}


	@Override
	public final void bindItem(ItemState item, final RecyclerView.ViewHolder holder) {

		 // Leaf rows keep their current icon.
		 if (!item.isLeaf()) {
			 // The inverse of expanded is passed, so a collapsed group gets the open icon.
			 setIconState(holder, !item.expanded);
		 }

		 ItemTag tag = item.content;

		 if (tag instanceof MovieLauncher) {

			MovieLauncher launcher = (MovieLauncher) tag;
			FullMovie.scrollTarget = holder.getLayoutPosition();
			EpisodeProgress progress = launcher.qualities;

			if (progress.enabled) {

				launcher.showQualityPicker();

			} else {

				// Without a current activity no dialog can be built, so the user only gets a toast
				// made with the application context.
				Context context = TheApp.getCurrentActivity();

				if (context == null) {

					Toast.makeText(TheApp.getAppContext(), R.string.movie_no_activity, Toast.LENGTH_LONG).show();

				} else if (!TheApp.dialogShown) {

					// Reloads prefs so the player and theme checks read stored values.
					AppUtils.loadPreferences();

					// Ask for confirmation only when no default player is stored
					if (AppUtils.defaultPlayer.length() <= 3) {

						try {

							// The light builder comes first and is replaced by the dark-styled one
							// when the resolved theme is "dark", in any case.
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
								builder = new AlertDialog.Builder(context, R.style.MovieTheme_Dark_Dialog);
							}
							builder.setMessage(R.string.use_external_player_message);
							builder.setPositiveButton(R.string.use_always_label, new DialogClickListener(launcher, 1));
							builder.setNegativeButton(R.string.use_once_label, new ActionListener(8, launcher, null));
							AlertDialog dialog = builder.create();
							dialog.show();
							// The flag is set only after show returns; while it is true, later
							// binds go straight to the picker.
							TheApp.dialogShown = true;

							// A failure to recolour the buttons is only logged, and the dialog
							// that is already shown stays open.
							try {
								if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
									dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.colorWhite));
									dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorWhite));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						} catch (Exception e) {

							// If building or showing the dialog fails, the launcher is marked
							// enabled and the picker opens, so the tap still leads somewhere and
							// later binds skip the dialog.
							progress.enabled = Boolean.TRUE;
							launcher.showQualityPicker();
							e.printStackTrace();
						}

					} else {

						launcher.showQualityPicker();
					}

				} else {

					launcher.showQualityPicker();
				}
			}
		 }

		if (tag instanceof FavoriteItem) {

			FavoriteItem favoriteItem = (FavoriteItem) tag;

			// Remembers a group being opened that is not yet pending; otherwise forgets it.
			if (!item.expanded && !FullMovie.pendingItems.contains(favoriteItem.name)) {

				// pendingItems is shared static state keyed by name, so two groups with the same
				// name use one entry.
				FullMovie.pendingItems.add(favoriteItem.name);

			} else {

				FullMovie.pendingItems.remove(favoriteItem.name);
			}

  	   }

	}
}
