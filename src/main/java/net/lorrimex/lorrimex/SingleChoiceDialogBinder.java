package net.lorrimex.lorrimex;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.IconViewHolder;
import unnamed.ItemBinder;
import unnamed.ItemState;
import unnamed.ItemTag;
import unnamed.DialogClickListener;
import unnamed.TorrentData;
import unnamed.AppUtils;

/**
 * Binds an expandable list row. For rows whose tag is TorrentData it also opens a single-choice
 * dialog of torrent actions each time the row is clicked.
 */
public final class SingleChoiceDialogBinder implements ItemBinder {
    public final View view;

    public SingleChoiceDialogBinder(final View view) {
        this.view = view;
    }

    @Override
    public final void setIconState(final RecyclerView.ViewHolder viewHolder, final boolean state) {
        ((IconViewHolder) viewHolder).icon.setImageResource(
                state ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_right);
    }

    @Override
    public final void bindItem(final ItemState itemState, final RecyclerView.ViewHolder viewHolder) {
        // true selects the down arrow, and the value passed is the inverse of expanded. Leaf
        // rows keep whatever icon they already show.
        if(!itemState.isLeaf()) setIconState(viewHolder, !itemState.expanded);

        ItemTag tag = itemState.content;
        if (!(tag instanceof TorrentData)) return;
        TorrentData torrentData = (TorrentData) tag;

        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        // In the dark theme the builder is replaced by one using the dark dialog style, so the
        // title and items set below go on that one.
        if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
            builder = new AlertDialog.Builder(view.getContext(), R.style.AppTheme_Dark_Dialog);
        }
        // The view's context must be an Activity. Any other Context type makes this cast throw
        // ClassCastException.
        torrentData.activity = (Activity) view.getContext();
        builder.setTitle(torrentData.activity.getResources().getString(R.string.choose_action));
        // Item 0 of torrent_actions starts checked.
        builder.setSingleChoiceItems(R.array.torrent_actions, 0, new DialogClickListener(torrentData, 6));
        builder.create().show();
    }
}
