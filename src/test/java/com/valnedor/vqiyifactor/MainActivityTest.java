/*
 * Tests the launcher and supplies the helpers the other tests import. The helpers start activities
 * the way the system would, click a view by its exact text, find a fragment by class, and read
 * what its WebView was last told to load. Each helper that acts idles the main looper afterwards,
 * so posted fragment transactions and click work have run before the caller checks anything.
 */
package com.valnedor.vqiyifactor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Starts the manifest's launcher activity, as the launcher does.
     */
    @SuppressWarnings("unchecked")
    static MainActivity launch() throws Exception {
        // Resolves the launcher through the package manager instead of naming MainActivity. The
        // test therefore also fails if the manifest's launch entry points elsewhere, and the final
        // cast fails if that activity is not MainActivity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.valnedor.vqiyifactor");
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so the layout and the first
        // fragments' views exist when this returns.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (MainActivity) activity;
    }

    /**
     * Starts the activity that the last startActivity asked for.
     */
    static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each start is consumed once.
        // With no start pending it gives null, and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View viewWithText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any text that contains the given string, ignoring case, so the
        // exact-text filter below is needed. A second exact match fails assertNull, and no match
        // fails assertNotNull.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View exact = null;
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                assertNull(text, exact);
                exact = view;
            }
        }
        assertNotNull(text, exact);
        return exact;
    }

    static void tap(View root, String text) {
        viewWithText(root, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        // Searches only the top-level fragments of the activity's own manager, not child
        // fragments, and returns the first fragment of the class.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The WebView a web page shows.
     */
    static WebView webView(Fragment page) {
        // Walks the view tree breadth first, appending children to the same list it reads, and
        // returns the first WebView it meets. The page must already have its view.
        ArrayList<View> views = new ArrayList<>();
        views.add(page.getView());
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof WebView) {
                return (WebView) views.get(i);
            }
            if (views.get(i) instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) views.get(i)).getChildCount(); j++) {
                    views.add(((ViewGroup) views.get(i)).getChildAt(j));
                }
            }
        }
        throw new AssertionError("no web view in " + page);
    }

    static String loadedUrl(Fragment page) {
        // Gives the last address the WebView was asked to load, not one a page finished loading.
        return shadowOf(webView(page)).getLastLoadedUrl();
    }

    @Test
    public void launcherShowsFourTabsThatSwitchPagesAndAboutOpensTheAboutScreen() throws Exception {
        MainActivity main = launch();
        View root = main.getWindow().getDecorView();
        ViewPager pager = main.findViewById(R.id.vp_main);
        String[] titles = {"数据", "集锦", "回放", "攻略"};
        Class<?>[] pages = {HomePageFragment.class, HomeNightFragment.class, HomeSevenFragment.class,
                BydrGljqFragment.class};
        // Runs from the last tab down to the first, so every tap changes the current item.
        // Starting on tab 0, which is already shown, would pass without any switch.
        for (int i = titles.length - 1; i >= 0; i--) {
            tap(root, titles[i]);
            assertEquals(i, pager.getCurrentItem());
            // The tag FragmentPagerAdapter gives the fragment at position i.
            Fragment shown = main.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + i);
            assertTrue(pages[i].isInstance(shown));
        }
        // Back on the first tab, the guide page keeps its view: all four pages stay alive.
        assertNotNull(page(main, BydrGljqFragment.class).getView());

        tap(root, "关于");
        // Only checks that the about activity was requested. AboutTest covers the screen itself.
        startNext(main, AboutOurActivity.class);
    }
}
