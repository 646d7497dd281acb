/*
 * Drives the 攻略 tab: its four-page banner, the article a banner tap opens, the timed turning with
 * its dots, and the guide's four sub-tabs. It also checks that the guide's tab pager survives a
 * detach and attach, and how CarouselHolderView treats image URLs and scale type by its arguments.
 * The main looper is idled by hand, so posted work runs only when a test asks.
 */
package com.valnedor.vqiyifactor;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valnedor.vqiyifactor.bydr.BydrxsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.valnedor.vqiyifactor.MainActivityTest.launch;
import static com.valnedor.vqiyifactor.MainActivityTest.loadedUrl;
import static com.valnedor.vqiyifactor.MainActivityTest.page;
import static com.valnedor.vqiyifactor.MainActivityTest.startNext;
import static com.valnedor.vqiyifactor.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    /**
     * A click callback that does nothing, for the holder tests that never click.
     */
    private static final CarouselHolderView.MyCarouseItemClick NO_CLICK = new CarouselHolderView.MyCarouseItemClick() {
        @Override
        public void callbackPosition(int position) {
        }
    };

    /**
     * Whether the drawee view was asked to load exactly this URI.
     */
    static boolean boundTo(SimpleDraweeView view, String uri) {
        // Relies on the controller's toString listing its URI as "uri=" followed by a comma. The
        // trailing comma stops a URI from matching a longer one that starts with it.
        return view.getController().toString().contains("uri=" + uri + ",");
    }

    @Test
    public void guideTabShowsTheBannerAndFourTabPages() throws Exception {
        MainActivity main = launch();
        tap(main.getWindow().getDecorView(), "攻略");
        BydrGljqFragment guide = page(main, BydrGljqFragment.class);
        ConvenientBanner banner = guide.getView().findViewById(R.id.banner);
        // Takes the pager as the banner's first child and the dot strip as its second, the order
        // in which ConvenientBanner adds them.
        ViewPager bannerPager = (ViewPager) banner.getChildAt(0);
        assertEquals(4, bannerPager.getAdapter().getCount());
        String[] images = {"res://com.sfc.ffssc/2130903046", "res://com.sfc.ffssc/2130903049",
                "res://com.sfc.ffssc/2130903045", "res://com.sfc.ffssc/2130903047"};
        View tapped = null;
        for (int i = 0; i < images.length; i++) {
            View bannerPage = (View) bannerPager.getAdapter().instantiateItem(bannerPager, i);
            assertTrue(images[i], boundTo((SimpleDraweeView) bannerPage, images[i]));
            // Keeps the page at index 2 to tap after the loop. The article address expected below
            // belongs to that third page.
            tapped = i == 2 ? bannerPage : tapped;
        }
        tapped.performClick();
        WebviewTwoActivity article = startNext(main, WebviewTwoActivity.class);
        assertEquals("http://buyudaren.m.gamedog.cn/809483.html",
                loadedUrl(page(article, CommonChildFragment.class)));

        // The banner turns every 2 s, and the dot of the page shown is the selected one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The turn posted at startup fires after 2000 ms and moves item 0 to (0 + 1) % 4 = 1.
        // Idling less would leave the pager on 0.
        assertEquals(1, bannerPager.getCurrentItem());
        LinearLayout dots = (LinearLayout) banner.getChildAt(1);
        // The selected dot uses index 1 of the ids given to setPageIndicator, and every other dot
        // uses index 0.
        assertEquals(R.mipmap.dot_select, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.dot_unselect, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());

        // Taps all four titles in turn, so the pager ends on the last one tapped. The check below
        // then places 新手教程 at item 1, which fixes that tab's position.
        for (String title : new String[]{"游戏攻略", "高手进阶", "游戏心得", "新手教程"}) {
            tap(guide.getView(), title);
        }
        assertEquals(1, ((ViewPager) guide.getView().findViewById(R.id.vp)).getCurrentItem());
        // FragmentPagerAdapter tags each child fragment with the pager id and position. This
        // therefore finds the item-1 page in the guide's child fragment manager, not the
        // activity's.
        Fragment beginners = guide.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":1");
        assertTrue(beginners instanceof BydrxsFragment);
        assertEquals("http://buyudaren.m.gamedog.cn/xinshou/", loadedUrl(beginners));
    }

    @Test
    public void aRecreatedGuideViewKeepsFourTabPages() throws Exception {
        MainActivity main = launch();
        BydrGljqFragment guide = page(main, BydrGljqFragment.class);
        // Detaching and then attaching destroys and recreates the guide fragment's view while the
        // same fragment instance lives on, so its view setup runs a second time.
        main.getSupportFragmentManager().beginTransaction().detach(guide).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(guide).commitNow();
        ViewPager tabs = guide.getView().findViewById(R.id.vp);
        // The second view must end with four tab pages, exactly like the first.
        assertEquals(4, tabs.getAdapter().getCount());
    }

    @Test
    public void typeOneStripsEveryMinFromTheImageAndOtherTypesKeepIt() {
        Context context = RuntimeEnvironment.getApplication();
        // For a type-1 holder every "min" is removed from the bound URL, so a_min_min.jpg becomes
        // a__.jpg and keeps the underscores around each removal.
        CarouselHolderView typeOne = new CarouselHolderView(NO_CLICK, 1);
        SimpleDraweeView stripped = (SimpleDraweeView) typeOne.createView(context);
        typeOne.UpdateUI(context, 0, "http://img.example/a_min_min.jpg");
        assertTrue(boundTo(stripped, "http://img.example/a__.jpg"));

        CarouselHolderView typeZero = new CarouselHolderView(NO_CLICK, 0);
        SimpleDraweeView kept = (SimpleDraweeView) typeZero.createView(context);
        typeZero.UpdateUI(context, 0, "http://img.example/a_min_min.jpg");
        assertTrue(boundTo(kept, "http://img.example/a_min_min.jpg"));
    }

    @Test
    public void imagetypeZeroStretchesAndOthersKeepTheRatio() {
        Context context = RuntimeEnvironment.getApplication();
        // The two-argument holder (type 1) must stretch to FIT_XY. The three-argument one, with 1
        // as its third argument, must keep the ratio with CENTER_INSIDE.
        assertEquals(ImageView.ScaleType.FIT_XY,
                ((ImageView) new CarouselHolderView(NO_CLICK, 1).createView(context)).getScaleType());
        assertEquals(ImageView.ScaleType.CENTER_INSIDE,
                ((ImageView) new CarouselHolderView(NO_CLICK, 1, 1).createView(context)).getScaleType());
    }
}
