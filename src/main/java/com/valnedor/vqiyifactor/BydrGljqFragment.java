/*
 * Builds a screen with an auto-turning image banner above a tab strip and a four-page pager.
 * onCreateView inflates the layout, fills mFragments, and connects the adapter and the
 * SlidingTabLayout to the pager. It then refills the parallel lists local and articleUrls and
 * passes local to the banner. Each banner page is a CarouselHolderView, which reports the tapped
 * index back here, and that index picks the address sent as "url" to WebviewTwoActivity.
 */
package com.valnedor.vqiyifactor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.flyco.tablayout.SlidingTabLayout;
import com.valnedor.vqiyifactor.bydr.BydrGlFragment;
import com.valnedor.vqiyifactor.bydr.BydrgsFragment;
import com.valnedor.vqiyifactor.bydr.BydrxdFragment;
import com.valnedor.vqiyifactor.bydr.BydrxsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Four guide tabs under an auto-scrolling banner. Tapping banner page i opens articleUrls entry i
 * in WebviewTwoActivity.
 */
public class BydrGljqFragment extends Fragment {
    private ConvenientBanner convenientBanner;
    SlidingTabLayout tabLayout_1;
    /**
     * Its size is the pager's page count and its order is the page order, both read live by
     * MyPagerAdapter.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    /**
     * getPageTitle indexes this array by pager position, so it needs at least as many entries as
     * mFragments holds.
     */
    private final String[] mTitles = {
            "游戏攻略"
            , "新手教程", "高手进阶"
            , "游戏心得"
    };
    /**
     * Banner images. Each one is paired by index with articleUrls.
     */
    List<String> local=new ArrayList<>();
    /**
     * Indexed by banner position, so it must be at least as long as local, or a tap on a later
     * page has no entry to read.
     */
    List<String> articleUrls=new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.bydrglqjlayout,container,false);
        convenientBanner=view.findViewById(R.id.banner);
        tabLayout_1=view.findViewById(R.id.tl_1);
        ViewPager vp=view.findViewById(R.id.vp);
        mAdapter =  new MyPagerAdapter(getChildFragmentManager());
        // This add order fixes the tab order, and the tabs take their titles from mTitles in that
        // order.
        // The fragment can outlive its view, so a new view starts the list afresh.
        mFragments.clear();
        mFragments.add(new BydrGlFragment());
        mFragments.add(new BydrxsFragment());
        mFragments.add(new BydrgsFragment());
        mFragments.add(new BydrxdFragment());
        // The pager takes the adapter once it holds the pages: it counts them when it is set.
        vp.setAdapter(mAdapter);
        tabLayout_1.setViewPager(vp, mTitles, getActivity(), mFragments);
        // Tab 0 is selected right after binding, so the first page shows first on every new view.
        tabLayout_1.setCurrentTab(0);
        // initImage has to run before the banner is set up: local starts empty, and the banner
        // takes that list as its pages.
        initImage();
        initConvenientBanner(local);
        return view;
    }
    private void initImage() {
        // Both lists are cleared first because these fields outlive the view; without the clear, a
        // second onCreateView would give the banner eight pages instead of four.
        local.clear();
        articleUrls.clear();
        local.add("res://com.sfc.ffssc/2130903046");
        local.add("res://com.sfc.ffssc/2130903049");
        local.add("res://com.sfc.ffssc/2130903045");
        local.add("res://com.sfc.ffssc/2130903047");
        articleUrls.add("http://buyudaren.m.gamedog.cn/1845321.html");
        articleUrls.add("http://buyudaren.m.gamedog.cn/news/1819641.html");
        articleUrls.add("http://buyudaren.m.gamedog.cn/809483.html");
        articleUrls.add("http://buyudaren.m.gamedog.cn/216581.html");
    }
    /**
     * Gives the banner one page per entry of localImages. Each page is built with type 1 and
     * imagetype 1, so the holder strips "min" from each URI and scales images with CENTER_INSIDE.
     */
    private void initConvenientBanner(List<String> localImages) {
        //本地图片例子
        convenientBanner.setPages(

                new CBViewHolderCreator<CarouselHolderView>() {
                    @Override
                    public CarouselHolderView createHolder() {
                        return new CarouselHolderView(new CarouselHolderView.MyCarouseItemClick() {
                            @Override
                            public void callbackPosition(int arg) {
                                // arg is the banner position of the tapped page, so tapping the
                                // third page (arg 2) opens articleUrls.get(2).
                                Intent i = new Intent(getActivity(), WebviewTwoActivity.class);
                                i.putExtra("url", articleUrls.get(arg));
                                startActivity(i);

                            }
                        },1,1);
                    }
                }, localImages)
                //设置指示器的图片
                .setPageIndicator(new int[]{R.mipmap.dot_unselect, R.mipmap.dot_select})
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        // 开始自动翻页
        convenientBanner.startTurning(2000);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    //tabLayout模块

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        //这个管理所有的fragment
        @Override
        public int getCount() {
            // The count is read from mFragments on each call, so it follows whatever list the
            // latest onCreateView built.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The title comes straight from mTitles by position, so a position past 3 has no title
            // to return.
            return mTitles[position];

        }

        //获得哪一页用哪个fragment
        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance; FragmentPagerAdapter calls this only when it has no
            // fragment already stored for that position.
            return mFragments.get(position);
        }
    }
}
