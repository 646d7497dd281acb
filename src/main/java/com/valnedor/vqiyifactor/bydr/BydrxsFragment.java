/*
 * A fixed-address CommonChildFragment. GuideTest expects it at item 1 of the guide's tab pager,
 * loading this address.
 */
package com.valnedor.vqiyifactor.bydr;

import com.valnedor.vqiyifactor.CommonChildFragment;

/**
 * The 新手教程 page of the guide site.
 */
public class BydrxsFragment extends CommonChildFragment {
    public BydrxsFragment() {
        super("http://buyudaren.m.gamedog.cn/xinshou/");
    }
}
