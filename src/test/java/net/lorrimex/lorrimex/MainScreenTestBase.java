package net.lorrimex.lorrimex;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import net.lorrimex.TheApp;
import net.lorrimex.components.MultiSelectSpinner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppState;
import unnamed.FilterSelections;
import unnamed.HeaderInfo;
import unnamed.MediaItem;

/** The main screen's tests: the app's static state as a fresh process has it, and the grid compared with the server. */
public abstract class MainScreenTestBase extends ServerTestBase {
    protected ActivityController<MainActivity> controller;

    /** Before each test, and after it for the other classes' tests. */
    @Before
    @After
    public void freshProcess() {
        MainActivity.currentScreenId = R.id.nav_home;
        MainActivity.movieAdapter.clearItems();
        MainActivity.movieAdapter.dirty = false;
        MainActivity.filterAdapter = null;
        MainActivity.categoryList.clear();
        AppState.ready = false;
        AppState.savedScreenId = AppState.pendingTab = AppState.selectedSection = null;
        AppState.screenName = "catalog";
        AppState.sortField = "date";
        AppState.sortOrder = "desc";
        AppState.title = "";
        AppState.listLoading = false;
        AppState.fullHdOnly = AppState.hdOnly = AppState.uhdOnly = AppState.hdrOnly = AppState.threeDOnly = false;
        for (int g = 0; g < 5; g++) {
            FilterSelections.forGroup(g).clear();
        }
        MultiSelectSpinner.lastChecked = null;
        TheApp.sessionFlag = false;
        TheApp.guestHintShown = false;
        HeaderInfo user = TheApp.localeStore;
        user.ready = user.loggedIn = user.premium = user.subscribed = false;
        user.displayName = user.login = user.avatarUrl = null;
    }

    /** As the splash screen does: the account is loaded before the main screen starts. */
    protected static void loadAccount(String token) throws InterruptedException {
        if (token != null) {
            signIn(token);
        }
        AppState.loadState();
        waitFor(() -> AppState.ready);
    }

    protected MainActivity open(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup().visible();
        waitForList();
        return controller.get();
    }

    protected MainActivity open() throws InterruptedException {
        return open(new Intent(context(), MainActivity.class));
    }

    protected static void waitForList() throws InterruptedException {
        waitFor(() -> !AppState.listLoading);
    }

    /** A drawer item chosen as the NavigationView hands it on. */
    protected static void drawer(MainActivity activity, int itemId) throws InterruptedException {
        activity.navigationView.getMenu().performIdentifierAction(itemId, 0);
        waitForList();
    }

    /** An entry of the action bar's menu (or of its sort sub-menu), as the menu hands it on. */
    protected static void menu(MainActivity activity, int itemId) {
        shadowOf(Looper.getMainLooper()).idle();
        // The activity answers false (its super's answer) for the entries it handles.
        assertNotNull(activity.toolbar.getMenu().findItem(itemId));
        activity.toolbar.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<Integer> gridIds(MainActivity activity) {
        GridView grid = activity.findViewById(R.id.genre_grid);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ids.add(((MediaItem) grid.getAdapter().getItem(i)).id);
        }
        return ids;
    }

    /** The ids of a list answer of the server, as the given account asks for it. */
    protected List<Integer> serverIds(String path, String token) throws Exception {
        JSONArray items = new JSONObject(fetch(path, token)).getJSONArray("items");
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            ids.add(items.getJSONObject(i).getInt("id"));
        }
        return ids;
    }
}
