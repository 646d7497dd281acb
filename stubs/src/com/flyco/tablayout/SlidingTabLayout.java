// Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout:FlycoTabLayout_Lib, not served
// by any registry here): a row of title tabs bound both ways to a ViewPager.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SlidingTabLayout extends LinearLayout {
    private static final ColorStateList TAB_COLORS = new ColorStateList(
            new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xFFFFFFFF, 0xFFB0BEC5});

    private ViewPager mViewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        // The styling attributes the library reads from attrs are ignored here, so the tab colours
        // are always TAB_COLORS.
        super(context, attrs);
    }

    /**
     * One tab per title; the pager gets an adapter over the fragments from the activity's fragment
     * manager only where it has none.
     */
    public void setViewPager(ViewPager vp, final String[] titles, FragmentActivity fa,
                             final ArrayList<Fragment> fragments) {
        // The library throws IllegalStateException for a null pager or empty titles, but this stub
        // has no such checks: a null vp fails with NullPointerException, and empty titles give no
        // tabs.
        mViewPager = vp;
        if (vp.getAdapter() == null) {
            vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return titles[position];
                }
            });
        }
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(TAB_COLORS);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        markTab(vp.getCurrentItem());
    }

    public void setCurrentTab(int currentTab) {
        mViewPager.setCurrentItem(currentTab);
        markTab(currentTab);
    }

    private void markTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
