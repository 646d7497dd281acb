// Stand-in for AVLoadingIndicatorView (com.wang.avi:library, not served by any registry here):
// the platform's spinning progress indicator.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        // The indicatorName and indicatorColor attributes are ignored here.
        super(context, attrs);
    }

    /**
     * Makes the indicator visible and animating.
     */
    public void show() {
        setIndeterminate(true);
        setVisibility(VISIBLE);
    }
}
