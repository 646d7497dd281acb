// Stand-in for AgentWeb's IWebLayout (com.just.agentweb:agentweb, not served by any registry here).
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A layout that holds the WebView AgentWeb drives.
 */
public interface IWebLayout {
    ViewGroup getLayout();

    WebView getWebView();
}
