/*
 * Shows one catalogue title on a tabbed screen: info, watch links, trailers, torrents, comments
 * and episode dates. onStart works out the title id from the launching intent, replaces movieInfo
 * and requests the post, whose handler fills mainItems. MoviePageFragment builds whichever tab its
 * "fragment_id" argument names, reading the static lists, adapters and movieInfo that the activity
 * and the response handlers share. That state is static, so it outlives a single activity
 * instance: onCreate clears the lists and adapters and creates episodeAdapter before any page uses
 * it. onActivityResult writes playback progress returned by an external player into the playback
 * database, and the key handlers steer D-pad focus between tabs, text and toolbar buttons.
 */
package net.lorrimex.lorrimex;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BulletSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lorrimex.TheApp;
import net.lorrimex.components.FXViewPager;

import org.json.JSONException;

import unnamed.FocusChangeHandler;
import unnamed.LorrimexResponseHandler;
import unnamed.EpisodeProgress;
import unnamed.DetailsItem;
import unnamed.TorrentItem;
import unnamed.IndexedRunnable;
import unnamed.MoviesAdapter;
import unnamed.ItemState;
import unnamed.ActivityLauncher;
import unnamed.StringUtils;
import unnamed.MultiTypeAdapter;
import unnamed.TorrentHeaderItem;
import unnamed.ApiResponseHandler;
import unnamed.FavoriteItem;
import unnamed.CheckIconBinder;
import unnamed.RequestParams;
import unnamed.MovieBinder;
import unnamed.ReadCallback;
import unnamed.TitleItem;
import unnamed.NoOpItemClickListener;
import unnamed.MenuActionListener;
import unnamed.PlayClickListener;
import unnamed.DialogButtonListener;
import unnamed.TabSelectionListener;
import unnamed.PositionActionProvider;
import unnamed.DismissListener;
import unnamed.MovieLauncher;
import unnamed.PlaylistDialog;
import unnamed.LinkSpan;
import unnamed.ToolbarUtils;
import unnamed.ActorInfo;
import unnamed.CatalogResponseHandler;
import unnamed.MediaItem;
import unnamed.PlaybackDbHelper;
import unnamed.ArgFormatter;
import unnamed.ActionClickListener;
import unnamed.ListItemAdapter;
import unnamed.MenuDecorator;
import unnamed.StringFormatter;
import com.squareup.picasso.Picasso;
import unnamed.LauncherResultCallback;
import com.squareup.picasso.RequestCreator;
import unnamed.AppState;
import unnamed.ActivityHelper;
import unnamed.CommentItem;
import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.ActivityClickListener;
import unnamed.ListAdapter;
import unnamed.ExportTask;
import unnamed.EmptyViewObserver;

/**
 * Activity for one title. Its static fields are read by its pages and by the response handlers, so
 * only one title's data is held at a time.
 */
public class FullMovie extends AppCompatActivity {

    /**
     * Set to a fresh empty list at the start of every onCreate.
     */
    public static ArrayList pendingItems;
    /**
     * Rows of the watch list, filled by the post handler started in onStart and cleared in
     * onCreate. Final, so the shared main adapter built over it keeps the same list for its whole
     * life.
     */
    public static final ArrayList mainItems = new ArrayList();
    /**
     * Torrent rows. The torrents page requests them only while this list is empty, and onCreate
     * empties it for each new activity instance.
     */
    public static final ArrayList torrentItems = new ArrayList();
    /**
     * Episode date rows, backing episodeAdapter. Fetched on the episodes page only while empty.
     */
    public static final ArrayList episodeItems = new ArrayList();

    /**
     * Trailer list adapter, static and so shared across activity instances, which is why onCreate
     * clears it.
     */
    public static final ListAdapter optionsAdapter = new ListAdapter(4);
    /**
     * Comment list adapter, cleared in onCreate and refilled each time the comments page view is
     * built.
     */
    public static final ListAdapter commentsAdapter = new ListAdapter(0);


    /**
     * Details of the shown title. onStart replaces it with a new MediaItem before requesting the
     * post, so pages read whatever the response has filled in by the time they are built.
     */
    public static MediaItem movieInfo;
    /**
     * Id of the shown title, taken from the intent in onStart and used in every API path on this
     * screen.
     */
    public static int movieId;
    /**
     * Second part of the title's link, taken from the intent and logged as part of the screen
     * name.
     */
    public static String altName;
    /**
     * Address opened by the open-site menu item; a null or empty value only shows a toast.
     */
    public static String shareUrl;
    /**
     * Watch list position to return to. Reset to 0 in onCreate and onStart, copied from
     * movieInfo.lastPosition when the watch page is built, and reapplied in onPostResume while
     * above 0.
     */
    public static int scrollTarget;


    public Toolbar toolbar;
    public TabLayout tabLayout;
    public FXViewPager viewPager;
    public MovieTabsAdapter pagerAdapter;


    /**
     * Toolbar overflow button, looked up on the first D-pad key that needs it and then reused.
     */
    public View overflowButton;
    /**
     * Adapter over episodeItems, created anew in every onCreate; the episodes page swaps its
     * binder and registers an observer on it.
     */
    public static MultiTypeAdapter episodeAdapter;

    /**
     * Recreated each time the torrents page builds its view, always over the same static
     * torrentItems.
     */
    public static MultiTypeAdapter torrentAdapter;
    /**
     * View that held focus at the last key-down. onKeyUp compares it with the current focus to
     * tell whether the key moved focus.
     */
    public View lastFocusedView;
    /**
     * When set, a returned playback result also records the episodes between this progress and the
     * episode that was played.
     */
    public static EpisodeProgress episodeProgress;
    
    /**
     * Created in onCreate; its launcher is registered there for activity results.
     */
    public static ActivityLauncher activityLauncher;

    
    /**
     * Creates the shared main adapter once; later calls return at once, so the adapter lives on
     * across activity instances and stays bound to the same final mainItems list. Both the watch
     * page and onStart call it before touching AppState.mainAdapter, which keeps that field
     * non-null when they use it.
     */
    public static void initMainAdapter() {
        if (AppState.mainAdapter != null) {
            return;
        }

        // Three item binders handed to the adapter in this order.
        List binderList = Arrays.asList(
            new TitleItem(),
            new TitleItem(),
            new ListItemAdapter()
        );

        AppState.mainAdapter = new MultiTypeAdapter(mainItems, binderList);
        AppState.mainAdapter.binder = new MovieBinder();
    }


    /**
     * One fragment class for every tab. The layout id in its "fragment_id" argument picks the
     * branch that binds the view; a layout matching no branch is returned as inflated, with
     * nothing bound.
     */
    public static class MoviePageFragment extends Fragment {

        public static final int DEFAULT_PAGE = 0;
        /** The episodes page's observer on the shared episodeAdapter, gone with its views. */
        public EmptyViewObserver episodesObserver;

        /**
         * Only the episodes page sets episodesObserver, so every other page passes the null check
         * and just drops its view.
         */
        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            if (episodesObserver != null) {
                // Taken off the adapter it was put on: another title may have replaced
                // episodeAdapter since.
                episodesObserver.list.getAdapter().unregisterAdapterDataObserver(episodesObserver);
                episodesObserver = null;
            }
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The pager adapter puts the page's layout resource in the arguments; it is both
            // inflated and used to choose the branch below.
            int layoutRes = getArguments().getInt("fragment_id");
            View fragmentView = inflater.inflate(layoutRes, container, false);

