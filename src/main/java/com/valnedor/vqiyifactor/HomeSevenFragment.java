/*
 * Shows one fixed web page in an AgentWeb-hosted WebView and strips parts of it with injected
 * JavaScript after each load. onCreateView inflates the layout, starts the loading indicator,
 * builds the AgentWeb into a container with this fragment's two client fields, and starts loading
 * START_URL. The WebViewClient shows a loading overlay when a page starts. When the page finishes,
 * it runs a script from ADFilterTool, then a fixed series of element-removal scripts, then hides
 * the overlay. Navigation to any other URL is passed to WebviewOneActivity, and onDestroyView
 * destroys the WebView built in onCreateView.
 */
package com.valnedor.vqiyifactor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.valnedor.vqiyifactor.untils.ADFilterTool;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeSevenFragment extends Fragment {

    private LinearLayout mLinearLayout;
    /**
     * Each navigated url is compared to this with exact string equality, so "playback.html?x=1" or
     * a trailing slash counts as a different page and would open WebviewOneActivity.
     */
    public String START_URL = "http://m.ssports.iqiyi.com/playback.html";
    /**
     * Assigned only in onCreateView; both page callbacks and onDestroyView reach the WebView
     * through it, so none of them may run before onCreateView.
     */
    protected AgentWeb mAgentWeb;
    AVLoadingIndicatorView loadingIndicator;
    /**
     * Overlay holding the indicator; onPageStarted shows it and the end of onPageFinished hides
     * it.
     */
    RelativeLayout loadingLayout;
    private String mTitle = "http://db.m.auto.sohu.com/photo";
    /**
     * This field is built before onCreateView runs but reads loadingLayout and mAgentWeb. Its
     * callbacks only fire once loading starts, which happens after both are set in onCreateView.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        // The request overload below defers to super, which in the platform WebViewClient forwards
        // to this String overload, so both routes reach this check.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any link leaving the start page opens in its own activity
            if (!url.equals(START_URL)) {
                Intent intent = new Intent(getActivity(), WebviewOneActivity.class);
                // The full URL goes under the extra key "url"; the receiving activity must read
                // that same key.
                intent.putExtra("url", url);
                startActivity(intent);
                // Returning true stops this WebView from loading the link, so the fragment stays
                // on the start page.
                return true;
            }
            // False lets the WebView load START_URL in place, as on a reload or a redirect back to
            // it.
            return false;
        }

        // Logs, then falls through to the String overload via super.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.e("shoudddd", "dasdasdasdas");
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs for every main-frame load, including the first one started by go(START_URL).
            loadingLayout.setVisibility(View.VISIBLE);

        }

        @Override//页面加载完成之后才执行此方法
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            Log.e("adJs", "dasdasdasdadsadad");
            // This script is queued before the fixed ones, so they act on the page as it leaves
            // this script.
            String adJs = ADFilterTool.getClearAdDivJs(getActivity());
            Log.v("adJs", adJs);

            Log.v("adJs", adJs);
            // Each script takes one match by tag or class name at a given index and removes it
            // from its parent. If nothing matches, reading parentNode of undefined throws, but
            // only that one javascript: load fails and later loads still run.
            String hsstr = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr2 = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr3 = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr4 = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr5 = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr7 = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr8 = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            // Index 1 picks the second iframe still in the page after the [0] removals before it.
            String hsstr9 = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[1];adDiv.parentNode.removeChild(adDiv)";
            String hsstr10 = "javascript:var adDiv=document.getElementsByTagName(\"header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr21 = "javascript:var adDiv=document.getElementsByClassName(\"y7-header-bar\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr22 = "javascript:var adDiv=document.getElementsByClassName(\"ui-navigator\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr23 = "javascript:var adDiv=document.getElementsByClassName(\"mui-bar mui-bar-nav y7-header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr25 = "javascript:var adDiv=document.getElementsByClassName(\"o-btn w h40 mt8 font16\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr29 = "javascript:var adDiv=document.getElementsByClassName(\"tc\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr26 = "javascript:var adDiv=document.getElementsByClassName(\"tc\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr27 = "javascript:var adDiv=document.getElementsByClassName(\"top\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr28 = "javascript:var adDiv=document.getElementsByClassName(\"pic_row\")[0];adDiv.parentNode.removeChild(adDiv)";
            // Unlike the others, this loops over the whole collection of matches instead of taking
            // one index.
            String hsstr31 = "javascript:var adDiv=document.getElementsByTagName(\"center\"); for (var i = 0;i<adDiv.length;i++){adDiv[i].parentNode.removeChild(adDiv[i])}";
            String hsstr34 = "javascript:var adDiv=document.getElementsByTagName(\"pos\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr35 = "javascript:var adDiv=document.getElementsByTagName(\"box_now_a\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr36 = "javascript:var adDiv=document.getElementsByTagName(\"section\")[4];adDiv.parentNode.removeChild(adDiv)";
            String hsstr37 = "javascript:var adDiv=document.getElementsByTagName(\"section\")[3];adDiv.parentNode.removeChild(adDiv)";
            String hsstr38 = "javascript:var adDiv=document.getElementsByTagName(\"section\")[3];adDiv.parentNode.removeChild(adDiv)";
            String hsstr39 = "javascript:var adDiv=document.getElementsByTagName(\"button\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr44 = "javascript:var adDiv=document.getElementsByTagName(\"button\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr40 = "javascript:var adDiv=document.getElementsByClassName(\"homepage-top\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr43 = "javascript:var adDiv=document.getElementsByClassName(\"interlink\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr42 = "javascript:var adDiv=document.getElementsByClassName(\"nav2\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr45 = "javascript:var adDiv=document.getElementsByClassName(\"all_menu_class\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr46 = "javascript:var adDiv=document.getElementsByClassName(\"tit\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr47 = "javascript:var adDiv=document.getElementsByClassName(\"tit\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr48 = "javascript:var adDiv=document.getElementsByClassName(\"tit\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr49 = "javascript:var adDiv=document.getElementsByClassName(\"tit\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr50 = "javascript:var adDiv=document.getElementsByClassName(\"downloadlayer\")[0];adDiv.parentNode.removeChild(adDiv)";
            mAgentWeb.getWebCreator().getWebView().loadUrl(adJs);

            // Seven identical iframe[0] loads each remove whatever iframe is then first, so
            // together they remove up to the first seven iframes. hsstr9 then removes the second
            // of those left, the ninth of the original ones.
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr2);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr3);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr4);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr5);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr7);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr8);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr9);
            // The class-based header scripts run before hsstr10, which removes the first header
            // tag.
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr21);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr22);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr23);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr10);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr25);
            // hsstr29 and hsstr26 are identical, so the two calls remove the first two "tc"
            // elements.
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr29);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr26);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr27);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr28);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr31);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr34);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr35);
            // Order matters because each removal shifts later indexes. With sections s0 to s6, [4]
            // removes s4, [3] removes s3, and the next [3] removes s5, leaving s0, s1, s2 and s6.
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr36);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr37);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr38);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr40);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr42);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr43);
            // The two identical button loads remove the first two buttons.
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr39);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr44);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr45);
            // The four identical "tit" loads remove up to the first four elements of that class.
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr46);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr47);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr48);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr49);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr50);

            // Hiding the overlay comes after every script has been handed to the WebView.
            loadingLayout.setVisibility(View.GONE);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Defers to super only; loadingLayout is left as onPageStarted set it.
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    };


    /**
     * Neither callback does any work of its own, and onProgressChanged does not call super.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };


    /**
     * These three lifecycle overrides only call super; all setup happens in onCreateView.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.homesevenlayout, container, false);
        Log.e("shoudddd","HomeSevenFragmentHomeSevenFragmentHomeSevenFragmentHomeSevenFragment");
        // AgentWeb adds its WebView into this container at full width and height.
        mLinearLayout = view.findViewById(R.id.containers);
        loadingLayout = view.findViewById(R.id.rl_loaddings);
        loadingIndicator = view.findViewById(R.id.loaddings);
        // The indicator keeps animating; visibility is toggled through its parent loadingLayout by
        // the WebViewClient.
        loadingIndicator.show();
        // go(START_URL) starts loading at once, which can trigger onPageStarted. That callback
        // needs loadingLayout, so it must be assigned above this call. STRICT_CHECK, ASK and
        // interceptUnkownUrl are AgentWeb settings applied to the page and to links that leave it.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout,
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()        // 使用默认进度条
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebLayout(getActivity()))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl()//拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(START_URL);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before super. Since onCreateView builds a new AgentWeb each
        // time, a recreated view gets a fresh WebView instead of this one.
        mAgentWeb.getWebCreator().getWebView().destroy();
        super.onDestroyView();
    }

}
