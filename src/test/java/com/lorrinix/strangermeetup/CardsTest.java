package com.lorrinix.strangermeetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Item cards on the Home tab, bound and clicked as HomeFragment binds them.
 */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        TestItemsApi.reset();
        TestItemsApi.serve("home", "trending_apps=App One", "trending_websites=Web One");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.waitFor(() -> activity.findViewById(R.id.home_spinner).getVisibility() == View.GONE);
    }

    private View card(int gridId) {
        return ((RecyclerView) activity.findViewById(gridId)).getChildAt(0);
    }

    private static int createdFrom(Drawable drawable) {
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void cardShowsTitleAndIconWithLauncherIconOnErrorAndCardBackground() throws Exception {
        final ImageView failed = card(R.id.home_apps_list).findViewById(R.id.image_view);
        Screen.waitFor(() -> createdFrom(failed.getDrawable()) == R.mipmap.ic_launcher);
        assertEquals(R.drawable.card_view_background,
                createdFrom(card(R.id.home_apps_list).findViewById(R.id.card_view).getBackground()));

        byte[] png = Files.readAllBytes(Paths.get("stubs/items-api/app.png"));
        TestItemsApi.answer("/icon.png", new MockResponse().setBody(new Buffer().write(png)));
        TestItemsApi.serve("home", "trending_apps=App Two");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.waitFor(() -> activity.findViewById(R.id.home_spinner).getVisibility() == View.GONE);
        final ImageView loaded = card(R.id.home_apps_list).findViewById(R.id.image_view);
        Screen.waitFor(() -> loaded.getDrawable() != null && createdFrom(loaded.getDrawable()) != R.mipmap.ic_launcher);
        assertEquals("App Two", Screen.titles((RecyclerView) activity.findViewById(R.id.home_apps_list)).get(0));
        assertEquals(1, Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().equals("Picasso-Dispatcher")).count());
    }

    @Test
    public void browserTargetOpensWebViewWithUrlAndTitle() {
        card(R.id.home_websites_list).findViewById(R.id.linear_layout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("Web One", web.getTitle().toString());
        assertEquals("https://site.example/0", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void otherTargetViewsItsLink() {
        card(R.id.home_apps_list).findViewById(R.id.linear_layout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://site.example/0"), intent.getData());
    }

    @Test
    public void clickAfterSixOpenedLinksShowsInterstitialAndClicksWaitForIt() {
        View button = card(R.id.home_apps_list).findViewById(R.id.linear_layout);
        for (int i = 0; i < 6; i++) {
            button.performClick();
            assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        }
        button.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, MyApplication.count);
        assertTrue(MyApplication.isAdLoading);
        button.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        Screen.waitFor(() -> !MyApplication.isAdLoading);
        button.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(MyApplication.isAdLoading);
    }
}
