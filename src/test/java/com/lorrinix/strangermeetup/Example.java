package com.lorrinix.strangermeetup;

import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The app's start on this machine, where Robolectric is the Android host: run by start.sh against
 * the items API that the items.api.url property names. It does only the host's part: it creates
 * MyApplication and MainActivity as Android does, lets the first load finish, then selects each tab
 * in turn and prints the texts that the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = activity.findViewById(R.id.nav_view);
        final View container = activity.findViewById(R.id.fragment_container);
        int[] tabs = {R.id.navigation_home, R.id.navigation_apps, R.id.navigation_games, R.id.navigation_websites};
        for (int tab : tabs) {
            navigation.setSelectedItemId(tab);
            Screen.waitFor(() -> !spinnerShown(container) && !Screen.shownTexts(container, new ArrayList<>()).isEmpty());
            System.out.println("== " + ((TextView) activity.findViewById(R.id.tab_title)).getText() + " ==");
            for (String text : Screen.shownTexts(container, new ArrayList<>())) {
                System.out.println(text);
            }
        }
    }

    private static boolean spinnerShown(View view) {
        if (view instanceof ProgressBar) return view.isShown();
        if (!(view instanceof ViewGroup)) return false;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (spinnerShown(group.getChildAt(i))) return true;
        }
        return false;
    }
}
