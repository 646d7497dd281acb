/*
 * Checks the four web pages (the data, collection and playback tabs, and a link screen given an
 * address) against one shared behaviour. Each page loads its start address and keeps it, opens any
 * other address as a new link screen, and shows a loading overlay from start to finish. After each
 * finish it loads the ad filter and then a series of removal scripts. A Robolectric shadow records
 * every loadUrl, because getLastLoadedUrl keeps only the latest. The error page and the ad-filter
 * script text are checked separately.
 */
package com.valnedor.vqiyifactor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnedor.vqiyifactor.untils.ADFilterTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.valnedor.vqiyifactor.MainActivityTest.launch;
import static com.valnedor.vqiyifactor.MainActivityTest.loadedUrl;
import static com.valnedor.vqiyifactor.MainActivityTest.page;
import static com.valnedor.vqiyifactor.MainActivityTest.viewWithText;
import static com.valnedor.vqiyifactor.MainActivityTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPagesTest.RecordingWebView.class)
public class WebPagesTest {
    /**
     * Keeps every address and script a WebView is given, in order.
     */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Filled in call order, across the page's own load and every script. Tests clear it before
         * acting so that earlier loads do not count.
         */
        final List<String> loaded = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            loaded.add(url);
            // Calls through so that getLastLoadedUrl, used by loadedUrl, still sees every load.
            super.loadUrl(url);
        }
    }

    /**
     * An address none of the tabs starts on. The link screen therefore shows a page distinct from
     * all three tab pages.
     */
    private static final String OTHER = "http://m.ssports.iqiyi.com/news/1.html";

    /**
     * The four web pages as the app shows them: three tabs, and a link screen given an address.
     */
    private static List<Fragment> pages() throws Exception {
        // Three pages come from one launched main activity and the fourth from a separately built
        // link screen. Both are set up and the looper idled before the fragments are collected.
        MainActivity main = launch();
        Intent intent = new Intent(main, WebviewOneActivity.class).putExtra("url", OTHER);
        WebviewOneActivity linkScreen = Robolectric.buildActivity(WebviewOneActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = new ArrayList<>();
        pages.add(page(main, HomePageFragment.class));
        pages.add(page(main, HomeNightFragment.class));
        pages.add(page(main, HomeSevenFragment.class));
        pages.add(page(linkScreen, CommonChildFragment.class));
        return pages;
    }

    /**
     * The loading overlay of a page: rl_loaddings on the playback page, rl_loadding elsewhere.
     */
    private static View overlay(Fragment page) {
        // Tries rl_loadding first and falls back to rl_loaddings only when the page has none. A
        // page with neither gives null, and the tests then throw.
        View overlay = page.getView().findViewById(R.id.rl_loadding);
        return overlay != null ? overlay : page.getView().findViewById(R.id.rl_loaddings);
    }

    /**
     * A main-frame link tap, as the WebView reports it.
     */
    private static WebResourceRequest linkTo(final String url) {
        // Reports a main-frame GET with a user gesture and no headers, which is how a tap on a
        // link in the page itself arrives.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void dataTabLoadsDataPage() throws Exception {
        assertEquals("http://m.ssports.iqiyi.com/data.html", loadedUrl(page(launch(), HomePageFragment.class)));
    }

    @Test
    public void collectionTabLoadsCollectionPage() throws Exception {
        assertEquals("http://m.ssports.iqiyi.com/collection.html", loadedUrl(page(launch(), HomeNightFragment.class)));
    }

    @Test
    public void playbackTabLoadsPlaybackPage() throws Exception {
        assertEquals("http://m.ssports.iqiyi.com/playback.html", loadedUrl(page(launch(), HomeSevenFragment.class)));
    }

    @Test
    public void linkScreenLoadsExactlyItsUrlAndBackFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewOneActivity.class).putExtra("url", OTHER);
        WebviewOneActivity screen = Robolectric.buildActivity(WebviewOneActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The link screen must load the extra exactly, with nothing added or changed.
        assertEquals(OTHER, loadedUrl(page(screen, CommonChildFragment.class)));
        screen.findViewById(R.id.tv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theStartAddressStaysAndAnyOtherOpensALinkScreen() throws Exception {
        // For each page the start address itself must not be overridden and must start nothing.
        // The same address with ?from=link appended must be overridden and opened in a new
        // WebviewOneActivity carrying it as "url". The match is on the whole address, so a query
        // alone makes it another page, and the page's own WebView keeps its start address.
        for (Fragment page : pages()) {
            WebView webView = webView(page);
            WebViewClient client = shadowOf(webView).getWebViewClient();
            String start = loadedUrl(page);
            assertFalse(client.shouldOverrideUrlLoading(webView, linkTo(start)));
            // getNextStartedActivity drains the queue, so this null shows that the start address
            // started nothing at all.
            assertNull(shadowOf(page.getActivity()).getNextStartedActivity());

            assertTrue(client.shouldOverrideUrlLoading(webView, linkTo(start + "?from=link")));
            Intent opened = shadowOf(page.getActivity()).getNextStartedActivity();
            assertEquals(WebviewOneActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(start + "?from=link", opened.getStringExtra("url"));
            assertEquals(start, loadedUrl(page));
        }
    }

    @Test
    public void overlayShowsOnStartAndGoesAfterTheFinish() throws Exception {
        for (Fragment page : pages()) {
            WebView webView = webView(page);
            WebViewClient client = shadowOf(webView).getWebViewClient();
            String start = loadedUrl(page);
            View overlay = overlay(page);
            // Hidden first, so that showing it can only come from onPageStarted and not from the
            // layout's initial state.
            overlay.setVisibility(View.GONE);
            client.onPageStarted(webView, start, null);
            assertEquals(View.VISIBLE, overlay.getVisibility());

            client.onPageFinished(webView, start);
            // The data page and the link screen hide the overlay 300 ms after the finish, so it is
            // still shown at 299 ms and gone at 299 + 1 = 300. The collection and playback pages
            // hide it at once.
            boolean later = page instanceof HomePageFragment || page instanceof CommonChildFragment;
            assertEquals(page.getClass().getSimpleName(), later ? View.VISIBLE : View.GONE, overlay.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
            assertEquals(later ? View.VISIBLE : View.GONE, overlay.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertEquals(View.GONE, overlay.getVisibility());
        }
    }

    @Test
    public void finishLoadsTheAdFilterThenTheRemovalScriptsInWrittenOrder() throws Exception {
        for (Fragment page : pages()) {
            WebView webView = webView(page);
            // Shadow.extract returns the recording shadow installed by @Config. Clearing it leaves
            // only what the finish below loads.
            List<String> loaded = ((RecordingWebView) Shadow.extract(webView)).loaded;
            loaded.clear();
            shadowOf(webView).getWebViewClient().onPageFinished(webView, OTHER);

            // The id-based ad filter must come first, built from the page's activity exactly as
            // ADFilterTool builds it.
            assertEquals(ADFilterTool.getClearAdDivJs(page.getActivity()), loaded.get(0));
            List<String> scripts = loaded.subList(1, loaded.size());
            for (String script : scripts) {
                // Every later load must be a script that selects elements with a getElementsBy
                // call rather than by id.
                assertTrue(script, script.startsWith("javascript:var adDiv=document.getElementsBy"));
            }
            // Seven times the first iframe, then the second of those left.
            for (int i = 0; i < 7; i++) {
                // Repeating index 0 reaches a new iframe each time only because each script runs
                // against the page as the previous script left it.
                assertTrue(scripts.get(i).contains("getElementsByTagName(\"iframe\")[0]"));
            }
            assertTrue(scripts.get(7).contains("getElementsByTagName(\"iframe\")[1]"));
            // The header bars before the header, section 4 before section 3.
            assertTrue(indexOf(scripts, "y7-header-bar") < indexOf(scripts, "(\"header\")[0]"));
            // Section 4 must go before section 3. Removing section 3 first would shift the old
            // section 4 down to index 3.
            assertTrue(indexOf(scripts, "(\"section\")[4]") < indexOf(scripts, "(\"section\")[3]"));
        }
    }

    /**
     * Returns the position of the first script containing part. A missing part fails the test
     * instead of returning -1, so an order check cannot pass by comparing two misses.
     */
    private static int indexOf(List<String> scripts, String part) {
        for (int i = 0; i < scripts.size(); i++) {
            if (scripts.get(i).contains(part)) {
                return i;
            }
        }
        throw new AssertionError("no script with " + part);
    }

    @Test
    public void mainFrameErrorShowsTheErrorPageAndATapLoadsThePageAgain() throws Exception {
        HomePageFragment page = page(launch(), HomePageFragment.class);
        WebView webView = webView(page);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Finishes the page first, then reports a host-lookup failure for its start address
        // through the older four-argument callback.
        client.onPageFinished(webView, page.START_URL);
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", page.START_URL);
        // Takes the parent of the 点击重新加载 text, so the whole error layout is what must be shown and
        // must take the click.
        View errorPage = (View) viewWithText(page.getView(), "点击重新加载").getParent();
        assertTrue(errorPage.isShown());

        errorPage.performClick();
        // The tap must ask for START_URL again and hide the error layout. loadedUrl shows only
        // that the reload was requested.
        assertEquals(page.START_URL, loadedUrl(page));
        assertFalse(errorPage.isShown());
    }

    @Test
    public void clearAdDivJsRemovesEachListedIdThePageHas() {
        Context context = RuntimeEnvironment.getApplication();
        // Rebuilds the expected statement for each listed id and requires it word for word. Any
        // change to the script's wording, its variable naming or the order within a statement
        // fails here.
        String js = ADFilterTool.getClearAdDivJs(context);
        String[] ids = context.getResources().getStringArray(R.array.adBlockDiv);
        assertTrue(js.startsWith("javascript:"));
        for (int i = 0; i < ids.length; i++) {
            assertTrue(js, js.contains("var adDiv" + i + "=document.getElementById('" + ids[i] + "');"
                    + "if(adDiv" + i + "!=null)adDiv" + i + ".parentNode.removeChild(adDiv" + i + ");"));
        }
    }
}