            // Watch links page: a vertical list over the shared main adapter.
            if (layoutRes == R.layout.movie_links_list) {
                // The toolbar belongs to the host activity, so the view's context is cast to an
                // AppCompatActivity to reach it and darken its popup menus.
                if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                    fragmentView.setBackgroundResource(R.color.dark_background);
                    ((Toolbar) ((AppCompatActivity) fragmentView.getContext()).findViewById(R.id.toolbar)).setPopupTheme(R.style.MovieTheme_Dark_PopupOverlay);
                }

                RecyclerView mainList = fragmentView.findViewById(R.id.watch_list);
                mainList.setLayoutManager(new LinearLayoutManager(getContext()));
                // Scrolling is left to the surrounding layout rather than nested in the list.
                mainList.setNestedScrollingEnabled(false);

                // Makes sure the shared adapter exists before it is set on the list.
                initMainAdapter();
                mainList.setAdapter(AppState.mainAdapter);

                // With a stored position, the adapter gets the target as its scroll offset and is
                // asked to scroll the list's layout manager; the same target is kept in
                // scrollTarget for onPostResume.
                if (movieInfo != null && movieInfo.lastPosition != null) {
                    mainList.invalidate();
                    scrollTarget = movieInfo.lastPosition;
                    AppState.mainAdapter.scrollOffset = scrollTarget;
                    AppState.mainAdapter.scrollTo(mainList.getLayoutManager(), 0);
                }

            } else if (layoutRes == R.layout.movie_trailer_screen) {
                if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                    fragmentView.setBackgroundResource(R.color.dark_background);
                }

