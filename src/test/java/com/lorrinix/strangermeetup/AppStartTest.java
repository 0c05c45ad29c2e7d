package com.lorrinix.strangermeetup;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        TestItemsApi.reset();
    }

    @Test
    public void startShowsHomeTabWithServedItems() {
        TestItemsApi.serve("home", "trending_apps=App One,App Two", "trending_games=Game One",
                "trending_websites=Web One");
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.waitFor(() -> activity.findViewById(R.id.home_spinner).getVisibility() == View.GONE);

        assertEquals("Home", ((TextView) activity.findViewById(R.id.tab_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_main_layout).getVisibility());
        assertEquals(Arrays.asList("App One", "App Two"),
                Screen.titles((RecyclerView) activity.findViewById(R.id.home_apps_list)));
        assertEquals(Arrays.asList("Game One"),
                Screen.titles((RecyclerView) activity.findViewById(R.id.home_games_list)));
        assertEquals(Arrays.asList("Web One"),
                Screen.titles((RecyclerView) activity.findViewById(R.id.home_websites_list)));
    }
}
