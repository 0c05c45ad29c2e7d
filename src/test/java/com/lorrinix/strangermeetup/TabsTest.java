package com.lorrinix.strangermeetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * Each tab's fragment, as MainActivity adds it, against a local items API.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private static final class Tab {
        final int menuId;
        final String type;
        final int pull;
        final int main;
        final int error;
        final int ad;
        final int[] grids;
        final String[] lists;

        Tab(int menuId, String type, int pull, int main, int error, int ad, int[] grids, String... lists) {
            this.menuId = menuId;
            this.type = type;
            this.pull = pull;
            this.main = main;
            this.error = error;
            this.ad = ad;
            this.grids = grids;
            this.lists = lists;
        }
    }

    private static final Tab HOME = new Tab(R.id.navigation_home, "home", R.id.home_pullToRefresh,
            R.id.home_main_layout, R.id.home_error_text_view, R.id.home_native_ad,
            new int[] {R.id.home_apps_list, R.id.home_games_list, R.id.home_websites_list},
            "trending_apps", "trending_games", "trending_websites");
    private static final Tab APPS = new Tab(R.id.navigation_apps, "apps", R.id.apps_pullToRefresh,
            R.id.apps_main_layout, R.id.apps_error_text_view, R.id.apps_native_ad,
            new int[] {R.id.apps_trending, R.id.apps_video, R.id.apps_dating, R.id.apps_video_call,
                    R.id.apps_audio_call, R.id.apps_chat},
            "trending_apps", "video_apps", "dating_apps", "video_call_apps", "audio_call_apps", "stranger_chat_apps");
    private static final Tab GAMES = new Tab(R.id.navigation_games, "games", R.id.games_pullToRefresh,
            R.id.games_main_layout, R.id.games_error_text_view, R.id.games_native_ad,
            new int[] {R.id.games_all, R.id.games_trending}, "games", "trending_games");
    private static final Tab WEBSITES = new Tab(R.id.navigation_websites, "websites", R.id.websites_pullToRefresh,
            R.id.websites_main_layout, R.id.websites_error_text_view, R.id.website_native_ad,
            new int[] {R.id.websites_fast_browsing, R.id.websites_video_call, R.id.websites_stranger_chat},
            "fast_browsing", "video_call_websites", "stranger_chat_websites");
    private static final Tab[] TABS = {HOME, APPS, GAMES, WEBSITES};

    private MainActivity activity;

    @Before
    public void setUp() {
        TestItemsApi.reset();
    }

    /**
     * Serves one item titled after each list, opens the tab and waits for its first load.
     */
    private void open(Tab tab) {
        String[] lists = new String[tab.lists.length];
        for (int i = 0; i < lists.length; i++) lists[i] = tab.lists[i] + "=" + tab.lists[i] + " item";
        TestItemsApi.serve(tab.type, lists);
        if (activity == null) activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(tab.menuId);
        Screen.waitFor(() -> activity.findViewById(tab.main) != null
                && activity.findViewById(tab.main).getVisibility() != activity.findViewById(tab.error).getVisibility());
    }

    private RecyclerView grid(Tab tab, int index) {
        return activity.findViewById(tab.grids[index]);
    }

    /**
     * Drags a finger down the tab from its top, as a person pulls to refresh, then calls the
     * layout's refresh listener as the layout does once its indicator has moved in (Robolectric
     * runs no view animation), and waits for the refresh to end.
     */
    private void pull(Tab tab) throws ReflectiveOperationException {
        final SwipeRefreshLayout layout = activity.findViewById(tab.pull);
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 10; y <= 1000; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 1000, 0));
        assertTrue(tab.type, layout.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        int asked = TestItemsApi.itemRequests.get();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        Screen.waitFor(() -> TestItemsApi.itemRequests.get() > asked && !layout.isRefreshing());
    }

    private void assertLoadFillsEachGridFromItsList(Tab tab) {
        open(tab);
        for (int i = 0; i < tab.grids.length; i++) {
            assertEquals(Collections.singletonList(tab.lists[i] + " item"), Screen.titles(grid(tab, i)));
        }
        assertEquals(View.VISIBLE, activity.findViewById(tab.main).getVisibility());
    }

    @Test
    public void appsLoadFillsSixGrids() {
        assertLoadFillsEachGridFromItsList(APPS);
    }

    @Test
    public void gamesLoadFillsTwoGrids() {
        assertLoadFillsEachGridFromItsList(GAMES);
    }

    @Test
    public void websitesLoadFillsThreeGrids() {
        assertLoadFillsEachGridFromItsList(WEBSITES);
    }

    @Test
    public void pullReplacesEachGridsItemsInPlaceOnEveryTab() throws Exception {
        for (Tab tab : TABS) {
            open(tab);
            RecyclerView.Adapter<?> adapter = grid(tab, 0).getAdapter();
            TestItemsApi.serve(tab.type, tab.lists[0] + "=New A,New B");
            pull(tab);

            assertEquals(tab.type, adapter, grid(tab, 0).getAdapter());
            assertEquals(tab.type, Arrays.asList("New A", "New B"), Screen.titles(grid(tab, 0)));
            for (int i = 1; i < tab.grids.length; i++) {
                assertEquals(tab.type, 0, grid(tab, i).getAdapter().getItemCount());
            }
        }
    }

    @Test
    public void unreachableServerShowsErrorUntilAPullSucceedsOnEveryTab() throws Exception {
        for (Tab tab : TABS) {
            open(tab);
            TestItemsApi.answer(tab.type, new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
            pull(tab);
            assertEquals(tab.type, View.VISIBLE, activity.findViewById(tab.error).getVisibility());
            assertEquals(tab.type, View.GONE, activity.findViewById(tab.main).getVisibility());

            TestItemsApi.serve(tab.type, tab.lists[0] + "=Back");
            pull(tab);
            assertEquals(tab.type, View.GONE, activity.findViewById(tab.error).getVisibility());
            assertEquals(tab.type, Collections.singletonList("Back"), Screen.titles(grid(tab, 0)));
        }
    }

    @Test
    public void httpErrorAnswerShowsErrorOnEveryTab() {
        for (Tab tab : TABS) {
            TestItemsApi.answer(tab.type, new MockResponse().setResponseCode(500));
            if (activity == null) activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(tab.menuId);
            Screen.waitFor(() -> activity.findViewById(tab.error) != null
                    && activity.findViewById(tab.error).getVisibility() == View.VISIBLE);
            assertEquals(tab.type, View.GONE, activity.findViewById(tab.main).getVisibility());
            assertFalse(tab.type, ((SwipeRefreshLayout) activity.findViewById(tab.pull)).isRefreshing());
        }
    }

    @Test
    public void eachTabPutsItsNativeAdInItsOwnContainer() {
        for (Tab tab : TABS) {
            open(tab);
            assertEquals(tab.type, 1, ((LinearLayout) activity.findViewById(tab.ad)).getChildCount());
        }
    }
}
