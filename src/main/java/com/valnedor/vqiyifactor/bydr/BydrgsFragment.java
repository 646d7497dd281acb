/*
 * A fixed-address CommonChildFragment, created without arguments like the other guide tab pages.
 */
package com.valnedor.vqiyifactor.bydr;

import com.valnedor.vqiyifactor.CommonChildFragment;

/**
 * The 高手进阶 page of the guide site.
 */
public class BydrgsFragment extends CommonChildFragment {
    public BydrgsFragment() {
        super("http://buyudaren.m.gamedog.cn/gaoshou/");
    }
}
