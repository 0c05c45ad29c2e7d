/*
 * Hosts four bottom-navigation tabs: Home, Apps, Games and Websites. Three switch helpers map each
 * tab id to a fragment factory, a tag and a title. On each selection the listener hides every
 * attached fragment, then shows the tab's fragment found by its tag, or adds a new one under that
 * tag. Because fragments are hidden rather than replaced, each tab's fragment and its state last
 * across tab switches. The activity also adds a banner ad, share and rate buttons, and a rating
 * prompt.
 */
package com.lorrinix.strangermeetup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrinix.strangermeetup.Fragments.AppsFragment;
import com.lorrinix.strangermeetup.Fragments.GamesFragment;
import com.lorrinix.strangermeetup.Fragments.HomeFragment;
import com.lorrinix.strangermeetup.Fragments.WebsitesFragment;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.kobakei.ratethisapp.RateThisApp;

import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * These tags are how the listener finds a tab's existing fragment, so each tab needs its own
     * distinct tag.
     */
    private static final String TAG_FRAGMENT_HOME = "finder_home_fragment";
    private static final String TAG_FRAGMENT_APPS = "finder_apps_fragment";
    private static final String TAG_FRAGMENT_GAMES = "finder_games_fragment";
    private static final String TAG_FRAGMENT_WEBSITES = "finder_websites_fragment";

    /**
     * Created and loaded in onCreate and released in onDestroy.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // The tab title is shown in tab_title instead of the action bar.
        actionBar.hide();
        setContentView(R.layout.activity_main);
        BottomNavigationView navigation = findViewById(R.id.nav_view);
        // The listener must be set before setSelectedItemId, because selecting home is what runs
        // the listener and adds the first fragment. A recreated activity keeps the tab, fragments
        // and title that it restores.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        if (savedInstanceState == null) navigation.setSelectedItemId(R.id.navigation_home);
        // A 50-high banner placed in main_banner_container and loaded at once.
        adView = new AdView(this, MyApplication.BANNER_PLACEMENT_ID, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.main_banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        ImageView shareImageView = findViewById(R.id.main_share);
        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chooser to share plain text that ends with the store link.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, "Access all your favorite apps for video call, messages, games etc in one app. Get the app: " + MyApplication.APP_URL);
                startActivity(Intent.createChooser(i, "SHARE APP LINK"));
            }
        });

        ImageView rateImageView = findViewById(R.id.main_rate);
        rateImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store link with whatever app handles that URL.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyApplication.APP_URL)));
            }
        });

        RateThisApp.onCreate(this);
        // Set custom config (Optional)
        RateThisApp.Config config = new RateThisApp.Config(2, 4);
        RateThisApp.init(config);
        RateThisApp.showRateDialogIfNeeded(this);
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // For example, on the first tap of Apps while Home is showing: Home is hidden, no
            // fragment has the apps tag, and a new AppsFragment is added. A later tap of Home only
            // shows the hidden Home fragment again.
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            List<Fragment> fragmentList = fragmentManager.getFragments();
            // getFragments is checked for null, and null entries are skipped before hiding.
            if (fragmentList != null) {
                for (Fragment fragment : fragmentList) {
                    if (fragment != null) ft.hide(fragment);
                }
            }

            String currentTag = tagForTab(item.getItemId());
            String currentTitle = titleForTab(item.getItemId());

            TextView titleTextView = findViewById(R.id.tab_title);
            titleTextView.setText(currentTitle);

            Fragment f = fragmentManager.findFragmentByTag(currentTag);
            if (f == null) {
                // A new fragment is added under the tab's tag, so the next selection of that tab
                // finds it instead of creating another.
                ft.add(R.id.fragment_container, fragmentForTab(item.getItemId()), currentTag);
            } else {
                ft.show(f);
            }
            ft.commit();
            // Returning true makes the bottom bar mark the item as selected.
            return true;
        }
    };

    /**
     * Returns a new fragment for each known tab id and null for any other id.
     */
    private Fragment fragmentForTab(@IdRes int tabItemId) {
        switch (tabItemId) {
            case R.id.navigation_home:
                return HomeFragment.newInstance();
            case R.id.navigation_apps:
                return AppsFragment.newInstance();
            case R.id.navigation_games:
                return GamesFragment.newInstance();
            case R.id.navigation_websites:
                return WebsitesFragment.newInstance();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns null for an id that is not one of the four tabs.
     */
    private String tagForTab(@IdRes int tabItemId) {
        String tag = null;

        switch (tabItemId) {
            case R.id.navigation_home:
                tag = TAG_FRAGMENT_HOME;
                break;
            case R.id.navigation_apps:
                tag = TAG_FRAGMENT_APPS;
                break;
            case R.id.navigation_games:
                tag = TAG_FRAGMENT_GAMES;
                break;
            case R.id.navigation_websites:
                tag = TAG_FRAGMENT_WEBSITES;
                break;
        }
        return tag;
    }

    /**
     * Falls back to an empty title for an id that is not one of the four tabs.
     */
    private String titleForTab(@IdRes int tabItemId) {
        String title = "";

        switch (tabItemId) {
            case R.id.navigation_home:
                title = "Home";
                break;
            case R.id.navigation_apps:
                title = "Apps";
                break;
            case R.id.navigation_games:
                title = "Games";
                break;
            case R.id.navigation_websites:
                title = "Websites";
                break;
        }

        return title;
    }

}