                // Trailers page: a plain list on the shared options adapter, showing the empty
                // view while the adapter holds no rows.
                ListView optionsList = fragmentView.findViewById(R.id.trailers_list);
                optionsList.setAdapter(optionsAdapter);
                optionsList.setOnItemClickListener(new NoOpItemClickListener());
                optionsList.setEmptyView(fragmentView.findViewById(R.id.empty_view));

            } else if (layoutRes == R.layout.movie_torrents_screen) {
                if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                    fragmentView.setBackgroundResource(R.color.dark_background);
                }

                // Torrents page: a new adapter is built over the static torrentItems on every view
                // creation, so rows fetched earlier show again without another request.
                RecyclerView torrentList = fragmentView.findViewById(R.id.torrents_list);
                torrentList.setLayoutManager(new LinearLayoutManager(getContext()));
                torrentList.setNestedScrollingEnabled(false);

                List binderList = Arrays.asList(
                    new TorrentItem(),
                    new TorrentItem(),
                    new TorrentHeaderItem()
                );

                torrentAdapter = new MultiTypeAdapter(torrentItems, binderList);
                // The binder is given this page's view.
                torrentAdapter.binder = new SingleChoiceDialogBinder(fragmentView);
                torrentList.setAdapter(torrentAdapter);
                // The observer switches between the list and the empty view as the adapter's data
                // changes.
                torrentAdapter.registerAdapterDataObserver(
                    new EmptyViewObserver(torrentList, fragmentView.findViewById(R.id.empty_view))
                );

                // The request runs only while torrentItems is empty. On the first visit the list
                // is empty and the torrents are fetched; after the handler fills them, rebuilding
                // the page skips the request and reuses the rows.
                if (torrentItems.size() == 0) {
                    ApiClient.get(
                        StringFormatter.format("/api/v2/torrent/", movieId),
                        null,
                        new LorrimexResponseHandler(torrentItems, torrentAdapter)
                    );
                }

            } else if (layoutRes == R.layout.movie_info_layout) {
                // Info page: fills every detail view from movieInfo.
                if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                    fragmentView.setBackgroundResource(R.color.dark_background);
                }

                // Without details there is nothing to show: the main screen is started and the
                // inflated layout is not returned.
                if (movieInfo == null) {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    return super.onCreateView(inflater, container, savedInstanceState);
                }

                // getSlogan must not return null; an empty slogan hides its view.
                if (movieInfo.getSlogan().length() > 0) {
                    TextView sloganView = fragmentView.findViewById(R.id.movie_slogan);
                    sloganView.setText(movieInfo.getSlogan());
                    sloganView.setVisibility(View.VISIBLE);
                } else {
                    fragmentView.findViewById(R.id.movie_slogan).setVisibility(View.GONE);
                }

                // Optional view, null-checked because not every layout has it. It shows the view
                // count, the first studio and the first category, each missing list giving "-":
                // 1200 views, no studios and categories ["Drama"] give "1200, -, Drama".
                TextView statsView = fragmentView.findViewById(R.id.enterAlways);
                if (statsView != null) {
                    statsView.setText(
                        movieInfo.viewCount + ", " +
                        (movieInfo.studios.size() > 0 ? (String) movieInfo.studios.get(0) : "-") +
                        ", " +
                        (movieInfo.categories.size() > 0 ? (String) movieInfo.categories.get(0) : "-")
                    );
                }

                // An empty short description hides its view instead of leaving a blank line.
                if (movieInfo.shortDescription.length() > 0) {
                    TextView shortDescView = fragmentView.findViewById(R.id.movie_short_description);
                    shortDescView.setText(movieInfo.shortDescription);
                    shortDescView.setVisibility(View.VISIBLE);
                } else {
                    fragmentView.findViewById(R.id.movie_short_description).setVisibility(View.GONE);
                }

                // The views null-checked further down (posterLayout, badgeView, likesLayout,
                // dislikesLayout, ratingBar) may be absent from the layout; the others are used
                // directly and must exist.
                ConstraintLayout posterLayout = fragmentView.findViewById(R.id.floating);
                TextView titleView         = fragmentView.findViewById(R.id.movie_title);
                TextView yearView          = fragmentView.findViewById(R.id.movie_year);
                TextView countryView       = fragmentView.findViewById(R.id.movie_country);
                TextView directorView      = fragmentView.findViewById(R.id.movie_director);
                TextView originalTitleView = fragmentView.findViewById(R.id.movie_original_title);
                TextView badgeView         = fragmentView.findViewById(2131297003);
                TextView descView          = fragmentView.findViewById(R.id.movie_description);
                TextView typeView          = fragmentView.findViewById(R.id.movie_type);
                ConstraintLayout likesLayout = fragmentView.findViewById(R.id.animateToEnd);
                ConstraintLayout dislikesLayout = fragmentView.findViewById(R.id.animateToStart);
                ImageView likeIcon         = fragmentView.findViewById(R.id.movie_like);
                TextView likeCountView     = fragmentView.findViewById(R.id.movie_like_count);
                ImageView dislikeIcon      = fragmentView.findViewById(R.id.movie_dislike);
                TextView dislikeCountView  = fragmentView.findViewById(R.id.movie_dislike_count);
                ProgressBar ratingBar      = fragmentView.findViewById(R.id.movie_rating_bar);
                TextView likePct           = fragmentView.findViewById(R.id.movie_like_percent);
                TextView dislikePct        = fragmentView.findViewById(R.id.movie_dislike_percent);

                titleView.setText(movieInfo.title);
                yearView.setText(movieInfo.getYear());
                countryView.setText(movieInfo.country);
                directorView.setText(TextUtils.join(", ", movieInfo.directors));
                originalTitleView.setText(movieInfo.originalTitle);
                // The full description is markup and is rendered through Html.fromHtml.
                descView.setText(Html.fromHtml(movieInfo.fullDescription));

                // The format takes one argument, the type label chosen by section below.
                String typeFormat = fragmentView.getResources().getString(R.string.movie_type_format);
                String typeLabel;
                // Section 7 picks the serial label, 14 the cartoon label, 93 and 714 the cartoon
                // serial label, and any other section the film label; section 714 therefore reads
                // as a cartoon serial.
                switch (movieInfo.section) {
                    case 7:
                        typeLabel = TheApp.getAppContext().getString(R.string.movie_type_serial);
                        break;
                    case 14:
                        typeLabel = TheApp.getAppContext().getString(R.string.movie_type_cartoon);
                        break;
                    case 93:
                    case 714:
                        typeLabel = TheApp.getAppContext().getString(R.string.movie_type_cartoon_serial);
                        break;
                    default:
                        typeLabel = TheApp.getAppContext().getString(R.string.movie_type_film);
                        break;
                }
                typeView.setText(String.format(typeFormat, typeLabel));

                // SRC_IN repaints the whole icon in the like colour, keeping only its shape.
                likeIcon.setColorFilter(
                    ContextCompat.getColor(getContext(), R.color.like_tint),
                    PorterDuff.Mode.SRC_IN
                );
                likeIcon.setOnClickListener(new PlayClickListener());
                likeCountView.setText(String.valueOf(movieInfo.ratePositive));

                dislikeIcon.setColorFilter(
                    ContextCompat.getColor(getContext(), R.color.dislike_tint),
                    PorterDuff.Mode.SRC_IN
                );
                dislikeIcon.setOnClickListener(new PlayClickListener());
                dislikeCountView.setText(String.valueOf(movieInfo.rateNegative));

                // Max 100 makes the progress a percentage of positive votes. The percent views are
                // used inside without checks, so they must exist whenever the bar does.
                if (ratingBar != null) {
                    ratingBar.setMax(100);
                    ratingBar.setProgressDrawable(getResources().getDrawable(R.drawable.rating_progress));

                    int total = movieInfo.ratePositive + movieInfo.rateNegative;
                    // With no votes at all the bar is greyed and both percentages show "-", which
                    // also avoids dividing by a zero total.
                    if (movieInfo.ratePositive == 0 && movieInfo.rateNegative == 0) {
                        ratingBar.getProgressDrawable().setColorFilter(
                            ContextCompat.getColor(getContext(), R.color.dark_text),
                            PorterDuff.Mode.SRC_IN
                        );
                        likePct.setText("-");
                        dislikePct.setText("-");
                    } else {
                        // The positive share rounded to a whole percent: 3 positive and 1 negative
                        // give 3 / 4 * 100 = 75, so 75% and 25%; 2 and 1 give 66.67, rounded to 67
                        // and 33.
                        int likeRatio = Math.round((float) movieInfo.ratePositive / total * 100);
                        ratingBar.setProgress(likeRatio);
                        likePct.setText(getString(R.string.movie_percent, likeRatio));
                        dislikePct.setText(getString(R.string.movie_percent, 100 - likeRatio));

                        // Between the extremes the secondary progress sits one step past the
                        // primary, 75 giving 76; at 0 or 100 it is cleared.
                        if (likeRatio > 0 && likeRatio < 100) {
                            ratingBar.setSecondaryProgress(likeRatio + 1);
                        } else {
                            ratingBar.setSecondaryProgress(0);
                        }
                    }
                }

                // Dark colours are applied after all texts are set, replacing the light layout
                // defaults.
                if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                    titleView.setTextColor(fragmentView.getResources().getColor(R.color.colorWhiteText));
                    yearView.setTextColor(fragmentView.getResources().getColor(R.color.dark_tertiary_text));
                    countryView.setTextColor(fragmentView.getResources().getColor(R.color.dark_secondary_text));
                    directorView.setTextColor(fragmentView.getResources().getColor(R.color.dark_tertiary_text));
                    originalTitleView.setTextColor(fragmentView.getResources().getColor(R.color.dark_secondary_text));
                    likeCountView.setTextColor(fragmentView.getResources().getColor(R.color.dark_count_text));
                    dislikeCountView.setTextColor(fragmentView.getResources().getColor(R.color.dark_count_text));
                    if (badgeView != null) {
                        badgeView.setTextColor(fragmentView.getResources().getColor(R.color.dark_label_text));
                    }
                    descView.setTextColor(fragmentView.getResources().getColor(R.color.dark_text));
                    if (posterLayout != null) {
                        posterLayout.setBackgroundResource(R.color.dark_background);
                    }
                    typeView.setTextColor(fragmentView.getResources().getColor(R.color.dark_label_text));
                    if (likesLayout != null) {
                        likesLayout.setBackgroundResource(R.color.dark_block_background);
                    }
                    if (dislikesLayout != null) {
                        dislikesLayout.setBackgroundResource(R.color.dark_block_background);
                    }
                }

                // Under 1000 views only the label shows. Otherwise favoritesCount above 1000 picks
                // the format with both counts, and anything else the view count alone: 5000 views
                // with 200 favourites give the count-only text. viewCount and favoritesCount must
                // not be null.
                TextView viewCountTv = fragmentView.findViewById(R.id.movie_views);
                String viewText;
                if (movieInfo.viewCount.intValue() < 1000) {
                    viewText = TheApp.getAppContext().getString(R.string.movie_views_label);
                } else if (movieInfo.favoritesCount.intValue() > 1000) {
                    viewText = TheApp.getAppContext().getString(R.string.movie_views_label)
                        + "&nbsp;<b><font color=\"#535865\">"
                        + TheApp.getAppContext().getString(
                            R.string.movie_views_favorites,
                            movieInfo.viewCount,
                            movieInfo.favoritesCount
                        )
                        + "</font></b>";
                } else {
                    viewText = TheApp.getAppContext().getString(R.string.movie_views_label)
                        + "&nbsp;<b><font color=\"#535865\">"
                        + TheApp.getAppContext().getString(R.string.movie_views_count, movieInfo.viewCount)
                        + "</font></b>";
                }
                viewCountTv.setText(Html.fromHtml(viewText));

                TextView actorsTv = fragmentView.findViewById(R.id.movie_actors);
                // The markup is parsed first and wrapped in a SpannableString so link spans can be
                // added; the text searched below is the displayed text, so the found indices match
                // it.
                SpannableString actorsSpan = SpannableString.valueOf(
                    Html.fromHtml(
                        "<span>"
                        + TheApp.getAppContext().getString(R.string.movie_actors_label)
                        + "</span>&nbsp;<b><font color=\"#535865\">"
                        + TextUtils.join(", ", movieInfo.actors)
                        + "</font></b>"
                    )
                );
                String fullText = actorsSpan.toString();
                // Each actor whose name occurs in the searched text gets a LinkSpan over its first
                // occurrence. That text is the label plus the actors joined by ", ". idx > 0
                // leaves out names that are absent (-1) or found at index 0.
                for (Iterator actorIterator = movieInfo.foundActors.iterator(); actorIterator.hasNext(); ) {
                    ActorInfo actor = (ActorInfo) actorIterator.next();
                    int idx = fullText.indexOf(actor.name);
                    if (idx > 0) {
                        actorsSpan.setSpan(
                            new LinkSpan(actor),
                            idx,
                            idx + actor.name.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    }
                }
                // LinkMovementMethod makes the link spans react to clicks and key presses; the
                // highlight colour marks the pressed link.
                actorsTv.setText(actorsSpan);
                ((TextView) fragmentView.findViewById(R.id.movie_actors))
                    .setMovementMethod(LinkMovementMethod.getInstance());
                ((TextView) fragmentView.findViewById(R.id.movie_actors))
                    .setHighlightColor(getResources().getColor(R.color.dark_highlight));

                // Same label and bold list pattern as the actors line, joined by ", "; an empty
                // list leaves just the label.
                TextView writerTv = fragmentView.findViewById(R.id.movie_writers);
                writerTv.setText(
                    Html.fromHtml(
                        TheApp.getAppContext().getString(R.string.movie_writers_label)
                        + "&nbsp;<b><font color=\"#535865\">"
                        + TextUtils.join(", ", movieInfo.writers)
                        + "</font></b>"
                    )
                );

                TextView genreTv = fragmentView.findViewById(R.id.movie_genres);
                genreTv.setText(
                    Html.fromHtml(
                        TheApp.getAppContext().getString(R.string.movie_genres_label)
                        + "&nbsp;<b><font color=\"#535865\">"
                        + TextUtils.join(", ", movieInfo.categories)
                        + "</font></b>"
                    )
                );

                TextView studioTv = fragmentView.findViewById(R.id.movie_studios);
                studioTv.setText(
                    Html.fromHtml(
                        TheApp.getAppContext().getString(R.string.movie_studios_label)
                        + "&nbsp;<b><font color=\"#535865\">"
                        + TextUtils.join(", ", movieInfo.studios)
                        + "</font></b>"
                    )
                );

                TextView commentTv = fragmentView.findViewById(R.id.movie_comments);
                // A positive count is formatted into the string resource; zero shows "-".
                String commentText = movieInfo.commentCount.intValue() > 0
                    ? TheApp.getAppContext().getString(R.string.movie_comments_count, movieInfo.commentCount)
                    : "-";
                commentTv.setText(
                    Html.fromHtml(
                        TheApp.getAppContext().getString(R.string.movie_comments_label)
                        + "&nbsp;<b><font color=\"#535865\">"
                        + commentText
                        + "</font></b>"
                    )
                );

                // The season line is shown only when episodeInfo has at least one key. Missing keys
                // default to season 1, an empty episode and an empty translation. A value that
                // cannot be read as the asked type is logged and keeps its default.
                if (movieInfo.episodeInfo != null && movieInfo.episodeInfo.length() > 0) {
                    TextView seasonTv = fragmentView.findViewById(R.id.movie_season);
                    String seasonInfoText = "-";
                    if (movieInfo.episodeInfo != null && movieInfo.episodeInfo.length() > 0) {
                        int season = 1;
                        if (movieInfo.episodeInfo.has("season")) {
                            try {
                                season = movieInfo.episodeInfo.getInt("season");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        String episode = "";
                        if (movieInfo.episodeInfo.has("episode")) {
                            try {
                                episode = movieInfo.episodeInfo.getString("episode");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        String translation = "";
                        if (movieInfo.episodeInfo.has("translation")) {
                            try {
                                translation = movieInfo.episodeInfo.getString("translation");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The season line format gets the episode text, the season number and the
                        // translation in parentheses, or an empty string when there is no
                        // translation. Season 2, episode "5" and no translation pass "5", 2 and
                        // "".
                        seasonInfoText = TheApp.getAppContext().getResources().getString(
                            R.string.movie_season_line,
                            episode,
                            season,
                            !"".equalsIgnoreCase(translation)
                                ? ArgFormatter.wrap("(", translation, ")")
                                : ""
                        );
                    }
                    seasonTv.setText(seasonInfoText);
                } else {
                    fragmentView.findViewById(R.id.movie_season).setVisibility(View.GONE);
                }

                TextView ratingTv = fragmentView.findViewById(R.id.movie_rating);
                // votes must hold a decimal integer; parseInt throws otherwise, and nothing
                // here catches it. Positive values are formatted through StringFormatter with "+".
                // Zero and negative values use toString, which already carries the minus sign.
                int ratingVal = Integer.parseInt(movieInfo.votes);
                ratingTv.setText(
                    ratingVal > 0
                        ? StringFormatter.format("+", ratingVal)
                        : Integer.toString(ratingVal)
                );
                // Zero, positive and negative votes each get their own background: "-3" shows "-3"
                // on the negative one.
                int bgRes = ratingVal == 0 ? R.drawable.rating_zero_bg : (ratingVal > 0 ? R.drawable.rating_positive_bg : R.drawable.rating_negative_bg);
                ratingTv.setBackgroundResource(bgRes);

                TextView statusView = fragmentView.findViewById(R.id.movie_status);
                if (statusView != null) {
                    SpannableString statusSpan = new SpannableString(movieInfo.statusText);
                    // The three-argument BulletSpan constructor with a bullet radius and the
                    // getColor overload used here exist only on newer API levels, so older devices
                    // get the status text with neither colour nor bullet.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        int color = getResources()
                            .getColor(R.color.dark_text, getContext().getTheme());
                        // Status 1 and 2 pick their own colours; any other status keeps dark_text.
                        if (movieInfo.status == 1) {
                            color = getResources()
                                .getColor(R.color.status_level_1, getContext().getTheme());
                        }
                        if (movieInfo.status == 2) {
                            color = getResources()
                                .getColor(R.color.status_level_2, getContext().getTheme());
                        }
                        // A span over 0..1 throws on an empty statusText. The exception is
                        // swallowed, and the text keeps only its colour.
                        try {
                            statusSpan.setSpan(
                                new BulletSpan(20, color, 16),
                                0,
                                1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            );
                        } catch (Exception ignored) {}
                        statusView.setTextColor(color);
                    }
                    statusView.setText(statusSpan);
                }

                ImageView posterView = fragmentView.findViewById(R.id.movie_poster);
                VectorDrawableCompat placeholder = VectorDrawableCompat.create(
                    TheApp.getAppContext().getResources(),
                    R.drawable.poster_placeholder,
                    null
                );
                VectorDrawableCompat errorDrawable = VectorDrawableCompat.create(
                    TheApp.getAppContext().getResources(),
                    R.drawable.poster_error,
                    null
                );
                // Picasso loads the poster in the background, showing the placeholder meanwhile
                // and the error drawable on failure. requireNonNull throws when a vector drawable
                // could not be created; that, or a URL Picasso rejects, ends in the catch, which
                // sets the placeholder directly.
                try {
                    RequestCreator request = Picasso.get().load(movieInfo.posterUrl);
                    Objects.requireNonNull(placeholder);
                    request.placeholder(placeholder);
                    Objects.requireNonNull(errorDrawable);
                    request.error(errorDrawable);
                    request.into((ImageView) fragmentView.findViewById(R.id.movie_poster));
                } catch (IllegalArgumentException | NullPointerException e) {
                    posterView.setImageDrawable(placeholder);
                }
                posterView.setOnFocusChangeListener(new FocusChangeHandler(1));

                // Optional view, shown only when the layout has it.
                TextView hintTv = fragmentView.findViewById(R.id.arc);
                if (hintTv != null) {
                    hintTv.setText(movieInfo.hint);
                }

                fragmentView.findViewById(R.id.movie_watch_button)
                    .setOnClickListener(new ActionClickListener(2));

                RecyclerView relatedList = fragmentView.findViewById(R.id.movie_related);
                relatedList.setLayoutManager(
                    new LinearLayoutManager(fragmentView.getContext(), RecyclerView.HORIZONTAL, false)
                );
                relatedList.setAdapter(new MoviesAdapter(movieInfo.relates));

                Toolbar toolbar = ((AppCompatActivity) fragmentView.getContext())
                    .findViewById(R.id.toolbar);
                // Posted to the toolbar's queue, so it runs after this method has returned the
                // view.
                toolbar.post(new IndexedRunnable(fragmentView, 15));

                if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                    toolbar.setPopupTheme(R.style.MovieTheme_Dark_PopupOverlay);
                }

                // The options menu must already be built for these items to be found. Hidden items
                // are skipped, which covers the logged-out case where onCreateOptionsMenu hides
                // both.
                Menu toolbarMenu = toolbar.getMenu();
                MenuItem favoriteItem = toolbarMenu.findItem(R.id.action_favorite);
                if (favoriteItem != null && favoriteItem.isVisible()) {
                    // Icon, checked state and title all follow movieInfo.favorite: a favourite
                    // title gets the filled icon and the remove title.
                    int favIcon = movieInfo.favorite ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off;
                    favoriteItem.setIcon(favIcon);
                    favoriteItem.setChecked(movieInfo.favorite);
                    int favTitle = movieInfo.favorite ? R.string.movie_favorite_remove : R.string.movie_favorite_add;
                    favoriteItem.setTitle(getResources().getString(favTitle));
                    favoriteItem.setOnMenuItemClickListener(new MenuActionListener(0));
                }

                MenuItem watchedItem = toolbarMenu.findItem(R.id.action_watched);
                if (watchedItem != null && watchedItem.isVisible()) {
                    // Same pattern for the watched flag, with the check icon when watched.
                    int watchedIcon = movieInfo.watched ? R.drawable.ic_check : R.drawable.ic_watched_off;
                    watchedItem.setIcon(watchedIcon);
                    watchedItem.setChecked(movieInfo.watched);
                    int watchTitle = movieInfo.watched ? R.string.movie_watched_remove : R.string.movie_watched_add;
                    watchedItem.setTitle(getResources().getString(watchTitle));
                    watchedItem.setOnMenuItemClickListener(new MenuActionListener(1));
                }

            } else if (layoutRes == R.layout.movie_comments_screen) {
                // Comments page: unlike torrents, the comments are requested every time the view
                // is built, into the shared commentsAdapter.
                AppState.setLoading(false);
                ApiClient.get(
                    "/api/v2/comments/" + movieId,
                    null,
                    new ApiResponseHandler(commentsAdapter, 4, 0)
                );
                ListView commentsList = fragmentView.findViewById(R.id.comments_list);
                if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                    fragmentView.setBackgroundResource(R.color.dark_background);
                    commentsList.setSelector(R.color.dark_highlight);
                }
                commentsList.setAdapter(commentsAdapter);
                commentsList.setEmptyView(fragmentView.findViewById(R.id.empty_view));
                // Optional control; when present it gets a listener tied to this fragment.
                View loadMore = fragmentView.findViewById(R.id.jumpToEnd);
                if (loadMore != null) {
                    loadMore.setOnClickListener(
                        new ActivityClickListener(this, 8)
                    );
                }
            } else if (layoutRes == R.layout.movie_emits_screen) {
                // Episodes page: the dates are fetched only while episodeItems is empty, and the
                // handler is given episodeAdapter so it can refresh the list when they arrive.
                if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                    fragmentView.setBackgroundResource(R.color.dark_background);
                }
                if (episodeItems.size() == 0) {
                    AppState.setLoading(false);
                    ApiClient.get(
                        "/api/v2/episode_date/" + movieId,
                        null,
                        new CatalogResponseHandler(episodeItems, episodeAdapter)
                    );
                }
                RecyclerView episodeList = fragmentView.findViewById(R.id.episode_dates_list);
                episodeList.setLayoutManager(new LinearLayoutManager(getContext()));
                episodeList.setNestedScrollingEnabled(false);
                // The binder is replaced on every view creation, as the adapter is shared with the
                // activity.
                episodeAdapter.binder = new CheckIconBinder();
                episodeList.setAdapter(episodeAdapter);
                // Kept in a field so onDestroyView can unregister it when this view goes away.
                episodesObserver = new EmptyViewObserver(episodeList, fragmentView.findViewById(R.id.empty_view));
                episodeAdapter.registerAdapterDataObserver(
                    episodesObserver
                );
            }
            return fragmentView;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (AppUtils.resolveTheme() == null) {
            AppUtils.loadPreferences();
            AppUtils.loadPreferences();
            if (!"-".equalsIgnoreCase(AppUtils.appLocale)) {
                Context baseContext = getBaseContext();
                AppUtils.loadPreferences();
                TheApp.setLocale(baseContext, ToolbarUtils.parseLocale(AppUtils.appLocale));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Result of an external player: store the reached playback position of the video
        if (data != null && requestCode == 111 && AppUtils.useExternalPlayer) {
            data.toUri(0);
            if (data.getExtras() != null) {
                data.getExtras().toString();
            }
            int position;
            // The "position" extra is read first; when it is missing or 0, the long
            // "extra_position" is used instead, so 0 and 90000 end as 90000.
            if (data.hasExtra("position")) {
                position = data.getIntExtra("position", 0);
                data.getIntExtra("duration", 0);
            } else {
                position = 0;
            }
            if (position == 0 && data.hasExtra("extra_position")) {
                position = (int) data.getLongExtra("extra_position", 0L);
                data.getLongExtra("extra_duration", 0L);
            }
            String videoUri;
            // The URI is turned into a key: "_<digits>.mp4" becomes "_%s.mp4", then host and the
            // segment after /s/ are cut away. A path /s/k/show/s01e02_720.mp4 becomes
            // /show/s01e02_%s.mp4; text the second pattern does not match is left whole.
            if (data.getDataString() != null) {
                videoUri = data.getDataString().replaceAll("_\\d+\\.mp4", "_%s.mp4")
                        .replaceAll("https?://[^/]+/s/[^/]+([^%]+%s.mp4).*", "$1");
            } else {
                videoUri = "";
            }
            // When the data string gave no usable key, the "extra_uri" extra goes through the same
            // two replacements.
            if (videoUri.length() < 2 && data.hasExtra("extra_uri")) {
                videoUri = data.getStringExtra("extra_uri").replaceAll("_\\d+\\.mp4", "_%s.mp4")
                        .replaceAll("https?://[^/]+/s/[^/]+([^%]+%s.mp4).*", "$1");
            }
            // A key of at most three characters or a negative position is not stored.
            if (position >= 0 && videoUri.length() > 3) {
                // Only a video already in the database has its position updated; an unknown key
                // gets no new row.
                if (new PlaybackDbHelper(TheApp.getAppContext()).find(videoUri) != null) {
                    SQLiteOpenHelper helper = new PlaybackDbHelper(TheApp.getAppContext());
                    SQLiteDatabase db = helper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("position", position);
                    db.update("viewed_video", values, "uri=?", new String[]{videoUri});
                    db.close();
                }
                // The season and episode are read from the key: /show/s01e05_%s.mp4 gives season 1
                // and episode 5. With no match both stay 0, and a parse failure shows a toast and
                // stops here.
                if (episodeProgress != null) {
                    new ArrayList<>();
                    Integer episode = 0;
                    data.getDataString();
                    Integer season;
                    try {
                        Matcher matcher = Pattern.compile("/s(\\d+)e(\\d+)_%s.mp4").matcher(videoUri);
                        if (matcher.find()) {
                            matcher.group(1);
                            matcher.group(2);
                            season = Integer.valueOf(matcher.group(1).replaceAll("[^\\d+-]", ""));
                            episode = Integer.valueOf(matcher.group(2).replaceAll("[^\\d+-]", ""));
                        } else {
                            season = episode;
                        }
                    } catch (Exception e) {
                        Toast.makeText(TheApp.getAppContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Record the episodes after the current one up to the played one
                    if (episode.intValue() > 0 && episode.intValue() > episodeProgress.episode.intValue()) {
                        int lastEpisode = episode;
                        // Each number from the one after the stored progress up to the played
                        // episode gets a row: progress at episode 2 and playing 5 saves 3, 4 and
                        // 5.
                        for (int number = episodeProgress.episode.intValue() + 1; number <= lastEpisode; number++) {
                            Integer episodeNumber = number;
                            PlaybackDbHelper dbHelper = new PlaybackDbHelper(TheApp.getAppContext());
                            String title = episodeNumber != null
                                    ? TheApp.getAppContext().getResources().getString(R.string.episode_num, episodeNumber) : null;
                            StringBuilder builder = new StringBuilder();
                            String lastNumber = String.valueOf(lastEpisode);
                            // Episode numbers are padded to two digits, so 5 becomes "05"; numbers
                            // of two or more digits stay as they are.
                            if (lastNumber.length() < 2) {
                                lastNumber = "0".concat(lastNumber);
                            }
                            String lastPart = StringUtils.appendAll(builder, lastNumber, "_%");
                            StringBuilder numberBuilder = new StringBuilder();
                            String currentNumber = String.valueOf(number);
                            if (currentNumber.length() < 2) {
                                currentNumber = "0".concat(currentNumber);
                            }
                            // Every saved episode gets the same position, and a key where the part
                            // built from the played number is replaced by the current number plus
                            // "_%": 3 gives "03_%".
                            dbHelper.savePosition(movieId, season, number, position, title,
                                    videoUri.replace(lastPart, numberBuilder.append(currentNumber).append("_%").toString()));
                        }
                    }
                }
            }
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        if (item.getActionProvider() instanceof PositionActionProvider) {
            if (mainItems.size() < 1) {
                return super.onContextItemSelected(item);
            }
            PositionActionProvider provider = (PositionActionProvider) item.getActionProvider();
            ItemState firstItem = (ItemState) mainItems.get(0);
            // With a FavoriteItem first, the list is nested: groupIndex picks a section,
            // childIndex a subsection, and the rest of flatIndex a row inside it.
            if (firstItem.content instanceof FavoriteItem) {
                int section = provider.groupIndex;
                int subSection = provider.childIndex;
                if (mainItems.size() <= section) {
                    return super.onContextItemSelected(item);
                }
                ItemState sectionItem = (ItemState) mainItems.get(section);
                if (sectionItem == null) {
                    return super.onContextItemSelected(item);
                }
                if (sectionItem.children.size() <= subSection) {
                    return super.onContextItemSelected(item);
                }
                ItemState subSectionItem = (ItemState) sectionItem.children.get(subSection);
                if (subSectionItem == null) {
                    return super.onContextItemSelected(item);
                }
                // flatIndex counts rows across the whole list, so the section and subsection
                // positions and two more are taken off: flatIndex 7, section 1 and subsection 2
                // give 7 - 5 = 2, the third row of that subsection.
                int index = provider.flatIndex - (section + 2 + subSection);
                if (index < 0 || subSectionItem.children.size() <= index) {
                    return super.onContextItemSelected(item);
                }
                ItemState target = (ItemState) subSectionItem.children.get(index);
                if (target == null) {
                    return super.onContextItemSelected(item);
                }
                MovieLauncher launcher = (MovieLauncher) target.content;
                if (launcher == null) {
                    return super.onContextItemSelected(item);
                }
                // The launcher always takes the chosen value, null included; its qualities keep
                // their choice unless a value was given, and the label uses the chosen value or,
                // if null, that kept choice.
                launcher.selectedQuality = provider.selectedValue;
                if (provider.selectedValue != null) {
                    launcher.qualities.selectedQuality = provider.selectedValue;
                }
                Integer quality = provider.selectedValue;
                if (provider.selectedValue == null) {
                    quality = launcher.qualities.selectedQuality;
                }
                launcher.qualityLabel = EpisodeProgress.qualityName(quality);
                AppState.mainAdapter.updateItems(mainItems);
            } else if (firstItem.content instanceof MovieLauncher) {
                if (mainItems.size() <= provider.flatIndex) {
                    return super.onContextItemSelected(item);
                }
                ItemState stateItem = (ItemState) mainItems.get(provider.flatIndex);
                MovieLauncher launcher = (MovieLauncher) stateItem.content;
                if (launcher == null) {
                    return super.onContextItemSelected(item);
                }
                launcher.selectedQuality = provider.selectedValue;
                if (provider.selectedValue != null) {
                    launcher.qualities.selectedQuality = provider.selectedValue;
                }
                Integer quality = provider.selectedValue;
                if (provider.selectedValue == null) {
                    quality = launcher.qualities.selectedQuality;
                }
                launcher.qualityLabel = EpisodeProgress.qualityName(quality);
                AppState.mainAdapter.updateItems(mainItems);
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (AppUtils.resolveTheme() == null) {
            AppUtils.loadPreferences();
            AppUtils.loadPreferences();
            if (!"-".equalsIgnoreCase(AppUtils.appLocale)) {
                Context baseContext = getBaseContext();
                AppUtils.loadPreferences();
                TheApp.setLocale(baseContext, ToolbarUtils.parseLocale(AppUtils.appLocale));
            }
        }

        // Lists and adapters are static, so they are cleared here so a new title does not show the
        // previous one's rows.
        pendingItems = new ArrayList();
        optionsAdapter.clearItems();
        commentsAdapter.clearItems();

        if (!TheApp.localeStore.ready) {
            AppState.loadState();
        }

        super.onCreate(savedInstanceState);
        // The theme is set after super.onCreate but before setContentView, so the inflated views
        // use it.
        if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
            setTheme(R.style.MovieTheme_Dark);
        }
        setContentView(R.layout.activity_full_movie);

        mainItems.clear();
        torrentItems.clear();
        episodeItems.clear();

        // Registers this instance as the current activity with the application.
        TheApp.setCurrentActivity(this);

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                toolbar.setPopupTheme(R.style.MovieTheme_Dark_PopupOverlay);
            }
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            // Without a support action bar the toolbar gets its own back icon and a listener; with
            // one, the up button is enabled and the icons replaced.
            if (actionBar == null) {
                toolbar.setNavigationIcon(R.drawable.ic_nav_back);
                toolbar.setNavigationOnClickListener(
                    new ActivityClickListener(this, 7)
                );
            } else {
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayShowCustomEnabled(true);
                toolbar.setOverflowIcon(
                    ResourcesCompat.getDrawable(
                        getResources(),
                        R.drawable.ic_baseline_more_vert_24,
                        null
                    )
                );
                toolbar.setNavigationIcon(
                    ResourcesCompat.getDrawable(
                        getResources(),
                        R.drawable.ic_baseline_keyboard_backspace_24,
                        null
                    )
                );
            }
        }

        pagerAdapter = new MovieTabsAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.genre_grid);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = findViewById(R.id.movie_tabs);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabTextColors(
            AppCompatResources.getColorStateList(this, R.color.tab_text_colors)
        );

        // Swiping the pager moves the tab selection; the tab listener below is given the pager for
        // taps on tabs.
        viewPager.addOnPageChangeListener(
            new TabLayout.TabLayoutOnPageChangeListener(tabLayout)
        );
        tabLayout.addOnTabSelectedListener(
            new TabSelectionListener(viewPager, this, tabLayout)
        );

        if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
            findViewById(R.id.movie_content).setBackgroundResource(R.color.dark_background);
        }

        List itemList = Arrays.asList(
            new DetailsItem(),
            new CommentItem()
        );
        // A fresh adapter for each activity instance, so the episodes page's observer must be
        // taken off the adapter it was registered on.
        episodeAdapter = new MultiTypeAdapter(episodeItems, itemList);
        scrollTarget = 0;

        // The launcher's result callback is tied to this activity.
        activityLauncher = new ActivityLauncher(this);
        // registerForActivityResult must be called before the activity is started, which is why it
        // sits in onCreate. A failure is logged and launcher stays unset.
        try {
            activityLauncher.launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new LauncherResultCallback(activityLauncher, 18)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_full_movie, menu);
        new MenuDecorator(this, 20).decorate(menu);

        // Favourite and watched marks need a logged-in account; the info page then skips these
        // hidden items.
        if (!TheApp.localeStore.loggedIn) {
            MenuItem accountItem = menu.findItem(R.id.action_favorite);
            if (accountItem != null) {
                accountItem.setVisible(false);
            }
            accountItem = menu.findItem(R.id.action_watched);
            if (accountItem != null) {
                accountItem.setVisible(false);
            }
        }

        // Only an empty mirror address hides the open-site item; a null one leaves it visible.
        if ("".equalsIgnoreCase(AppState.mirrorUrl)) {
            MenuItem shareItem = menu.findItem(R.id.action_open_site);
            if (shareItem != null) {
                shareItem.setVisible(false);
            }
        }

        // Export is hidden below API 26, matching the same check in onOptionsItemSelected.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            MenuItem exportItem = menu.findItem(R.id.action_export);
            if (exportItem != null) {
                exportItem.setVisible(false);
            }
        }
        return true;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Recorded before the key is handled, so onKeyUp can tell whether the key moved focus.
        lastFocusedView = getCurrentFocus();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // With nothing focused there is no view to steer.
        if (getCurrentFocus() == null) {
            return super.onKeyUp(keyCode, event);
        }
        // Focus that has just arrived on a tab view from outside the tab strip is moved to the
        // selected tab, so arriving on tab 0 while tab 2 is selected lands on tab 2. The views are
        // recognised by their class names in toString.
        if (getCurrentFocus().toString().contains("TabLayout$") &&
            lastFocusedView != null &&
            !lastFocusedView.toString().contains("TabLayout$")) {
            TabLayout.Tab selectedTab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
            if (selectedTab != null) {
                selectedTab.view.requestFocus();
            }
        }
        // The actors view gets one synthetic DPAD_RIGHT key-down the first time it has focus.
        // The "init" tag keeps it from repeating.
        if (getCurrentFocus() instanceof AppCompatTextView &&
            getCurrentFocus().getId() == R.id.movie_actors) {
            View actorsView = getCurrentFocus();
            if (!"init".equalsIgnoreCase((String) actorsView.getTag())) {
                actorsView.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, event);
                actorsView.setTag("init");
            }
        }
        // On a toolbar image button, a DPAD_LEFT key that did not move focus jumps to the overflow
        // button. On the overflow button, DPAD_RIGHT jumps to the navigation button. Both return
        // false without calling super.
        if (getCurrentFocus() instanceof AppCompatImageButton) {
            // When focus changed during this key, the move is left to the default handling.
            if (lastFocusedView != getCurrentFocus()) {
                return super.onKeyUp(keyCode, event);
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (overflowButton == null) {
                    overflowButton = ToolbarUtils.findOverflowButton(toolbar);
                }
                if (overflowButton != null) {
                    overflowButton.requestFocus();
                }
                return false;
            }
        } else if (getCurrentFocus().toString().contains("OverflowMenuButton")) {
            if (lastFocusedView != getCurrentFocus()) {
                return super.onKeyUp(keyCode, event);
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (overflowButton == null) {
                    overflowButton = ToolbarUtils.findOverflowButton(toolbar);
                }
                // Only the cached overflow button jumps to the navigation button.
                if (getCurrentFocus() == overflowButton) {
                    View navigationButton = ToolbarUtils.findNavigationButton(toolbar);
                    if (navigationButton != null) {
                        navigationButton.requestFocus();
                        return false;
                    }
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back icon closes the title.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_open_site) {
            // Without an address a toast explains there is no link and nothing is opened.
            if (shareUrl == null || shareUrl.isEmpty()) {
                Toast.makeText(this, R.string.movie_no_link, Toast.LENGTH_LONG).show();
                return super.onOptionsItemSelected(item);
            }
            Intent viewIntent = new Intent("android.intent.action.VIEW");
            viewIntent.setData(Uri.parse(shareUrl));
            startActivity(viewIntent);
        }
        // Each item is checked in turn; an id matches at most one branch.
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, ATVSearchActivity.class));
        }
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
        if (item.getItemId() == R.id.action_playlists) {
            // The dialog is built on the PlaylistDialog's context. Logged out it shows only a
            // message; logged in it lists the user's playlists for this title, loaded into the
            // dialog's adapter.
            PlaylistDialog dialog = new PlaylistDialog(this, movieId);
            boolean isDark = "dark".equalsIgnoreCase(AppUtils.resolveTheme());
            AlertDialog.Builder builder;
            if (isDark) {
                builder = new AlertDialog.Builder(
                    dialog.contextRef.get(),
                    R.style.MovieTheme_Dark_Dialog
                );
            } else {
                builder = new AlertDialog.Builder(dialog.contextRef.get());
            }
            builder.setTitle(R.string.movie_playlists_title);
            if (!TheApp.localeStore.loggedIn) {
                builder.setMessage(R.string.movie_playlists_login);
            } else {
                builder.setAdapter(
                    dialog.adapter,
                    new DialogButtonListener(dialog, 0)
                );
                ApiClient.get(
                    "/my-playlists?post_id=" + dialog.movieId,
                    null,
                    new ApiResponseHandler(dialog.adapter, 6, 0)
                );
            }
            // Close dismisses the dialog; the positive button goes to the dialog's create action.
            builder.setNegativeButton(R.string.movie_close, new DismissListener(0));
            builder.setPositiveButton(R.string.movie_playlist_create_button, new DialogButtonListener(dialog, 1));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            try {
                // getButton returns the buttons only after show().
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(
                        dialog.contextRef.get().getResources().getColor(R.color.colorWhite)
                    );
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(
                        dialog.contextRef.get().getResources().getColor(R.color.colorWhite)
                    );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Export runs on a new thread, off the UI thread, and only on API 26 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && item.getItemId() == R.id.action_export) {
            ExportTask task = new ExportTask(10);
            new Thread(new IndexedRunnable(task, 19)).start();
        }
        // Every item except home also gets the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPostResume() {
        tabLayout.getSelectedTabPosition();
        if (tabLayout.getSelectedTabPosition() == 1) {
            View watchList = findViewById(R.id.watch_list);
            if (watchList != null) {
                watchList.requestFocus();
                if (scrollTarget > 0) {
                    AppState.mainAdapter.scrollOffset = scrollTarget;
                    AppState.mainAdapter.scrollTo(
                        ((RecyclerView) findViewById(R.id.watch_list)).getLayoutManager(),
                        0
                    );
                }
            }
        }
        super.onPostResume();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        AppUtils.loadPreferences();
        if (!"-".equalsIgnoreCase(AppUtils.appLocale)) {
            Context baseContext = getBaseContext();
            AppUtils.loadPreferences();
            TheApp.setLocale(baseContext, ToolbarUtils.parseLocale(AppUtils.appLocale));
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onResume() {
        tabLayout.getSelectedTabPosition();
        if (tabLayout.getSelectedTabPosition() == 1) {
            View watchList = findViewById(R.id.watch_list);
            if (watchList != null) {
                watchList.requestFocus();
            }
        }
        super.onResume();
    }

    @Override
    public final void onStart() {
        if (AppUtils.resolveTheme() == null) {
            AppUtils.loadPreferences();
        }
        AppUtils.loadPreferences();
        if (!"-".equalsIgnoreCase(AppUtils.appLocale)) {
            Context baseContext = getBaseContext();
            AppUtils.loadPreferences();
            TheApp.setLocale(baseContext, ToolbarUtils.parseLocale(AppUtils.appLocale));
        }

        super.onStart();
        ActivityHelper.setupActivity(this);
        movieInfo = new MediaItem();
        scrollTarget = 0;

        boolean openEpisodesTab = false;
        Intent intent = getIntent();

        if (intent.getDataString() != null &&
            intent.getDataString().startsWith("https://moviesite")) {
            // A web link must end in "<digits>-<name>.html": a path ending /12345-some-title.html
            // gives id 12345 and altName "some-title". No match leaves both unchanged.
            Matcher matcher = Pattern.compile(".*/([0-9]+)-(.*).html")
                .matcher(intent.getDataString());
            try {
                if (matcher.matches()) {
                    movieId = Integer.decode(matcher.group(1)).intValue();
                    altName = matcher.group(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (intent.getDataString() != null &&
            (intent.getDataString().startsWith("fx://moviesite.example/full-movie") ||
             intent.getDataString().startsWith("fx://moviesite-mirror.example/full-movie"))) {
            Uri uri = Uri.parse(intent.getDataString());
            // An app link needs exactly three path segments, the id and name being the second and
            // third. The query numbers are parsed in order and a failure stops the rest: a valid
            // episode-num and a missing season-num set savedEpisode only, and the season and voice
            // hashes are then not read.
            if (uri.getPathSegments().size() == 3) {
                try {
                    movieInfo.savedEpisode = Integer.parseInt(
                        uri.getQueryParameter("episode-num")
                    );
                    movieInfo.seasonNum = Integer.parseInt(
                        uri.getQueryParameter("season-num")
                    );
                    movieInfo.savedSeason = uri.getQueryParameter("season-hash");
                    movieInfo.savedVoice = uri.getQueryParameter("trans-hash");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // As with web links, a non-numeric id segment leaves both static fields at their
                // previous values.
                try {
                    movieId = Integer.parseInt(
                        uri.getPathSegments().get(1)
                    );
                    altName = uri.getPathSegments().get(2);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Any other intent carries the id as an extra, defaulting to 0, and the name as
            // "alt_name".
            movieId = intent.getIntExtra("id", 0);
            altName = intent.getStringExtra("alt_name");
        }

        // A saved season, voice or playback request makes the screen open on the episodes tab.
        if (intent.hasExtra("season_hash")) {
            movieInfo.savedSeason = intent.getStringExtra("season_hash");
            openEpisodesTab = true;
        }
        if (intent.hasExtra("trans_hash")) {
            movieInfo.savedVoice = intent.getStringExtra("trans_hash");
            openEpisodesTab = true;
        }
        if (intent.getBooleanExtra(
                "android.intent.extra.START_PLAYBACK",
                false
            )) {
            intent.toString();
            Objects.toString(intent.getExtras());
            openEpisodesTab = true;
        }
        // A notification id sent with the intent is marked read, for logged-in users only.
        if (intent.hasExtra("readed_noti") &&
            TheApp.localeStore.loggedIn) {
            int notifId = intent.getIntExtra("readed_noti", 0);
            RequestParams params = new RequestParams();
            params.put("id", String.valueOf(notifId));
            ApiClient.post(
                "/api/v2/notifications/read",
                params,
                new ReadCallback(3)
            );
        }

        // These extras are read last, so they override the season and episode taken from an app
        // link.
        if (intent.hasExtra("season_num")) {
            movieInfo.seasonNum = intent.getIntExtra("season_num", 0);
        }
        if (intent.hasExtra("episode_num")) {
            movieInfo.savedEpisode = intent.getIntExtra("episode_num", 0);
        }

        // Loading is flagged before the post request; its handler fills mainItems and this
        // activity.
        AppState.setLoading(true);
        ApiClient.get(
            "/api/v2/post/" + movieId,
            null,
            new LorrimexResponseHandler(this, mainItems)
        );

        // Selects tab 1, gives it focus and asks the shared main adapter to restore focus. A
        // missing tab throws NullPointerException, which is logged, leaving the default tab.
        if (openEpisodesTab) {
            try {
                tabLayout.getTabAt(1).select();
                tabLayout.getTabAt(1).view.requestFocus();
                initMainAdapter();
                AppState.mainAdapter.restoreFocus = true;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // Otherwise the tab strip and its first tab take focus.
            tabLayout.requestFocus();
            try {
                tabLayout.getTabAt(0).view.requestFocus();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // Logs a screen view named after the title's link name.
        Bundle screenBundle = new Bundle();
        screenBundle.putString("screen_name", "/movie/" + altName);
        screenBundle.putString("screen_class", "FullMovie");
        TheApp.analytics.logEvent("screen_view", screenBundle);
    }
}
