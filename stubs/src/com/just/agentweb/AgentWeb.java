// Stand-in for AgentWeb (com.just.agentweb:agentweb, not served by any registry here): the builder
// chain the app calls, driving a plain android.webkit.WebView.
package com.just.agentweb;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Puts the WebView of an IWebLayout into a parent view, with an optional progress bar over the
 * page and an error view shown on a main-frame load error.
 */
public class AgentWeb {
    public enum SecurityType {
        STRICT_CHECK
    }

    final Activity mActivity;
    private ViewGroup mParent;
    private ViewGroup.LayoutParams mLayoutParams;
    private ProgressBar mIndicator;
    private WebChromeClient mWebChromeClient = new WebChromeClient();
    private WebViewClient mWebViewClient = new WebViewClient();
    private int mErrorLayout;
    private int mErrorClickId;
    private View mErrorView;
    private IWebLayout mWebLayout;
    private FrameLayout mFrame;

    private AgentWeb(Activity activity) {
        mActivity = activity;
    }

    public static AgentWeb with(Fragment fragment) {
        // The library throws NullPointerException when the fragment has no activity yet, but this
        // stub stores the null activity and fails only later.
        return new AgentWeb(fragment.getActivity());
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        mParent = parent;
        mLayoutParams = layoutParams;
        return this;
    }

    /**
     * A thin progress bar over the top of the page that follows the load.
     */
    public AgentWeb useDefaultIndicator() {
        mIndicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
        return this;
    }

    public AgentWeb setWebChromeClient(WebChromeClient webChromeClient) {
        mWebChromeClient = webChromeClient;
        return this;
    }

    public AgentWeb setWebViewClient(WebViewClient webViewClient) {
        mWebViewClient = webViewClient;
        return this;
    }

    /**
     * The layout shown over the page on a main-frame load error; a tap on the view with clickId
     * (-1: the whole layout) loads the page again.
     */
    public AgentWeb setMainFrameErrorView(int layout, int clickId) {
        mErrorLayout = layout;
        mErrorClickId = clickId;
        return this;
    }

    /**
     * This stand-in exposes no JavaScript interfaces, so there is nothing to check.
     */
    public AgentWeb setSecurityType(SecurityType securityType) {
        return this;
    }

    public AgentWeb setWebLayout(IWebLayout webLayout) {
        mWebLayout = webLayout;
        return this;
    }

    /**
     * ASK is the only way this stand-in knows: a link to another app always asks first.
     */
    public AgentWeb setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
        return this;
    }

    /**
     * A link whose scheme no app handles is swallowed: this stand-in always does so.
     */
    public AgentWeb interceptUnkownUrl() {
        return this;
    }

    public AgentWeb createAgentWeb() {
        // Without setWebLayout this throws NullPointerException, whereas the library makes a
        // WebView of its own.
        final WebView webView = mWebLayout.getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new DefaultWebClient(this, mWebViewClient));
        // Only progress and title reach the caller's WebChromeClient here, and its other callbacks
        // are never called, while the library passes them all on.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mIndicator != null) {
                    mIndicator.setProgress(newProgress);
                    mIndicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
                mWebChromeClient.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                mWebChromeClient.onReceivedTitle(view, title);
            }
        });
        mFrame = new FrameLayout(mActivity);
        mFrame.addView(mWebLayout.getLayout(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (mIndicator != null) {
            int height = (int) (3 * mActivity.getResources().getDisplayMetrics().density);
            mFrame.addView(mIndicator, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        }
        mParent.addView(mFrame, mLayoutParams);
        return this;
    }

    public AgentWeb ready() {
        // All setup is done in createAgentWeb, so ready does nothing here; in the library, ready
        // finishes the setup and go runs it if needed.
        return this;
    }

    public AgentWeb go(String url) {
        mWebLayout.getWebView().loadUrl(url);
        return this;
    }

    /**
     * The stand-in is its own web creator: getWebCreator().getWebView() is the page's WebView.
     */
    public AgentWeb getWebCreator() {
        return this;
    }

    public WebView getWebView() {
        return mWebLayout.getWebView();
    }

    void showErrorView(final String failingUrl) {
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(mActivity).inflate(mErrorLayout, mFrame, false);
            mFrame.addView(mErrorView);
        }
        View clickView = mErrorClickId == -1 ? mErrorView : mErrorView.findViewById(mErrorClickId);
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorView.setVisibility(View.GONE);
                getWebView().loadUrl(failingUrl);
            }
        });
        mErrorView.setVisibility(View.VISIBLE);
    }
}
