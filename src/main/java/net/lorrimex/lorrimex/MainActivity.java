/*
 * Runs the main catalog screen: a drawer of screens, a toolbar with sort and filter actions,
 * optional tabs and a grid fed by one static media adapter. onCreate picks the screen to show, in
 * this order: a VIEW intent path, the screen id saved in AppState, the start-screen preference. It
 * then builds the toolbar, drawer and grid. onStart loads that screen through loadCurrentScreen
 * when the adapter is empty or history is shown, redraws the drawer header for the signed-in or
 * guest profile, and restores filter ids that onPause saved as JSON. The screen id, adapters,
 * category list and the selections in FilterSelections and AppState are static, so they outlive a
 * recreated activity. Sort choices change AppState.sortField and sortOrder and call
 * invalidateOptionsMenu, which rebuilds the menu so the arrow icons follow.
 */
package net.lorrimex.lorrimex;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lorrimex.TheApp;
import net.lorrimex.components.MultiSelectSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FilterDismissListener;
import unnamed.FilterOption;
import unnamed.MainClickListener;
import unnamed.FilterListAdapter;
import unnamed.MainKeyListener;
import unnamed.DrawerStateListener;
import unnamed.SpinnerKeyListener;
import unnamed.ActionListener;
import com.squareup.picasso.Picasso;
import unnamed.ApiResponseHandler;
import unnamed.UpdateCheckCallback;
import unnamed.TvChannelManager;
import unnamed.GridScrollListener;
import androidx.core.app.ActivityCompat;
import unnamed.FilterSelections;
import unnamed.DialogClickListener;
import com.squareup.picasso.RequestCreator;
import unnamed.ToolbarUtils;
import unnamed.CatalogResponseHandler;
import unnamed.CenterCropTransform;
import unnamed.MediaItem;
import unnamed.MenuDecorator;
import unnamed.Category;
import unnamed.GridItemClickListener;
import unnamed.MediaListAdapter;
import unnamed.NavigationMenuListener;
import unnamed.MainPageListener;
import unnamed.HeaderInfo;
import unnamed.AppState;
import unnamed.ActivityHelper;
import unnamed.ApiClient;
import unnamed.ChildClickListener;
import unnamed.AppUtils;
import unnamed.ActivityClickListener;
import unnamed.SearchCallback;


