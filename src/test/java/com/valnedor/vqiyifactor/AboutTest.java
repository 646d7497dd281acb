/*
 * Checks the about screen end to end. Tapping 关于 on the launcher starts AboutOurActivity. Its head
 * image must be bound to a fixed resource URI and drawn as a circle, and its back control must
 * finish it. The test uses MainActivityTest's launch, tap and startNext helpers.
 */
package com.valnedor.vqiyifactor;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valnedor.vqiyifactor.MainActivityTest.launch;
import static com.valnedor.vqiyifactor.MainActivityTest.startNext;
import static com.valnedor.vqiyifactor.MainActivityTest.tap;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Test
    public void aboutShowsTheRoundHeadAndBackFinishes() throws Exception {
        MainActivity main = launch();
        tap(main.getWindow().getDecorView(), "关于");
        AboutOurActivity about = startNext(main, AboutOurActivity.class);
        SimpleDraweeView head = about.findViewById(R.id.head);
        assertTrue(GuideTest.boundTo(head, "res://com.merchant.cn/2130903077"));
        // Only a hierarchy built with circle rounding passes. The plain banner hierarchy has no
        // rounding params, so getRoundingParams would give null and this line would throw.
        assertTrue(((GenericDraweeHierarchy) head.getHierarchy()).getRoundingParams().getRoundAsCircle());

        about.findViewById(R.id.tv_back).performClick();
        assertTrue(about.isFinishing());
    }
}
