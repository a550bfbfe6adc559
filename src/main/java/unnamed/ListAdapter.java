/*
 * Backs an Android list with one untyped item list whose row kind is fixed by viewType: 0 binds
 * ItemData to compilation_item, 1 LabelItem to seasons_item, 2 TaggedValue to torrent_item, 3
 * CheckItem to check_item, and any other value EpisodeProgress to movie_item. Callers fill items
 * directly and must store only the class their viewType expects, since each branch casts without
 * checking. getView inflates a row when no recycled view is given, keeps its child views in a
 * holder stored as the view's tag, and on recycling reads the holder back and rebinds it;
 * AppUtils.resolveTheme() decides when dark colors apply.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import net.lorrimex.lorrimex.R;
import net.lorrimex.TheApp;

public final class ListAdapter
extends BaseAdapter {

    /**
     * Equals 0, the compilation-row type.
     */
    public static final int DEFAULT_VIEW_TYPE;

    /**
     * Fixed at construction; every switch below branches on it, so one adapter never mixes row
     * kinds.
     */
    public final int viewType;

    /**
     * Shared by all view types; as a raw ArrayList its element types are enforced only by the
     * casts in getItem, getItemId and getView.
     */
    public final ArrayList items = new ArrayList();

    static {
        DEFAULT_VIEW_TYPE = 0;
    }

    public ListAdapter(int type) {
        this.viewType = type;
    }

    /**
     * Every branch empties the same list, so the result does not depend on viewType; the list
     * redraws only after notifyDataSetChanged().
     */
    public final void clearItems() {
        switch (this.viewType) {
            case 0: {
                this.items.clear();
                break;
            }
            case 1: {
                this.items.clear();
                break;
            }
            case 2: {
                this.items.clear();
                break;
            }
            case 3: {
                this.items.clear();
                break;
            }
            default: {
                this.items.clear();
                break;
            }
        }
    }

    @Override
    public final int getCount() {
        // Every type reports the full item count.
        switch (this.viewType) {
            case 0: {
                return this.items.size();
            }
            case 1: {
                return this.items.size();
            }
            case 2: {
                return this.items.size();
            }
            case 3: {
                return this.items.size();
            }
            default: {
                return this.items.size();
            }
        }
    }

    @Override
    public final Object getItem(int index) {
        Object item = null;
        ArrayList list = this.items;
        switch (this.viewType) {
            case 0: {
                return list.get(index);
            }
            case 3: {
                if (list.size() > index) {
                    item = (CheckItem)list.get(index);
                }
                return item;
            }
            case 2: {
                return list.size() > index ?
                 (TaggedValue)list.get(index) : null;
            }
            default: {
                return list.get(index);
            }
        }
    }

    @Override
    public final long getItemId(int index) {
        long itemId = 0;
        switch (this.viewType) {
            case 0: {
                return index;
            }
            case 3: {
                if (this.items.size() > index) {
                    itemId = ((CheckItem)this.items.get(index)).itemId;
                }
                return itemId;
            }
            case 1: {
                return 0L;
            }
            case 2: {
                if (this.items.size() > index) {
                    TaggedValue taggedValue = (TaggedValue)this.items.get(index);
                    return taggedValue.code;
                }
                return 0L;
            }
            default: {
                return index;
            }
        }
    }

    @Override
    public final View getView(int index, View view, ViewGroup viewGroup) {
        View itemView = view;
        LayoutInflater layoutInflater;
        switch (this.viewType) {
            case 0: {
                ItemHolder holder;
                if (itemView == null) {
                    // Inflating with a null parent drops the root layout's layout_* attributes;
                    // the holder caches the child lookups so recycled rows skip findViewById.
                    layoutInflater = (LayoutInflater)TheApp.getAppContext().getSystemService("layout_inflater");
                    if (layoutInflater == null) {
                        throw new RuntimeException(TheApp.getAppContext().getString(R.string.error_unknown));
                    }
                    itemView = layoutInflater.inflate(R.layout.compilation_item, null, false);
                    holder = new ItemHolder();
                    holder.container = itemView.findViewById(R.id.container);
                    // The left padding is read once at inflation, before any indent is applied, so
                    // the indent below always starts from the layout's own value.
                    holder.paddingLeft = holder.container.getPaddingLeft();
                    holder.imageView = itemView.findViewById(R.id.image_url);

                    holder.descriptionView = itemView.findViewById(R.id.description);
                    holder.titleView = itemView.findViewById(R.id.comment_author);
                    holder.labelView = itemView.findViewById(R.id.label);

                    itemView.setTag(holder);
                }
                else {
                    holder = (ItemHolder)itemView.getTag();
                }
                ItemData itemData = (ItemData)this.items.get(index);
                holder.labelView.setText(itemData.label);
                // Only the dark theme replaces the label background; the light branch changes just
                // the text color.
                if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                    holder.labelView.setTextColor(
                            itemView.getResources().getColor(R.color.video_label_text_dark));
                    holder.labelView.setBackgroundResource(R.drawable.video_label_background_dark);
                }
                else {
                    holder.labelView.setTextColor(
                            itemView.getResources().getColor(R.color.video_label_text));
                }
                holder.titleView.setText(itemData.title);
                holder.descriptionView.setText(itemData.description);

                // Picasso center-crops the image and shows no_image while loading or on failure; a
                // new request into the same ImageView replaces one left from the row's earlier
                // item.
                RequestCreator request = Picasso.get().load(itemData.imageUrl);
                request.transform(new CenterCropTransform());
                request.placeholder(R.drawable.no_image);
                request.error(R.drawable.no_image);
                request.into(holder.imageView);
                // A reply is indented by 60 px from the layout's padding; a recycled row gets that
                // padding back for any other item.
                holder.container.setPadding(itemData.indented ? holder.paddingLeft + 60 : holder.paddingLeft, holder.container.getPaddingTop(), holder.container.getPaddingRight(), holder.container.getPaddingBottom());
                break;
            }
            case 1: {
                TitleHolder holder;
                if (itemView == null) {
                    layoutInflater = (LayoutInflater)TheApp.getAppContext().getSystemService("layout_inflater");
                    if (layoutInflater == null) {
                        throw new RuntimeException(TheApp.getAppContext().getString(R.string.error_unknown));
                    }

                    itemView = layoutInflater.inflate(R.layout.seasons_item, null, false);
                    holder = new TitleHolder();
                    holder.titleView = itemView.findViewById(R.id.season_title);
                    holder.subtitleView = itemView.findViewById(R.id.season);
                    holder.iconView = itemView.findViewById(R.id.season_icon);
                    itemView.setTag(holder);
                }
                else {
                    holder = (TitleHolder)itemView.getTag();
                }
                // Goes through getItem, which for type 1 is a plain list lookup.
                LabelItem labelItem = (LabelItem)this.getItem(index);
                holder.subtitleView.setText(labelItem.subtitle);
                holder.titleView.setText(labelItem.title);
                holder.iconView.setImageResource(R.drawable.epis_icon);
                // Colors are set only in the dark theme; no color is set for other themes.
                if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                    holder.subtitleView.setTextColor(itemView.getResources().getColor(R.color.season_subtitle_dark));
                    holder.titleView.setTextColor(itemView.getResources().getColor(R.color.season_title_dark));
                    holder.iconView.setColorFilter(itemView.getResources().getColor(R.color.seasons_icon_dark));

                }
                break;
            }
            case 2: {
                ViewHolder holder;
                if (itemView == null) {
                    layoutInflater = (LayoutInflater)TheApp.getAppContext().getSystemService("layout_inflater");
                    if (layoutInflater == null) {
                        throw new RuntimeException(TheApp.getAppContext().getString(R.string.error_unknown));
                    }
                    // Unlike the other types, this inflates against the parent without attaching,
                    // so the row keeps the layout's own size attributes.
                    itemView = layoutInflater.inflate(R.layout.torrent_item, viewGroup, false);
                    holder = new ViewHolder();
                    holder.titleView = itemView.findViewById(R.id.torrent_item_title);
                    holder.subtitleView = itemView.findViewById(R.id.descr);
                    itemView.setTag(holder);
                }
                else {
                    holder = (ViewHolder)itemView.getTag();
                }
                TaggedValue taggedValue = null;
                // An index past the end leaves the recycled texts unchanged instead of throwing.
                if (this.items.size() > index) {
                    taggedValue = (TaggedValue)this.items.get(index);
                }
                if (taggedValue != null) {
                    holder.titleView.setText(taggedValue.label);
                    holder.subtitleView.setText(String.valueOf(taggedValue.priority));
                }
                // The ripple background and the hidden reverse view are set on every bind, not
                // just at inflation.
                itemView.setBackground(
                        ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.ripple_dark, null));
                itemView.findViewById(R.id.reverse).setVisibility(View.GONE);
                break;
            }
            case 3: {
                CheckHolder holder;
                if (itemView == null) {
                    layoutInflater = (LayoutInflater)TheApp.getAppContext().getSystemService("layout_inflater");
                    if (layoutInflater == null) {
                        throw new RuntimeException(TheApp.getAppContext().getString(R.string.error_unknown));
                    }
                    itemView = layoutInflater.inflate(R.layout.check_item, null, false);
                    holder = new CheckHolder();
                    holder.checkView = itemView.findViewById(R.id.car);
                    // Text color is chosen only at inflation, so a recycled row keeps the theme
                    // that was active when it was created.
                    if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                        holder.checkView.setTextColor(itemView.getResources().getColor(R.color.season_title_dark));
                    }
                    else {
                        holder.checkView.setTextColor(itemView.getResources().getColor(R.color.black));
                    }
                    itemView.setTag(holder);
                }
                else {
                    holder = (CheckHolder)itemView.getTag();
                }
                CheckItem item = (CheckItem)this.items.get(index);
                holder.checkView.setText(item.label);
                holder.checkView.setChecked(item.checked);
                // The background tint calls need API 21 (Lollipop), so older devices skip the
                // background color and tint.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.checkView.setBackgroundColor(itemView.getResources().getColor(R.color.checkedTextViewBg));
                    holder.checkView.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
                    holder.checkView.setBackgroundTintList(AppCompatResources.getColorStateList(itemView.getContext(), R.color.variant_list_light));

                }
                // The check mark is cleared when unchecked, so a recycled row does not keep the
                // previous item's mark.
                if (item.checked) {
                    holder.checkView.setCheckMarkDrawable(AppCompatResources.getDrawable(itemView.getContext(), R.drawable.ic_check));
                }
                else {
                    holder.checkView.setCheckMarkDrawable(null);
                }
                break;
            }
            default: {
                // Any viewType other than 0 to 3 ends here, so a new type number gets movie rows.
                ResolutionHolder holder;
                if (itemView == null) {
                    // This branch takes the inflater from the parent's context rather than the
                    // application context.
                    layoutInflater = (LayoutInflater)viewGroup.getContext().getSystemService("layout_inflater");
                    if (layoutInflater == null) {
                        throw new RuntimeException(TheApp.getAppContext().getString(R.string.error_unknown));
                    }

                    itemView = layoutInflater.inflate(R.layout.movie_item, null, false);
                    holder = new ResolutionHolder();
                    holder.titleView = itemView.findViewById(R.id.episode_title);
                    holder.resolutionsView = itemView.findViewById(R.id.resolutions);
                    holder.actionView = itemView.findViewById(R.id.context_menu);
                    holder.iconView = itemView.findViewById(R.id.criterion_icon);

                    itemView.setTag(holder);
                }
                else {
                    holder = (ResolutionHolder)itemView.getTag();
                }
                EpisodeProgress episode = (EpisodeProgress)this.items.get(index);
                ArrayList<String> labels = new ArrayList<String>();
                // Heights 1440 and 2160 are shown as 2K and 4K, others as "<height>p"
                for (Integer resolution : episode.qualities) {
                    int height = resolution;
                    labels.add(height != 1440 ? height != 2160 ? String.format("%dp", resolution) : "4K" : "2K");
                }
                // Labels are joined with commas, so heights 720 and 2160 show as "720p, 4K"; an
                // empty list shows an empty string.
                holder.resolutionsView.setText(TextUtils.join(", ", labels));
                holder.titleView.setText(episode.getTitle());
                if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                    holder.titleView.setTextColor(
                            itemView.getResources().getColor(R.color.video_label_text_dark));
                    holder.iconView.setImageResource(R.color.video_menu_bg_selected_default_dark);
                    holder.iconView.setBackgroundResource(
                            R.color.video_menu_bg_selected_default_dark);
                    // In the dark theme the background is swapped only when the row already has
                    // one.
                    if (itemView.getBackground() != null) {
                        itemView.setBackgroundResource(R.drawable.selectable_background_default_dark);
                    }
                }
                // Listeners are replaced on every bind, so a recycled row acts on the episode it
                // now shows, not the one it showed before.
                VideoPlayerClickHandler clickHandler = new VideoPlayerClickHandler();
                clickHandler.data = episode;
                itemView.setOnClickListener(clickHandler);
                itemView.setOnCreateContextMenuListener(new ContextMenuListener(episode));
                holder.actionView.setOnClickListener(new ActionClickListener(1));
                break;
            }
        }
        // Returns the recycled view when one was given, or the newly inflated one.
        return itemView;
    }
}