public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Preference key for the JSON object of filter id lists. onPause writes it, onCreate deletes
     * it and onStart reads it. A value is only found after an onPause that followed this
     * activity's onCreate, such as on a return from another screen.
     */
    private static final String FILTER_LAST = "last_filters";
    /**
     * Key inside that JSON object for the section id array, read back into
     * FilterSelections.sectionIds.
     */
    private static final String FILTER_SECTION = "sections";
    /**
     * Key for the array that mirrors FilterSelections.genreIds; the stored spelling must match in
     * onPause and onStart.
     */
    private static final String FILTER_GENRES = "ganres";
    private static final String FILTER_COUNTRIES = "countries";
    private static final String FILTER_YEARS = "years";
    /**
     * Key for the array that mirrors FilterSelections.voiceIds.
     */
    private static final String FILTER_VOICES = "vos";
    /**
     * Time in milliseconds of the last back press made while the drawer was closed; onBackPressed
     * compares it with the clock to allow a two-press exit.
     */
    public long lastBackPressTime;
    public Toolbar toolbar;
    /**
     * Set by setTitleAndRefresh for list screens and cleared by selectSection; while true,
     * updateActionBar hides the categories spinner custom view.
     */
    public boolean customTitleShown = false;
    /**
     * One static adapter shared by the grid, the scroll and click listeners and AppState loading
     * calls, so its items outlive activity recreation; onStart checks its size to decide whether
     * to load again.
     */
    final static public MediaListAdapter movieAdapter = new MediaListAdapter();
    /**
     * Filled by the category_list request that onCreate sends only while the list is empty;
     * updateActionBar copies the names into the categories spinner. The 50 is only the starting
     * capacity.
     */
    final static public ArrayList<Category> categoryList = new ArrayList<Category>(50);
    /**
     * Created the first time the filter dialog is opened and reused after that. While it is null,
     * onStart skips its refresh and updateFilterChips leaves the filter bar alone.
     */
    public static FilterListAdapter filterAdapter;

    /**
     * Drawer menu item id of the screen being shown; loadCurrentScreen and the drawer highlight in
     * onStart both key on it. Being static, it keeps the last value when nothing in onCreate sets
     * a new one.
     */
    static public int currentScreenId = R.id.nav_home;
    public boolean hasPendingReload = false;
    /**
     * Focus as it was when the last key went down; onKeyUp compares it with the focus after the
     * key so it can spot a D-pad press that did not move focus.
     */
    public View focusedView;
    public NavigationView navigationView;


    // =================================================================
    public float scrollPosition = 0;
    /**
     * Maps tab index to the AppState.pendingTab value: index 0 holds null, then 0, 7 and 14.
     * showTabs finds a tab with indexOf; a value missing from the list gives -1, and
     * TabLayout.getTabAt(-1) returns null.
     */
    public final List<Integer> tabValues = Arrays.asList(null, 0, 7, 14);
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is cleared before loadPreferences runs, so the calls below run with it unset.
        AppUtils.settingsLoaded = false;
        AppUtils.loadPreferences();
        AppUtils.loadPreferences();

        // A stored locale of "-" skips setLocale, so the base context keeps the locale it already
        // has; any other value is parsed by ToolbarUtils and applied to the base context.
        if (!"-".equalsIgnoreCase(AppUtils.appLocale)) {
            Context baseContext = getBaseContext();
            AppUtils.loadPreferences();
            TheApp.setLocale(
                    baseContext,
                    ToolbarUtils.parseLocale(AppUtils.appLocale));
        }
        ActivityHelper.setupActivity(this);
        // setTheme affects only views inflated after it, so it must stay before setContentView;
        // the same check is made again just before setContentView.
        if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
            setTheme(R.style.AppTheme_Dark_NoActionBar);
        }
        // Becomes true when the intent path chose a screen; that choice then wins over the saved
        // screen id and the start-screen preference.
        boolean run_linkview = false;

        // Empties the shared adapter, so onStart sees zero items and calls loadCurrentScreen for
        // the chosen screen.
        movieAdapter.clearItems();

        if (!TheApp.localeStore.ready) {
            AppState.loadState();
        }

        Intent intent = getIntent();
        //check link item
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            String path = "";
            if (intent.getData() != null) {
                path = intent.getData().getPath();
            }
            // Проверяем, является ли путь ссылкой на сериал
            if ("/channel/seria".equals(path)) {
                currentScreenId = R.id.nav_new_vl_s;
                run_linkview = true;
            }

            // Проверяем, является ли путь ссылкой на 4К
            if ("/channel/uhd".equals(path)) {
                currentScreenId = R.id.nav_vl_4k_min;
                run_linkview = true;
            }

            // Проверяем, является ли путь ссылкой на популярное
            if ("/channel/popular".equals(path)) {
                currentScreenId = R.id.nav_popular;
                run_linkview = true;
            }

            // Проверяем, является ли путь ссылкой на историю
            if ("/channel/history".equals(path)) {
                currentScreenId = R.id.nav_history;
                run_linkview = true;
            }

            // Проверяем, является ли путь ссылкой на избранное
            if ("/channel/fav".equals(path)) {
                currentScreenId = R.id.nav_favorite;
                run_linkview = true;
            }

            if ("/channel/novunku".equals(path)) {
                currentScreenId = R.id.nav_novunku;
                run_linkview = true;
            }
        }
        // Without a link, the id saved by onSaveInstanceState wins. Next comes the start-screen
        // preference. Otherwise currentScreenId keeps its static value, which is nav_home on a
        // first launch.
        if (!run_linkview) {
            if (AppState.savedScreenId != null ) {
                currentScreenId = AppState.savedScreenId;
            } else {
                // start screen from settings
                AppUtils.loadPreferences();
                if (!run_linkview
                && AppUtils.startScreen != null) {
                    AppUtils.loadPreferences();
                    // Each preference string maps to one drawer id. An unknown string hits default
                    // and leaves currentScreenId as it was; the null check above keeps the switch
                    // from getting a null string.
                    switch(AppUtils.startScreen ){
                        case "now_watching":
                            currentScreenId = R.id.nav_novunku;
                            break;
                        case "favorites":
                            currentScreenId = R.id.nav_favorite;
                            break;
                        case "watch_history":
                            currentScreenId = R.id.nav_history;
                            break;
                        case "popular":
                            currentScreenId = R.id.nav_popular;
                            break;
                        case "main":
                            currentScreenId = R.id.nav_home;
                            break;

                        case "movies":
                            currentScreenId = R.id.nav_vl_movies;
                            break;
                        case "movies_1080":
                            currentScreenId = R.id.nav_vl_1080;
                            break;
                        case "movies_1080p":
                            currentScreenId = R.id.nav_vl_1080p;
                            break;
                        case "movies_4k":
                            currentScreenId = R.id.nav_vl_4k_min;
                            break;
                        case "serials":
                            currentScreenId = R.id.nav_new_vl_s;
                            break;
                        case "multfilms":
                            currentScreenId = R.id.nav_mf;
                            break;
                        case "multserials":
                            currentScreenId = R.id.nav_ms;
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // Deletes the saved filters, so a freshly created activity does not restore the previous
        // filter lists in its first onStart.
        SharedPreferences.Editor editor=getPreferences(Context.MODE_PRIVATE).edit();
        editor.remove(FILTER_LAST);
        editor.apply();

        // updateActionBar calls length() on the title, so it needs a string; an empty title makes
        // it show the logo and no title.
        if(AppState.title==null)
            AppState.title = "";

        // The category list is requested once while it is empty, and the genre selection is
        // cleared at the same moment; the handler fills categoryList once the request completes.
        if (categoryList.size() == 0) {
            FilterSelections.genreIds.clear();
            ApiClient.get("/api/v2/category_list", null,
                    new ApiResponseHandler(categoryList,
                            5, 0)
            );
        }

        if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
            setTheme(R.style.AppTheme_Dark_NoActionBar);
        }
        // From here on, views come from activity_main under the theme chosen above; every
        // findViewById below depends on that layout.
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
            toolbar .setPopupTheme(R.style.AppTheme_Dark_PopupOverlay);
        }
        setSupportActionBar(toolbar);
        // Lets vector drawables be loaded from resources through AppCompat on platform versions
        // that lack built-in support.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Sends a screen_view event carrying AppState.screenName and this class name as
        // parameters.
        Bundle screenParams = new Bundle();
        screenParams.putString("screen_name", AppState.screenName);
        screenParams.putString("screen_class", "MainActivity");
        TheApp.analytics.logEvent("screen_view", screenParams);

        TheApp.drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation button to the drawer; syncState after the
        // listeners are added puts the icon in step with the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                TheApp.drawerLayout, toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        TheApp.drawerLayout.addDrawerListener(toggle);
        // A second drawer listener gets this activity, alongside the toggle.
        TheApp.drawerLayout.addDrawerListener(new DrawerStateListener(this));
        toggle.syncState();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setLogo(R.drawable.ic_lorrimex_b);
        }

        AppState.title = AppState.title;
        updateActionBar();


        // The toolbar's navigation and overflow icons are set only after toggle.syncState().
        toolbar.setNavigationIcon(AppCompatResources.getDrawable(this, R.drawable.ic_menu_black_24dp));
        toolbar.setOverflowIcon(AppCompatResources.getDrawable(this, R.drawable.ic_more_vert_white_24dp));

        // The update check runs only while TheApp.sessionFlag is false and then sets it, so later
        // creations of this activity skip the request.
        if (!TheApp.sessionFlag) {
            ApiClient.get("/api/v2/check_update", null,
                    new UpdateCheckCallback(
                            this,
                            2
                    ));
            TheApp.sessionFlag = true;
        }

        TheApp.setCurrentActivity(this);

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // In the dark theme the drawer gets the dark panel colour and dark secondary text colours;
        // the icon tint is set later, in onStart.
        if("dark".equalsIgnoreCase(AppUtils.resolveTheme())){
            navigationView.setBackgroundResource(R.color.panel_bg_dark);
            navigationView.setItemTextColor(AppCompatResources.getColorStateList(this, R.color.secondary_text_dark));
        }

        // init /setup view
        GridView gridView = findViewById(R.id.genre_grid);
        // Taps on grid cells go to GridItemClickListener, which is given this activity.
        gridView.setOnItemClickListener(new GridItemClickListener(this, 1));
        gridView.setAdapter(movieAdapter);
        gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        // 160 dp turned into pixels for the current screen: at a density of 2.0 the column is 320
        // px wide. In "grid" view mode AUTO_FIT fits as many of these columns as the width allows.
        int columnWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160,
                getResources().getDisplayMetrics());
        gridView.setColumnWidth( columnWidth );
        gridView.setNumColumns(
                "grid".equalsIgnoreCase(AppUtils.getAppViewMode())?GridView.AUTO_FIT:GridView.NO_STRETCH
        );
        gridView.setOnScrollListener(new GridScrollListener(this, movieAdapter));

        // Registering the grid makes a long press call onCreateContextMenu and then
        // onContextItemSelected for the pressed cell.
        registerForContextMenu(gridView);
        if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
            gridView.setBackgroundResource(R.color.panel_bg_dark);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        movieAdapter.notifyDataSetChanged();
        GridView gridView = findViewById(R.id.genre_grid);
        int columnWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160,
                getResources().getDisplayMetrics());
        gridView.setColumnWidth( columnWidth );
        gridView.setNumColumns(
                "grid".equalsIgnoreCase(AppUtils.getAppViewMode())?GridView.AUTO_FIT:GridView.NO_STRETCH
        );
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        focusedView = getCurrentFocus();
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (getCurrentFocus() == null) {
            return super.onKeyUp(keyCode, event);
        }
        if (getCurrentFocus() instanceof AppCompatImageButton) {

            if (focusedView == getCurrentFocus()) {
                // Focus did not move on a left press from the image button, so it is sent to the
                // filters action, if the toolbar currently shows that item.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    View targetView = toolbar.findViewById(R.id.menu_filters);
                    if (targetView!=null){
                        targetView.requestFocus();
                        return false;
                    }
                }

            } else{
                return super.onKeyUp(keyCode, event);
            }
        }
        else if (getCurrentFocus() instanceof ActionMenuItemView) {

            if (focusedView == getCurrentFocus()) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // A right press from the filters action that left focus in place sends it to
                    // the toolbar view found by ToolbarUtils.
                    if (getCurrentFocus().getId() == R.id.menu_filters) {
                        View targetView = ToolbarUtils.findToolbarAction(toolbar);
                        if (targetView != null) {
                            targetView.requestFocus();
                            return false;
                        }
                    }
                }
            } else {
                return super.onKeyUp(keyCode, event);
            }
        }
        return super.onKeyUp(keyCode,event);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        boolean loggedIn = TheApp.localeStore.loggedIn;
        if (loggedIn) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            int index = info.position;
            MediaItem movie = movieAdapter.items.get(index);

            if (AppState.watchedMenuId == item.getItemId()) {
                // toggle /  удалить из просмотренных
                AppState.toggleWatched(movie.id, item, movie);
            }

            if (AppState.favoriteMenuId == item.getItemId()) {
                // toggle 2 / удалить из избранных
                AppState.toggleFavorite(movie.id, item, movie);
            }

            if (AppState.removeMenuId == item.getItemId()) {
                // удалить из истории
                String dialogTitle = getResources().getString(R.string.confirm_dlg_title);
                String dialogMessage = getResources().getString(R.string.confirm_dlg_message,
                        movie.title);
                // The listener runs only on the positive button; the negative button has no
                // listener and simply closes the dialog.
                ActionListener removeListener = new ActionListener(2,
                        movie, info);

                // The builder is replaced by a dark-styled one in the dark theme; this must happen
                // before any setter call, because the setters act on whichever builder is current.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                    builder = new AlertDialog.Builder(this, R.style.AppTheme_Dark_Dialog);
                }
                builder.setTitle(dialogTitle);
                builder.setMessage(dialogMessage);
                builder.setPositiveButton(R.string.confirm_dlg_positive, removeListener);
                builder.setNegativeButton(R.string.confirm_dlg_negative, null);

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } else {
            // not logged in: offer to sign in
            Spanned signInMessage = Html.fromHtml(getResources().getString(R.string.noter_dlg_message ));

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            if("dark".equalsIgnoreCase(AppUtils.resolveTheme())){ builder=new AlertDialog.Builder(this,
                    R.style.AppTheme_Dark_Dialog);}
            builder.setTitle(getResources().getString(R.string.noter_dlg_title));
            builder.setMessage(signInMessage);
            builder.setPositiveButton(R.string.noter_dlg_positive, new DialogClickListener(this,
                    2));
            builder.setNegativeButton(R.string.noter_dlg_negative, null);

            AlertDialog dialog = builder.create();
            dialog.show();
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        int id = v.getId();
        if (id == R.id.genre_grid) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            int index = info.position;
            MediaItem movie = movieAdapter.items.get(index);

            // The label follows the watched flag: a watched film offers "mark unwatched", and its
            // title is then coloured with the accent colour.
            MenuItem watchedItem = menu.add(Menu.NONE, AppState.watchedMenuId, Menu.NONE,
                    getResources().getString(
                            movie.watched?R.string.action_mark_unwatched:R.string.action_mark_watched
                    ));
            if (movie.watched) {
                SpannableString title = new SpannableString(watchedItem.getTitle());
                title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.accent)),
                        0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                watchedItem.setTitle(title);
            }

            MenuItem favoriteItem = menu.add(Menu.NONE, AppState.favoriteMenuId, 1,
                    getResources().getString(
                            movie.favorite?R.string.action_noten_del_favorite:R.string.action_add_to_favorite
                    ));
            if (movie.favorite) {
                SpannableString title = new SpannableString(favoriteItem.getTitle());
                title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.accent)),
                        0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                favoriteItem.setTitle(title);
            }
            // The removal item is offered only while AppState.screenName is "history", in any
            // letter case.
            if ( "history".equalsIgnoreCase(AppState.screenName) ) {
                MenuItem removeItem = menu.add(Menu.NONE,
                        AppState.removeMenuId, 1,
                        getResources().getString(R.string.action_noten_del)
                );
                if (movie.favorite) {
                    SpannableString title = new SpannableString(removeItem.getTitle());
                    title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.accent)),
                            0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    removeItem.setTitle(title);
                }
            }
        }
    }


    /**
     * Switches the catalog to a section, clearing every filter list so nothing from the previous
     * screen is carried over, and then resets the catalog and the title. For example,
     * selectSection(7, R.string.nav_vl_s) leaves sectionIds holding [7] and the other four lists
     * empty.
     */
    public final void selectSection(int sectionId, int titleTxtId) {
        MainActivity.movieAdapter.viewMode = 1;
        AppState.sectionId = sectionId;
        FilterSelections.sectionIds.clear();
        // loadCurrentScreen passes 996 for the home screen; that id is kept in AppState.sectionId
        // but never put into sectionIds, so home carries no section filter.
        if(sectionId!=996) // 996  не добавлять в секции
            FilterSelections.sectionIds.add(sectionId);

        MultiSelectSpinner.lastChecked = null;
        FilterSelections.genreIds.clear();
        FilterSelections.countryIds.clear();
        FilterSelections.yearIds.clear();
        FilterSelections.voiceIds.clear();

        // The catalog reset runs after the filter lists are cleared, so it sees the new section
        // and no stale filters.
        AppState.resetCatalog(1);
        // Catalog sections show the categories spinner, so the custom-title flag that hides it is
        // cleared before the action bar is redrawn.
        customTitleShown = false;
        AppState.title = getResources().getString(titleTxtId);

        updateActionBar();

    }


    /**
     * Shows the tab strip and selects the tab matching AppState.pendingTab. For example, a
     * pendingTab of 7 gives index 2, the third tab. When a tab is found, the method returns right
     * after selecting it and does not call AppState.loadTab; when there is no match, no tabs view
     * or no pending tab, it calls loadTab(1).
     */
    public final void showTabs() {
        //show/setup tabs
        TabLayout tabs = findViewById(R.id.tabs_l);
        if (tabs != null) {
            tabs.setVisibility(View.VISIBLE) ;
            tabs.setTabTextColors( AppCompatResources.getColorStateList(this,
                    R.color.secondary_text_dark ) );
        }

        Integer tabId = AppState.pendingTab;

        MainActivity.movieAdapter.viewMode = 1;
        // Both the pending value and the tab strip must be present before a tab can be chosen.
        if (tabId!=null && tabs!=null) {

            TabLayout.Tab tab = tabs.getTabAt( tabValues.indexOf( tabId ));
            if (tab != null) {
                tab.select();
                return;
            }
        }
        AppState.loadTab(1);

    }


    /**
     * An empty AppState.title shows the logo and hides both the title and the custom view. A
     * non-empty title shows it, and unless customTitleShown is set, also shows the categories
     * spinner. The spinner lists a placeholder first, then each category name in categoryList
     * order: three loaded categories give four items, with the placeholder at index 0. If the list
     * has not loaded yet, only the placeholder appears.
     */
    public final void updateActionBar() {

        boolean titleEmpty = false;
        if (AppState.title.length() < 1 )
            titleEmpty = true;

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(titleEmpty);
            actionBar.setDisplayUseLogoEnabled(titleEmpty);
            actionBar.setDisplayShowTitleEnabled(!titleEmpty);

            actionBar.setTitle(AppState.title);

            // The custom view is set from the layout on every call, so the spinner below is filled
            // again each time the bar is updated.
            actionBar.setCustomView(R.layout.ab_categories);
            actionBar.setDisplayShowCustomEnabled(
                    !(titleEmpty || customTitleShown)
            );

            if (!titleEmpty && !customTitleShown) {
                View customNav = actionBar.getCustomView();
                if (customNav != null) {
                    // get spinner to populate
                    MultiSelectSpinner categoriesSpinner = customNav.findViewById(R.id.categories_spinner);
                    ArrayList<String> categoryNames = new ArrayList<>();
                    String placeholder = getString(R.string.categories_spinner_ph);
                    categoryNames.add(placeholder);
                    for (Category category : categoryList) {
                        categoryNames.add(category.name);
                    }
                    categoriesSpinner.setItems(categoryNames);
                    // Key presses on the custom view go to SpinnerKeyListener, which is given the
                    // spinner.
                    customNav.setOnKeyListener(
                        new SpinnerKeyListener(categoriesSpinner)
                    );
                }
            }
        }
    }

    /**
     * Prepares a list screen: the shared grid is emptied and redrawn before its new request is
     * made, and customTitleShown hides the categories spinner for as long as this title is shown.
     */
    public final void setTitleAndRefresh(int stringId) {
        MainActivity.movieAdapter.viewMode = 1;
        MainActivity.movieAdapter.clearItems();
        MainActivity.movieAdapter.notifyDataSetChanged();
        customTitleShown = true;
        AppState.title = getResources().getString(stringId);
        updateActionBar();
    }

    /**
     * Turns currentScreenId into work. Catalog screens call selectSection with a section id: 996
     * for home, then 0, 7, 14 and 93 for the other four sections. List screens set a title and
     * send their own request, or use tabs. Quality variants set one AppState flag (fullHdOnly,
     * hdOnly, uhdOnly, hdrOnly or threeDOnly) before calling selectSection; this method sets those
     * flags but does not clear them. An id matching no branch does nothing.
     */
    public final void loadCurrentScreen() {
        // section selector
        if (currentScreenId == R.id.nav_home )
            selectSection(996, R.string.title_home);
        else if (currentScreenId == R.id.nav_vl_movies )
            selectSection(0, R.string.nav_vl_movies);
        else if (currentScreenId == R.id.nav_new_vl_s )
            selectSection(7, R.string.nav_vl_s );
        else if (currentScreenId == R.id.nav_mf )
            selectSection(14, R.string.nav_vl_mf );
        else if (currentScreenId == R.id.nav_ms )
            selectSection(93, R.string.nav_vl_ms);

        else if (currentScreenId == R.id.nav_history ) {
            setTitleAndRefresh(R.string.nav_history);
            // The history request is skipped while movieAdapter.dirty is set; the title change and
            // emptied grid happen either way.
            if (!movieAdapter.dirty){
                ApiClient.get(
                        "/api/v2/history", AppState.buildParams(1, "history", movieAdapter),
                        new SearchCallback(movieAdapter)
                );
            }
        }

        else if(currentScreenId == R.id.nav_favorite ) {
            setTitleAndRefresh(R.string.nav_favorite);
            // Favourites do not send a request here; showTabs selects the pending tab or calls
            // AppState.loadTab.
            showTabs();
        }

        else if (currentScreenId == R.id.nav_watch_later ) {
            setTitleAndRefresh(R.string.nav_watch_later);
            ApiClient.get(
                    "/api/v2/deferred", AppState.buildParams(1, "watch_later", movieAdapter),
                    new SearchCallback(movieAdapter)
            );
        } else if (currentScreenId == R.id.nav_viewed ) {
            setTitleAndRefresh(R.string.nav_viewed);
            ApiClient.get(
                    "/api/v2/viewed", AppState.buildParams(1, "viewed", movieAdapter),
                    new SearchCallback(movieAdapter)
            );
        } else if (currentScreenId == R.id.nav_popular ) {
            setTitleAndRefresh(R.string.nav_popular);
            // Popular starts with no pending tab before its section loads; the popular choices in
            // the options menu set that value later.
            AppState.pendingTab = null;
            AppState.loadSection(1);
        } else if (currentScreenId == R.id.nav_novunku ) {
            setTitleAndRefresh(R.string.nav_novunku);
            ApiClient.get(
                    "/api/v2/top_views", AppState.buildParams(1, "top_views", movieAdapter),
                    new SearchCallback(movieAdapter)
            );
        }

        // ===========
        else if (currentScreenId == R.id.nav_vl_1080 ) {
            // The flag is set before selectSection, so it is already in place when selectSection
            // resets the catalog.
            AppState.fullHdOnly = true;
            selectSection(0, R.string.nav_vl_movies);
        } else if (currentScreenId == R.id.nav_s_1080 ) {
            AppState.fullHdOnly = true;
            selectSection(7, R.string.nav_vl_s);
        } else if (currentScreenId == R.id.nav_mf_1080 ) {
            AppState.fullHdOnly = true;
            selectSection(14, R.string.nav_vl_mf);
        } else if (currentScreenId == R.id.nav_ms_1080 ) {
            AppState.fullHdOnly = true;
            selectSection(93, R.string.nav_vl_ms);
        }

        else if (currentScreenId == R.id.nav_vl_1080p ) {
            AppState.hdOnly = true;
            selectSection(0, R.string.nav_vl_movies);
        } else if (currentScreenId == R.id.nav_s_1080p ) {
            AppState.hdOnly = true;
            selectSection(7, R.string.nav_vl_s);
        } else if (currentScreenId == R.id.nav_mf_1080p ) {
            AppState.hdOnly = true;
            selectSection(14, R.string.nav_vl_mf);
        } else if (currentScreenId == R.id.nav_ms_1080p ) {
            AppState.hdOnly = true;
            selectSection(93, R.string.nav_vl_ms);
        }

        else if (currentScreenId == R.id.nav_vl_4k_min ) {
            AppState.uhdOnly = true;
            selectSection(0, R.string.nav_vl_movies_4k);
        } else if (currentScreenId == R.id.nav_s_4k_min ) {
            AppState.uhdOnly = true;
            selectSection(7, R.string.nav_vl_s_4k);
        } else if (currentScreenId == R.id.nav_mf_4k_min ) {
            AppState.uhdOnly = true;
            selectSection(14, R.string.nav_vl_mf_4k);
        } else if (currentScreenId == R.id.nav_ms_4k_min ) {
            AppState.uhdOnly = true;
            selectSection(93, R.string.nav_vl_ms_4k);
        }

        else if (currentScreenId == R.id.nav_vl_4k_min_hdr ) {
            AppState.hdrOnly = true;
            selectSection(0, R.string.nav_vl_movies_4k);
        } else if (currentScreenId == R.id.nav_s_4k_min_hdr ) {
            AppState.hdrOnly = true;
            selectSection(7, R.string.nav_vl_s_4k);
        } else if (currentScreenId == R.id.nav_mf_4k_min_hdr ) {
            AppState.hdrOnly = true;
            selectSection(14, R.string.nav_vl_mf_4k);
        } else if (currentScreenId == R.id.nav_ms_4k_min_hdr ) {
            AppState.hdrOnly = true;
            selectSection(93, R.string.nav_vl_ms_4k);
        }

        else if (currentScreenId == R.id.nav_vl_3d ) {
            AppState.threeDOnly = true;
            selectSection(0, R.string.nav_vl_movies_3d);
        } else if (currentScreenId == R.id.nav_s_3d ) {
            AppState.threeDOnly = true;
            selectSection(7, R.string.nav_vl_s_3d);
        } else if (currentScreenId == R.id.nav_mf_3d ) {
            AppState.threeDOnly = true;
            selectSection(14, R.string.nav_vl_mf_3d);
        } else if (currentScreenId == R.id.nav_ms_3d ) {
            AppState.threeDOnly = true;
            selectSection(93, R.string.nav_vl_ms_3d);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if(movieAdapter.items.size() == 0 || currentScreenId == R.id.nav_history  ) {
            loadCurrentScreen();
        }
        ActivityHelper.setupActivity(this);
        // drawer header view
        View header = navigationView.getHeaderView(0);
        if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
            navigationView.setItemIconTintList(AppCompatResources.getColorStateList(this, R.color.secondary_icon_dark));
        }
        // mark and scroll to the current screen in the drawer
        for (int i = 0; i < navigationView.getMenu().size(); i++) {
            if (navigationView.getMenu().getItem(i).getItemId() == currentScreenId) {
                RecyclerView menuList = (RecyclerView) navigationView.getChildAt(0);
                int position;
                if (i > menuList.getAdapter().getItemCount()) {
                    position = menuList.getAdapter().getItemCount() - 1;
                } else {
                    position = i;
                }
                if (navigationView.getMenu().getItem(i).getGroupId() > 0) {
                    position -= 5;
                    navigationView.getMenu().setGroupVisible(navigationView.getMenu().getItem(i).getGroupId(), true);
                }
                menuList.scrollToPosition(position);
                navigationView.getMenu().getItem(i).setChecked(true);
            }
        }
        AppState.title = AppState.title;
        updateActionBar();
        // Listeners are cleared before one is added, so repeated onStart calls do not stack
        // several MainPageListener objects on the tabs.
        TabLayout tabs = findViewById(R.id.tabs_l);
        int color = getResources().getColor(R.color.accent);
        int selectedColor = getResources().getColor(R.color.tab_selected);
        tabs.setTabTextColors(color, selectedColor);
        tabs.clearOnTabSelectedListeners();
        tabs.addOnTabSelectedListener(new MainPageListener(this, 1));
        // Only the favourites screen keeps the tab strip; every other screen hides it.
        if ("favorites".equalsIgnoreCase(AppState.screenName)) {
            AppState.title = getResources().getString(R.string.nav_favorite);
            updateActionBar();
            showTabs();
        } else {
            tabs.setVisibility(View.GONE);
        }
        GridView gridView = findViewById(R.id.genre_grid);
        // getAdapter returns a ListAdapter, so a cast is needed to call notifyDataSetChanged; the
        // column settings match those in onCreate.
        if (gridView != null) {
            ((android.widget.BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
            int columnWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160,
                    getResources().getDisplayMetrics());
            gridView.setColumnWidth( columnWidth );
            gridView.setNumColumns(
                    "grid".equalsIgnoreCase(AppUtils.getAppViewMode())?GridView.AUTO_FIT:GridView.NO_STRETCH
            );
        }
        // A signed-in profile shows its display name, or its login if the name is null. Its avatar
        // is loaded through Picasso at 128 by 128, with the default user icon as placeholder and
        // on error. The account-only drawer items are shown. A guest gets the guest label, the
        // default icon and those items hidden.
        HeaderInfo profile = TheApp.localeStore;
        if (profile.loggedIn) {
            TextView userName = header.findViewById(R.id.user_name);
            String displayName = profile.displayName;
            userName.setText(displayName == null ? profile.login : displayName);
            if (profile.avatarUrl != null) {
                RequestCreator request = Picasso.get().load(profile.avatarUrl);
                request.resize(128, 128);
                request.centerCrop(Gravity.CENTER);
                request.transform(new CenterCropTransform());
                request.placeholder(R.mipmap.ic_user_default);
                request.error(R.mipmap.ic_user_default);
                request.into((ImageView) header.findViewById(R.id.user_avatar));
            }
            MenuItem favoriteItem = navigationView.getMenu().findItem(R.id.nav_favorite);
            if (favoriteItem != null) {
                favoriteItem.setVisible(true);
            }
            MenuItem viewedItem = navigationView.getMenu().findItem(R.id.nav_viewed);
            if (viewedItem != null) {
                viewedItem.setVisible(true);
            }
            MenuItem watchLaterItem = navigationView.getMenu().findItem(R.id.nav_watch_later);
            if (watchLaterItem != null) {
                watchLaterItem.setVisible(true);
            }
            MenuItem historyItem = navigationView.getMenu().findItem(R.id.nav_history);
            if (historyItem != null) {
                historyItem.setVisible(true);
            }
            ImageView actionIcon = header.findViewById(R.id.header_action_icon);
            if (actionIcon != null) {
                actionIcon.setClickable(true);
                actionIcon.setOnClickListener(new MainClickListener(this, 0));
                actionIcon.setOnKeyListener(new MainKeyListener(this, 0));
            }
            // A premium profile gets a wider 60 dp icon with the premium image and no action text.
            // A profile with no subscription gets a click handler on the action text. A subscribed
            // profile only has the text hidden.
            if (profile.premium) {
                if (actionIcon != null) {
                    ViewGroup.LayoutParams layoutParams = actionIcon.getLayoutParams();
                    layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                            getResources().getDisplayMetrics());
                    actionIcon.setLayoutParams(layoutParams);
                    actionIcon.setImageResource(R.drawable.ic_premium);
                }
                TextView actionText = header.findViewById(R.id.header_action_text);
                actionText.setVisibility(View.GONE);
            } else if (!profile.subscribed) {
                ((TextView) header.findViewById(R.id.header_action_text)).setOnClickListener(new MainClickListener(this, 1));
            } else {
                TextView actionText = header.findViewById(R.id.header_action_text);
                actionText.setVisibility(View.GONE);
            }
        } else {
            ((TextView) header.findViewById(R.id.user_name)).setText(R.string.nav_header_guest);
            ((ImageView) header.findViewById(R.id.user_avatar)).setImageResource(R.mipmap.ic_user_default);
            MenuItem favoriteItem = navigationView.getMenu().findItem(R.id.nav_favorite);
            if (favoriteItem != null) {
                favoriteItem.setVisible(false);
            }
            MenuItem viewedItem = navigationView.getMenu().findItem(R.id.nav_viewed);
            if (viewedItem != null) {
                viewedItem.setVisible(false);
            }
            MenuItem watchLaterItem = navigationView.getMenu().findItem(R.id.nav_watch_later);
            if (watchLaterItem != null) {
                watchLaterItem.setVisible(false);
            }
            MenuItem historyItem = navigationView.getMenu().findItem(R.id.nav_history);
            if (historyItem != null) {
                historyItem.setVisible(false);
            }
            // The guest toast is shown once per process, because TheApp.guestHintShown stays set
            // after the first time.
            if (!TheApp.guestHintShown) {
                Toast.makeText(this, R.string.verbose_not_logged, Toast.LENGTH_LONG).show();
                TheApp.guestHintShown = true;
            }
        }
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            MenuItem versionItem = navigationView.getMenu().findItem(R.id.nav_app_version);
            // The version item shows a fixed prefix followed by the package versionName, aligned
            // to the opposite side. Looking up this app's own package should not fail, and if it
            // does the label is simply left as it is.
            SpannableString versionText = new SpannableString("\ud83c\uddfa\ud83c\udde6" + packageInfo.versionName);
            versionText.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), 0, versionText.length(), 0);
            versionItem.setTitle(versionText);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // These calls replace any click listener set above, so the action text ends with
        // MainClickListener code 2 and MainKeyListener code 1 for every profile, shown or hidden.
        header.findViewById(R.id.header_action_text).setOnClickListener(new MainClickListener(this, 2));
        header.findViewById(R.id.header_action_text).setOnKeyListener(new MainKeyListener(this, 1));

        // restore saved filters
        SharedPreferences prefs=getPreferences(Context.MODE_PRIVATE);
        if (prefs.contains(FILTER_LAST)) {
            String savedFilters = prefs.getString(FILTER_LAST, "");
            if(savedFilters.length()>0){
                try {
                    JSONObject filters = new JSONObject(savedFilters);

                    if(filters.has(FILTER_SECTION)){
                        FilterSelections.sectionIds.clear();
                        JSONArray vals = filters.getJSONArray(FILTER_SECTION);
                        for (int i = 0; i < vals.length(); i++) {
                            FilterSelections.sectionIds.add(vals.getInt(i));
                        }
                    }
                    if(filters.has(FILTER_GENRES)){
                        FilterSelections.genreIds.clear();
                        JSONArray vals = filters.getJSONArray(FILTER_GENRES);
                        for (int i = 0; i < vals.length(); i++) {
                            FilterSelections.genreIds.add(vals.getInt(i));
                        }
                        FilterSelections.genreIds.trimToSize();
                    }
                    if(filters.has(FILTER_COUNTRIES)){
                        FilterSelections.countryIds.clear();
                        JSONArray vals = filters.getJSONArray(FILTER_COUNTRIES);
                        for (int i = 0; i < vals.length(); i++) {
                            FilterSelections.countryIds.add(vals.getInt(i));
                        }
                    }
                    if(filters.has(FILTER_YEARS)){
                        FilterSelections.yearIds.clear();
                        JSONArray vals = filters.getJSONArray(FILTER_YEARS);
                        for (int i = 0; i < vals.length(); i++) {
                            FilterSelections.yearIds.add(vals.getInt(i));
                        }
                    }
                    if(filters.has(FILTER_VOICES)){
                        FilterSelections.voiceIds.clear();
                        JSONArray vals = filters.getJSONArray(FILTER_VOICES);
                        for (int i = 0; i < vals.length(); i++) {
                            FilterSelections.voiceIds.add(vals.getInt(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        // The adapter is redrawn before the filter bar is rebuilt from the restored lists.
        if (filterAdapter!=null) filterAdapter.notifyDataSetChanged();
        updateFilterChips();
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        int permission = getPackageManager().checkPermission(
                Manifest.permission.RECORD_AUDIO,
                getPackageName());
        if (permission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
                ActivityCompat.requestPermissions(
                        this, new String[]{Manifest.permission.RECORD_AUDIO}, 1
                );
        }

        new MenuDecorator(this, 20).decorate(menu);

        // sort_by
        if ("date".equalsIgnoreCase(AppState.sortField))
            menu.findItem(R.id.sort_by_date).setIcon(
                    "asc".equalsIgnoreCase(AppState.sortOrder) ?
                            R.drawable.sort_asc:R.drawable.sort_desc
            );
        if ("year".equalsIgnoreCase(AppState.sortField))
            menu.findItem(R.id.sort_by_year).setIcon(
                    "asc".equalsIgnoreCase(AppState.sortOrder) ?
                            R.drawable.sort_asc:R.drawable.sort_desc
            );

        if ("rating".equalsIgnoreCase(AppState.sortField))
            menu.findItem(R.id.sort_by_rating).setIcon(
                    "asc".equalsIgnoreCase(AppState.sortOrder) ?
                            R.drawable.sort_asc:R.drawable.sort_desc
            );

        if ("im_rating".equalsIgnoreCase(AppState.sortField))
            menu.findItem(R.id.sort_by_imdb_rating).setIcon(
                    "asc".equalsIgnoreCase(AppState.sortOrder) ?
                            R.drawable.sort_asc:R.drawable.sort_desc
            );

        if ("kp_rating".equalsIgnoreCase(AppState.sortField))
            menu.findItem(R.id.sort_by_kinopoisk_rating).setIcon(
                    "asc".equalsIgnoreCase(AppState.sortOrder) ?
                            R.drawable.sort_asc:R.drawable.sort_desc
            );

        if ("comm_num".equalsIgnoreCase(AppState.sortField))
            menu.findItem(R.id.sort_by_comms).setIcon(
                    "asc".equalsIgnoreCase(AppState.sortOrder) ?
                            R.drawable.sort_asc:R.drawable.sort_desc
            );

        if ("title".equalsIgnoreCase(AppState.sortField))
            menu.findItem(R.id.sort_by_title).setIcon(
                    "asc".equalsIgnoreCase(AppState.sortOrder) ?
                            R.drawable.sort_asc:R.drawable.sort_desc
            );

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onPrepareOptionsMenu( final Menu menu) {
        int id;
        MenuItem item;
        item = menu.findItem(R.id.menu_settings);
        if( item == null )
            return super.onPrepareOptionsMenu(menu);
        else {
            id = item.getItemId();
            menu.removeItem(id);
        }

        // About, filters and sorters are looked up without a null check, so the menu_main resource
        // must define each of them.
        item = menu.findItem(R.id.menu_about);
        id = item.getItemId();
        menu.removeItem(id);

        if(!"catalog".equalsIgnoreCase(AppState.screenName)) {
            item = menu.findItem(R.id.menu_filters);
            id = item.getItemId();
            menu.removeItem(id);
        }

        if ( "history".equalsIgnoreCase(AppState.screenName)  ||
                "watch_later".equalsIgnoreCase(AppState.screenName) ||
                "popular".equalsIgnoreCase(AppState.screenName) ||
                "top_views".equalsIgnoreCase(AppState.screenName) ) {
            item = menu.findItem(R.id.sorters);
            id = item.getItemId();
            menu.removeItem(id);
        }

        // The four popular range items reuse the section title strings as their labels;
        // onOptionsItemSelected maps each id to a pendingTab value.
        if ("popular".equalsIgnoreCase(AppState.screenName)) {

            menu.add(Menu.NONE,R.id.popular_day, Menu.NONE, R.string.nav_vl_movies);
            menu.add(Menu.NONE,R.id.popular_week,  Menu.NONE, R.string.nav_vl_s);
            menu.add(Menu.NONE,R.id.popular_month,  Menu.NONE, R.string.nav_vl_mf);
            menu.add(Menu.NONE,R.id.popular_all,  Menu.NONE, R.string.nav_vl_ms);

        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        GridView contentPanel = findViewById(R.id.genre_grid);
        contentPanel.setAdapter(movieAdapter);
        registerForContextMenu(contentPanel);
        contentPanel.setNumColumns(
                "grid".equalsIgnoreCase(AppUtils.getAppViewMode())?GridView.AUTO_FIT:GridView.NO_STRETCH
        );

        int id = item.getItemId();

        if (id == R.id.search_action_view) {
            startActivity(new Intent(this, ATVSearchActivity.class) );
            return super.onOptionsItemSelected(item);


        } else if (id == R.id.popular_day) {
            MainActivity.movieAdapter.viewMode = 1;
            AppState.pendingTab = 0;
            AppState.loadSection(1);
        } else if (id == R.id.popular_week) {
            MainActivity.movieAdapter.viewMode = 1;
            AppState.pendingTab = 7;
            AppState.loadSection(1);
        } else if (id == R.id.popular_month) {
            MainActivity.movieAdapter.viewMode = 1;
            AppState.pendingTab = 14;
            AppState.loadSection(1);
        } else if (id == R.id.popular_all) {
            MainActivity.movieAdapter.viewMode = 1;
            AppState.pendingTab = 93;
            AppState.loadSection(1);
        }

        else if (id == R.id.sort_by_date) {
            // Choosing the field that is already sorted descending switches it to ascending; in
            // every other case the order becomes descending. For example, year desc followed by a
            // tap on year gives year asc, another tap gives year desc, and a tap on rating gives
            // rating desc. sortField and sortOrder must not be null here.
            AppState.sortOrder = AppState.sortField.equalsIgnoreCase("date") &&
                    AppState.sortOrder.equalsIgnoreCase("desc")?"asc":"desc";
            AppState.sortField = "date";

            MainActivity.movieAdapter.viewMode = 1;
            // clear and fill
            AppState.applyFilters();
            // invalidateOptionsMenu makes onCreateOptionsMenu run again, which moves the arrow
            // icon to the newly chosen field.
            invalidateOptionsMenu();

        } else if (id == R.id.sort_by_year) {
            AppState.sortOrder = AppState.sortField.equalsIgnoreCase("year") &&
                    AppState.sortOrder.equalsIgnoreCase("desc")?"asc":"desc";
            AppState.sortField = "year";
            MainActivity.movieAdapter.viewMode = 1;
            // clear and fill
            AppState.applyFilters();
            invalidateOptionsMenu();
        }
        else if (id == R.id.sort_by_rating) {

            AppState.sortOrder = AppState.sortField.equalsIgnoreCase("rating") &&
                    AppState.sortOrder.equalsIgnoreCase("desc")?"asc":"desc";
            AppState.sortField = "rating";
            MainActivity.movieAdapter.viewMode = 1;
            // clear and fill
            AppState.applyFilters();
            invalidateOptionsMenu();
        } else if (id == R.id.sort_by_imdb_rating) {

            AppState.sortOrder = AppState.sortField.equalsIgnoreCase("im_rating") &&
                    AppState.sortOrder.equalsIgnoreCase("desc")?"asc":"desc";
            AppState.sortField = "im_rating";
            MainActivity.movieAdapter.viewMode = 1;
            AppState.applyFilters();
            invalidateOptionsMenu();
        }
        else if (id == R.id.sort_by_kinopoisk_rating) {

            AppState.sortOrder = AppState.sortField.equalsIgnoreCase("kp_rating") &&
                    AppState.sortOrder.equalsIgnoreCase("desc")?"asc":"desc";
            AppState.sortField = "kp_rating";
            MainActivity.movieAdapter.viewMode = 1;
            AppState.applyFilters();
            invalidateOptionsMenu();
        }else if (id == R.id.sort_by_comms) {

            AppState.sortOrder = AppState.sortField.equalsIgnoreCase("comm_num") &&
                    AppState.sortOrder.equalsIgnoreCase("desc")?"asc":"desc";
            AppState.sortField = "comm_num";
            MainActivity.movieAdapter.viewMode = 1;
            AppState.applyFilters();
            invalidateOptionsMenu();
        }else if (id == R.id.sort_by_title) {

            AppState.sortOrder = AppState.sortField.equalsIgnoreCase("title") &&
                    AppState.sortOrder.equalsIgnoreCase("desc")?"asc":"desc";
            AppState.sortField = "title";
            MainActivity.movieAdapter.viewMode = 1;
            AppState.applyFilters();
          invalidateOptionsMenu();
        }else if (id == R.id.menu_filters) {

            // The dialog uses the action sheet style, or its dark version in the dark theme. Its
            // list uses the shared filterAdapter, so selections made in one opening are still
            // there in the next.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ActionSheetAlertStyle);
            if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                builder = new AlertDialog.Builder(this, R.style.AppTheme_Dark_ActionSheet);
            }
            LayoutInflater inflater = LayoutInflater.from(this);
            View layout = inflater.inflate(R.layout.filter_dialog, null);
            builder.setView(layout);
            final ExpandableListView filterList = layout.findViewById(R.id.filterList);

            filterList.setOnChildClickListener(new ChildClickListener(this));

            // Set adapter
            if (filterAdapter == null) {
                filterList.setAdapter(filterAdapter = new FilterListAdapter());
                filterAdapter.groupTitles.add(getResources().getString(R.string.action_sections));
                filterAdapter.groupTitles.add(getResources().getString(R.string.action_countries));
                filterAdapter.groupTitles.add(getResources().getString(R.string.action_genres));
                filterAdapter.groupTitles.add(getResources().getString(R.string.action_years));
                filterAdapter.groupTitles.add(getResources().getString(R.string.action_players));
                filterAdapter.notifyDataSetChanged();

                ApiClient.get("/api/v2/filter_list",null,
                        new CatalogResponseHandler(this,filterAdapter) );
            }else {
                filterList.setAdapter(filterAdapter);
                filterAdapter.notifyDataSetChanged();
            }

            final Dialog dialog = builder.create();
            dialog.show();
            // The dismiss listener is set after show() and receives this activity; the close
            // button hands the dialog to ActivityClickListener with code 9.
            dialog.setOnDismissListener(new FilterDismissListener(this));

            ImageButton close_btn = layout.findViewById(R.id.dialog_close);
            close_btn.setOnClickListener(new ActivityClickListener(dialog,
                    9));

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        AppState.savedScreenId = currentScreenId;
    }

    @Override
    public final void onPause() {
        super.onPause();

        SharedPreferences.Editor editor=getPreferences(Context.MODE_PRIVATE).edit();

        JSONObject filters = new JSONObject();
        try {
            if (FilterSelections.sectionIds.size() > 0) {
                filters.put(FILTER_SECTION, new JSONArray(FilterSelections.sectionIds));
            }
        } catch ( JSONException e) {
            e.printStackTrace();
        }
        try {
            if (FilterSelections.genreIds.size() > 0){
                filters.put(FILTER_GENRES, new JSONArray(FilterSelections.genreIds));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (FilterSelections.countryIds.size() > 0){
                filters.put(FILTER_COUNTRIES, new JSONArray(FilterSelections.countryIds));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (FilterSelections.yearIds.size() > 0){
                filters.put(FILTER_YEARS, new JSONArray(FilterSelections.yearIds));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (FilterSelections.voiceIds.size() > 0){
                filters.put(FILTER_VOICES, new JSONArray(FilterSelections.voiceIds));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // apply() saves the preference in the background without blocking onPause.
        editor.putString(FILTER_LAST, filters.toString());

        editor.apply();

        filters.toString();
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
    }

    @Override
    public final void onBackPressed() {
        if (TheApp.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            TheApp.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (lastBackPressTime + 2000 > System.currentTimeMillis())
                finish();
            else
                Toast.makeText(TheApp.getAppContext(), R.string.backbutton_alert, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        AppState.restarted = true;
    }

    @Override
    public final void onDestroy() {
        new TvChannelManager();
        TvChannelManager.scheduleChannelSync();

        super.onDestroy();
    }

    /**
     * Builds the summary bar above the grid from the selected filter ids, using the labels the
     * filter adapter holds. It does nothing, and leaves the bar as it is, while the adapter is
     * null or empty, which is the case until the filter dialog has been opened once and its list
     * loaded. Sections alone never show the bar: only a genre, country, year or voice selection
     * sets otherFilterSelected. For example, section 7 plus one genre shows both labels, but section 7 alone
     * clears the bar.
     */
    public final void updateFilterChips() {
        // update and show ONLY values selected...
        if ((filterAdapter != null) && !filterAdapter.isEmpty()) {
            // Labels are added in group order (sections, genres, countries, years, voices), and
            // within each group in the adapter's option order.
            ArrayList<String> chips = new ArrayList<>();
            boolean otherFilterSelected = false;

            // Section labels are collected but do not set otherFilterSelected.
            if (FilterSelections.sectionIds.size() > 0) {
                for (FilterOption opt:filterAdapter.optionsByGroup.get(
                        getResources().getString(R.string.action_sections ) )) {
                    if (FilterSelections.sectionIds.contains(opt.id))
                        chips.add(opt.label);
                }
            }

            if (FilterSelections.genreIds.size() > 0) {
                otherFilterSelected = true;
                for (FilterOption opt:filterAdapter.optionsByGroup.get(
                        getResources().getString(R.string.action_genres)) ) {
                    if (FilterSelections.genreIds.contains(opt.id))
                        chips.add(opt.label);
                }
            }
            if (FilterSelections.countryIds.size() > 0) {
                otherFilterSelected = true;
                for (FilterOption opt:filterAdapter.optionsByGroup.get(
                        getResources().getString(R.string.action_countries)) ) {
                    if (FilterSelections.countryIds.contains(opt.id))
                        chips.add(opt.label);
                }
            }
            if (FilterSelections.yearIds.size() > 0) {
                otherFilterSelected = true;
                for (FilterOption opt:filterAdapter.optionsByGroup.get(
                        getResources().getString(R.string.action_years)) ) {
                    if (FilterSelections.yearIds.contains(opt.id))
                        chips.add(opt.label);
                }
            }
            if (FilterSelections.voiceIds.size() > 0) {
                otherFilterSelected = true;
                for (FilterOption opt:filterAdapter.optionsByGroup.get(
                        getResources().getString(R.string.action_players)) ) {
                    if (FilterSelections.voiceIds.contains(opt.id))
                        chips.add(opt.label);
                }
            }
            ViewGroup filterBar = findViewById(R.id.filter_bar);
            if (chips.size() > 0 && otherFilterSelected) {
                // The result bar is inflated again on each call, and removeAllViews runs before
                // addView, so the bar holds at most one result view; the reset button passes code
                // 3 to MainClickListener.
                View resultBar = LayoutInflater.from(this).inflate(R.layout.filter_actions, null);
                ((TextView) resultBar.findViewById(R.id.filter_actions_text)).setText(
                        TextUtils.join(", ", chips)
                );
                Button resetButton = resultBar.findViewById(R.id.filter_actions_reset);
                resetButton.setOnClickListener(new MainClickListener(this, 3));

                filterBar.removeAllViews();
                filterBar.addView(resultBar);

            } else {
                filterBar.removeAllViews();
            }
        }
    }

    /** A drawer item was chosen: NavigationMenuListener does what the choice means. */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        return new NavigationMenuListener(navigationView, this).onMenuItemSelected(null, item);
    }
}
