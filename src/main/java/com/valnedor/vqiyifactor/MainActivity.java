/*
 * Builds the launcher screen: a pager of four fragments driven by a sliding tab strip, plus a
 * control that starts the about activity. The titles array and the fragment list are matched by
 * index, so the tab at position i shows the fragment added i-th. Switching tabs only moves the
 * pager. No page is rebuilt, because the offscreen limit covers all of them.
 */
package com.valnedor.vqiyifactor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * The launcher: four tabs over a pager, and a control that opens the about screen.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Must hold exactly as many titles as fragments are added below, because the strip pairs
     * titles and fragments by position.
     */
    private final String[] mTitles = {"数据", "集锦", "回放", "攻略"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainactivity);
        ViewPager vp = findViewById(R.id.vp_main);
        // All four pages stay alive, so switching tabs does not reload a page.
        vp.setOffscreenPageLimit(3);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomePageFragment());
        fragments.add(new HomeNightFragment());
        fragments.add(new HomeSevenFragment());
        fragments.add(new BydrGljqFragment());
        SlidingTabLayout tabLayout = findViewById(R.id.tl_main);
        // The strip gives the pager its adapter here, built from this activity's fragment manager
        // and the list above. The pager has no adapter before this call.
        tabLayout.setViewPager(vp, mTitles, this, fragments);
        findViewById(R.id.tv_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AboutOurActivity.class));
            }
        });
    }
}
