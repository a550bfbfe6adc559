package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one MediaListAdapter cell, and the view mode its layout was made for. */
public final class MediaListViewHolder {
    public String mode;
    public TextView titleView;
    public TextView ratingView;
    public TextView infoView;
    public TextView episodeView;
    public TextView episodeLabelView;
    public TextView votesView;
    public TextView originalTitleView;
    public TextView castView;
    public TextView genreView;
    public TextView yearView;
    public ImageView posterView;
    public ImageView actionView;
}
