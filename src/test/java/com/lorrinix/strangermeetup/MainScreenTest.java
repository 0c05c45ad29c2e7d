package com.lorrinix.strangermeetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

/**
 * MainActivity as Robolectric starts it: tabs, share, rate, rate prompt and banner.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        TestItemsApi.reset();
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void tabsSetTitleAndKeepTheirFragmentAcrossVisits() {
        TestItemsApi.serve("home", "trending_apps=App One");
        MainActivity activity = launch();
        assertFalse(activity.getSupportActionBar().isShowing());
        TextView title = activity.findViewById(R.id.tab_title);
        assertEquals("Home", title.getText().toString());
        Screen.waitFor(() -> activity.findViewById(R.id.home_spinner).getVisibility() == View.GONE);
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment home = fragments.findFragmentByTag("finder_home_fragment");
        BottomNavigationView navigation = activity.findViewById(R.id.nav_view);

        navigation.setSelectedItemId(R.id.navigation_games);
        Screen.waitFor(() -> fragments.findFragmentByTag("finder_games_fragment") != null);
        assertEquals("Games", title.getText().toString());
        assertTrue(home.isHidden());
        assertFalse(fragments.findFragmentByTag("finder_games_fragment").isHidden());

        int asked = TestItemsApi.itemRequests.get();
        navigation.setSelectedItemId(R.id.navigation_home);
        Screen.waitFor(() -> !home.isHidden());
        assertEquals("Home", title.getText().toString());
        assertSame(home, fragments.findFragmentByTag("finder_home_fragment"));
        assertTrue(fragments.findFragmentByTag("finder_games_fragment").isHidden());
        assertEquals(asked, TestItemsApi.itemRequests.get());
        assertEquals("App One", Screen.titles(activity.findViewById(R.id.home_apps_list)).get(0));
    }

    @Test
    public void recreatedActivityShowsTheTabTheBarKeeps() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_games);
        MainActivity activity = controller.recreate().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        assertEquals(R.id.navigation_games, ((BottomNavigationView) activity.findViewById(R.id.nav_view)).getSelectedItemId());
        assertEquals("Games", ((TextView) activity.findViewById(R.id.tab_title)).getText().toString());
        assertFalse(fragments.findFragmentByTag("finder_games_fragment").isHidden());
        assertTrue(fragments.findFragmentByTag("finder_home_fragment").isHidden());
    }

    @Test
    public void shareSendsTheAppLinkThroughAChooser() {
        MainActivity activity = launch();
        activity.findViewById(R.id.main_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("SHARE APP LINK", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(MyApplication.APP_URL));
    }

    @Test
    public void rateViewsTheAppLink() {
        MainActivity activity = launch();
        activity.findViewById(R.id.main_rate).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(MyApplication.APP_URL), intent.getData());
    }

    private static void installedDaysAgo(int days) {
        RuntimeEnvironment.getApplication().getSharedPreferences("rate_this_app", Context.MODE_PRIVATE).edit().clear()
                .putLong("install_date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)).commit();
    }

    @Test
    public void ratePromptWaitsForTwoDaysAndFourLaunches() {
        installedDaysAgo(1);
        for (int i = 0; i < 4; i++) launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        installedDaysAgo(2);
        for (int i = 0; i < 3; i++) launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        launch();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void bannerIsAddedAtStartAndDestroyedWithTheActivity() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        LinearLayout banner = controller.get().findViewById(R.id.main_banner_container);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        controller.pause().stop().destroy();
        assertEquals(0, banner.getChildCount());
    }
}
