/*
 * Supplies its fixed start address to CommonChildFragment from a constructor that takes no
 * arguments.
 */
package com.valnedor.vqiyifactor.bydr;

import com.valnedor.vqiyifactor.CommonChildFragment;

/**
 * The 游戏心得 page of the guide site.
 */
public class BydrxdFragment extends CommonChildFragment {
    public BydrxdFragment() {
        super("http://buyudaren.m.gamedog.cn/xinde/");
    }
}
