/*
 * Lists the user's notifications fetched from the server, with a toolbar, search menu and D-pad
 * focus handling. onCreate builds the list with an adapter held in a static field. Each onStart
 * shows a spinning overlay and requests notifications after lastId. The options menu marks all
 * notifications read or opens a confirmation dialog for the polling mode. onKeyDown records the
 * focused view so onKeyUp can move focus between toolbar controls only when focus did not change
 * during the press.
 */
package net.lorrimex.lorrimex;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import net.lorrimex.TheApp;

import unnamed.ItemClickListener;
import unnamed.ListScrollListener;
import unnamed.NotificationsResponseHandler;
import unnamed.RequestParams;
import unnamed.DismissListener;
import unnamed.DialogClickListener;
import unnamed.ToolbarUtils;
import unnamed.AnimationEndListener;
import unnamed.ActivityHelper;
import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.ActivityClickListener;
import unnamed.ListAdapter;

public class NotificationsActivity extends AppCompatActivity {
    /**
     * Reset to 0 on each onCreate and sent as last_id by every onStart.
     */
    public int lastId;

    /**
     * Static, so it is shared by all instances and replaced by each new onCreate.
     */
    public static ListAdapter adapter;
    public static boolean isForeground = false;
    public static boolean isPaused = false;

    public Toolbar toolbar;
    public View overflowButton;

    public View lastFocusedView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the window is created with the dark notifications theme.
        if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
            this.setTheme(R.style.AppTheme_Dark_Notifications);
        }
        super.onCreate(savedInstanceState);
        ActivityHelper.setupActivity(this);

        lastId = 0;

        setContentView(R.layout.activity_notifications);
        toolbar =  findViewById(R.id.toolbar);
        if(null != toolbar){

            if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                toolbar.setPopupTheme(R.style.AppTheme_Dark_Popup);
            }

            toolbar.setTitle(R.string.app_notify);

            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayShowCustomEnabled(true);
            } else {
                toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 10));
            }

            toolbar.setNavigationIcon(AppCompatResources.getDrawable(this, R.drawable.ic_back_arrow));
            toolbar.setOverflowIcon(AppCompatResources.getDrawable(this, R.drawable.ic_overflow));

        }

        adapter = new ListAdapter(1);

        ListView notifyList = findViewById(R.id.FXNListView);

        notifyList.setAdapter(adapter);
        // The empty view is shown whenever the adapter has no rows.
        notifyList.setEmptyView(findViewById(R.id.FXNEmptyView));
        notifyList.setOnScrollListener(new ListScrollListener(this));

        notifyList.setOnItemClickListener(new ItemClickListener(this, 1));

        TheApp.setCurrentActivity(this);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search_notify, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        SearchView searchView = null;

        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
            // Integer.MAX_VALUE lifts the width cap so the expanded search field can take the
            // whole toolbar.
            searchView.setMaxWidth(Integer.MAX_VALUE);
        }

        if (searchView != null && searchManager != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        // Returning true makes the inflated menu show.
        return true;

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // Recorded on key down. On key up, the code can then tell a press that started on the
        // current view from one whose down event moved focus there.
        lastFocusedView = getCurrentFocus();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {

        // With nothing focused there is nothing to redirect, so the default handling runs.
        if (null == getCurrentFocus())
            return super.onKeyUp(keyCode, event);

        if (getCurrentFocus() instanceof AppCompatImageButton) {
            // If focus arrived during this press, the key-up is left to the default handler, which
            // keeps a single press from jumping twice.
            if (lastFocusedView != getCurrentFocus()) {
                return super.onKeyUp(keyCode, event);
            }

            // LEFT on an image button sends focus to the overflow button. The overflow button is
            // looked up once and cached. Returning false ends the special handling for this key.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (null == overflowButton) {
                    overflowButton = ToolbarUtils.findOverflowButton(toolbar);
                }

                if (null != overflowButton) {
                    overflowButton.requestFocus();
                }
                return false;
            }
        } else if (getCurrentFocus().toString().contains("OverflowMenuButton")) {
            if (lastFocusedView != getCurrentFocus()) {
                return super.onKeyUp(keyCode, event);
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (null == overflowButton) {
                    overflowButton = ToolbarUtils.findOverflowButton(toolbar);
                }

                // RIGHT moves focus to the toolbar action only when the focused view is the cached
                // overflow button. If no action is found, the default handler runs.
                if (getCurrentFocus() == overflowButton) {
                    View nextView = ToolbarUtils.findToolbarAction(toolbar);

                    if (null != nextView) {
                        nextView.requestFocus();
                        return false;
                    }
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){

            case R.id.action_clear:
                // Sends no parameters, and the handler gets this activity.
                ApiClient.post("/api/v2/notifications/readall", null, new NotificationsResponseHandler(this, 0));
                break;

            case R.id.action_poll_mode:

                final Context context = this;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setTitle(R.string.service)
                        .setMessage(R.string.service_mode_msg)
                        .setIcon(R.drawable.ic_warning)
                        .setPositiveButton(R.string.dialog_ok, new DialogClickListener(this, 3))
                        .setNegativeButton(R.string.dialog_cancel, new DismissListener(3))
                        .setCancelable(true);

                AlertDialog alert = builder.create();
                alert.show();
                break;
        }

        // Both menu cases still fall through to the superclass.
        return super.onOptionsItemSelected(item);

    }

    @Override
    public final void onStart() {
        super.onStart();

        View progress = findViewById(R.id.FXNLoadOverlay);

        Animation progressAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        // One full turn every 500 ms, repeating until the animation is stopped.
        progressAnimation.setDuration(500);
        progressAnimation.setRepeatCount(Animation.INFINITE);
        progressAnimation.setAnimationListener(new AnimationEndListener(this, progress, 8));

        ImageView progressIcon = progress.findViewById(R.id.OverlayProgressIcon);
        // The overlay is shown before the request is sent, so it covers the list while loading.
        progress.setVisibility(View.VISIBLE);
        progressIcon.startAnimation(progressAnimation);


        RequestParams params = new RequestParams();
        // Right after onCreate this is "0".
        params.put("last_id", String.valueOf(lastId));
        ApiClient.get("/api/v2/notifications/all", params, new NotificationsResponseHandler(this, 2));

    }

}
