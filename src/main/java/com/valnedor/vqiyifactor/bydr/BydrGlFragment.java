/*
 * Passes a fixed address from a no-argument constructor, so the fragment can be created without
 * arguments.
 */
package com.valnedor.vqiyifactor.bydr;

import com.valnedor.vqiyifactor.CommonChildFragment;

/**
 * The 游戏攻略 page of the guide site.
 */
public class BydrGlFragment extends CommonChildFragment {
    public BydrGlFragment() {
        super("http://buyudaren.m.gamedog.cn/gonglue/");
    }
}
