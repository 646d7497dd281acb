// Stand-in for AgentWeb's DefaultWebClient (com.just.agentweb:agentweb, not served by any registry here).
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sits between the WebView and the caller's client: web addresses go to the caller's client, a
 * link to another app asks first (ASK), a scheme no app handles is swallowed, and a main-frame
 * error shows AgentWeb's error view.
 */
public class DefaultWebClient extends WebViewClient {
    public enum OpenOtherPageWays {
        ASK
    }

    private final AgentWeb mAgentWeb;
    private final WebViewClient mDelegate;

    DefaultWebClient(AgentWeb agentWeb, WebViewClient delegate) {
        mAgentWeb = agentWeb;
        mDelegate = delegate;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return isWebAddress(url) ? mDelegate.shouldOverrideUrlLoading(view, url) : openOtherApp(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        return isWebAddress(url) ? mDelegate.shouldOverrideUrlLoading(view, request) : openOtherApp(url);
    }

    private static boolean isWebAddress(String url) {
        return url.startsWith("http:") || url.startsWith("https:");
    }

    /**
     * Asks before leaving for another app; where no app handles the scheme, the link is swallowed.
     */
    private boolean openOtherApp(String url) {
        final Activity activity = mAgentWeb.mActivity;
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The dialog shows even when no app can open the link, and intent: URIs go in as plain
        // ACTION_VIEW data; the library asks only when some app matches and parses intent: URIs
        // into their intent.
        new AlertDialog.Builder(activity)
                .setMessage("是否离开本页面，前往其他应用？")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No app handles this scheme: the link goes nowhere.
                        }
                    }
                })
                .show();
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mDelegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        mDelegate.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        mAgentWeb.showErrorView(failingUrl);
        mDelegate.onReceivedError(view, errorCode, description, failingUrl);
    }
}
