// Stand-in for ConvenientBanner's Holder (com.bigkoo:convenientbanner, not served by any registry here).
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and binds its data.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
