/*
 * Hosts one embedded web page in a fragment and deletes selected page elements after each load.
 * onCreateView inflates the layout, builds an AgentWeb inside the container view with the
 * WebViewClient and WebChromeClient defined here, and starts loading START_URL. The WebViewClient
 * keeps navigation on that one URL by handing every other link to WebviewOneActivity. It also
 * shows a loading overlay while a page loads and, when the load finishes, injects a series of
 * javascript: URLs that remove matched DOM nodes. loadingLayout and mAgentWeb are shared between
 * the lifecycle methods and the callbacks, so both must be set before any page event arrives; the
 * WebView is destroyed in onDestroyView.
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

public class HomeNightFragment extends Fragment{


    /**
     * Parent view that the AgentWeb WebView is attached to, filling it in both directions.
     */
    private LinearLayout mLinearLayout;
    /**
     * Built anew in each onCreateView; onPageFinished and onDestroyView reach the WebView through
     * its web creator.
     */
    protected AgentWeb mAgentWeb;
    /**
     * Compared by exact string equality in shouldOverrideUrlLoading, so this address with an added
     * query string or fragment counts as a different page and is sent to the other activity.
     * Because the field is public and non-final, changing it after onCreateView alters that
     * comparison but not the page already loaded.
     */
    public String START_URL = "http://m.ssports.iqiyi.com/collection.html";
    /**
     * Shown in onPageStarted and hidden at the end of onPageFinished; assigned in onCreateView.
     */
    RelativeLayout loadingLayout;
    AVLoadingIndicatorView loadingIndicator;
    private String mTitle = "http://db.m.auto.sohu.com/video";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * Shows the loading overlay while a page loads and hides it again once the cleanup scripts
     * have been queued.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any link other than the start page opens in a separate activity
           boolean intercept = true ;
            // Returning false lets the WebView load the start page itself, so a link back to it
            // stays in this fragment. Any other URL returns true, which cancels the load here
            // after the new activity has been started with the URL as its "url" extra.
            if (url.equals(START_URL)) {
                intercept = false;
            } else {
                Intent in = new Intent(getActivity(),WebviewOneActivity.class);
                in.putExtra("url",url);
                startActivity(in);
            }

            return intercept ;
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.e("shoudddd","dasdasdasdas");
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs for every main-frame load that is allowed to proceed, which under the
            // interception rule is normally the start page.
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("adJs","dasdasdasdadsadad");
            // Script built by ADFilterTool; it is queued before all the fixed scripts below.
            String js= ADFilterTool.getClearAdDivJs(getActivity());
            Log.v("adJs",js);
            Log.v("adJs",js);
            // Scripts that remove ad and header elements from the loaded page
            String hsstr = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            // Each removal shrinks the live collection, so running the same index-0 script again
            // removes the next match. Together, hsstr through hsstr8 remove up to the first seven
            // iframes, and hsstr9 then removes whichever iframe is second at that point.
            String hsstr2 = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr3 = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr4 = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr5 = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr7 = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr8 = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr9 = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[1];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr10 = "javascript:var adDiv=document.getElementsByTagName(\"header\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr21 = "javascript:var adDiv=document.getElementsByClassName(\"y7-header-bar\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr22 = "javascript:var adDiv=document.getElementsByClassName(\"ui-navigator\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr23 = "javascript:var adDiv=document.getElementsByClassName(\"mui-bar mui-bar-nav y7-header\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr25 = "javascript:var adDiv=document.getElementsByClassName(\"o-btn w h40 mt8 font16\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr29 = "javascript:var adDiv=document.getElementsByClassName(\"tc\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr26 = "javascript:var adDiv=document.getElementsByClassName(\"tc\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr27 = "javascript:var adDiv=document.getElementsByClassName(\"top\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr28 = "javascript:var adDiv=document.getElementsByClassName(\"pic_row\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            // Loops over the center collection instead of taking a single index.
            String hsstr31 = "javascript:var adDiv=document.getElementsByTagName(\"center\"); " +
                    "for (var i = 0;i<adDiv.length;i++){adDiv[i].parentNode.removeChild(adDiv[i])}";
            String hsstr34 = "javascript:var adDiv=document.getElementsByTagName(\"pos\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr35 = "javascript:var adDiv=document.getElementsByTagName(\"box_now_a\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            // These run in the order 36, 37, 38. With six sections s0 to s5, index 4 removes s4,
            // then index 3 removes s3, then index 3 again removes s5. The original fourth to sixth
            // sections are gone.
            String hsstr36 = "javascript:var adDiv=document.getElementsByTagName(\"section\")[4];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr37 = "javascript:var adDiv=document.getElementsByTagName(\"section\")[3];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr38 = "javascript:var adDiv=document.getElementsByTagName(\"section\")[3];" +
                    "adDiv.parentNode.removeChild(adDiv)";

            String hsstr39 = "javascript:var adDiv=document.getElementsByTagName(\"button\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr44 = "javascript:var adDiv=document.getElementsByTagName(\"button\")[0];" +

                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr40 = "javascript:var adDiv=document.getElementsByClassName(\"homepage-top\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";

            String hsstr43 = "javascript:var adDiv=document.getElementsByClassName(\"interlink\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr42 = "javascript:var adDiv=document.getElementsByClassName(\"nav2\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr45 = "javascript:var adDiv=document.getElementsByClassName(\"all_menu_class\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            // The four identical tit scripts remove up to the first four elements with that class,
            // one per call, in the same way as the repeated iframe scripts.
            String hsstr46 = "javascript:var adDiv=document.getElementsByClassName(\"tit\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr47 = "javascript:var adDiv=document.getElementsByClassName(\"tit\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr48 = "javascript:var adDiv=document.getElementsByClassName(\"tit\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr49 = "javascript:var adDiv=document.getElementsByClassName(\"tit\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr50 = "javascript:var adDiv=document.getElementsByClassName(\"downloadlayer\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr51 = "javascript:var adDiv=document.getElementsByClassName(\"nav-z\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            String hsstr52 = "javascript:var adDiv=document.getElementsByClassName(\"tab-zlt\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)";
            // Each javascript: URL passed to loadUrl runs as a separate script in the current
            // page. If a selector has no match, adDiv is undefined and reading parentNode throws,
            // but only that script stops; later calls still run. Scripts run in the order of these
            // calls, not in the numeric order of their names. That order matters wherever indices
            // shift after earlier removals.
            mAgentWeb.getWebCreator().getWebView().loadUrl(js);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr2);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr3);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr4);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr5);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr7);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr8);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr9);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr21);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr22);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr23);

            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr10);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr25);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr29);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr26);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr27);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr28);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr31);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr34);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr35);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr36);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr37);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr38);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr40);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr42);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr43);

            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr39);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr44);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr45);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr46);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr47);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr48);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr49);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr50);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr51);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr52);
            loadingLayout.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only the base behaviour runs. Main-frame failures are covered by the error layout
            // passed to setMainFrameErrorView in onCreateView.
            super.onReceivedError(view, errorCode, description, failingUrl);

        }
    };
    private WebChromeClient mWebChromeClient = new WebChromeClient(){

        // Does nothing with the progress value; the loading overlay is driven by the page
        // callbacks instead.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The received title is not used; only the base behaviour runs.
            super.onReceivedTitle(view, title);

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // loadingLayout must be assigned before go() starts loading, because onPageStarted and
        // onPageFinished use it.
        View view = inflater.inflate(R.layout.homenglayout,container,false);
        // These lookups must happen before the AgentWeb is built, because go() at the end of the
        // chain starts the load that fires the callbacks.
        mLinearLayout = view.findViewById(R.id.container);
        loadingLayout= view.findViewById(R.id.rl_loadding);
        loadingIndicator=view.findViewById(R.id.loadding);
        // The indicator is started once here and left running. Whether it is visible depends only
        // on the visibility of its parent loadingLayout.
        loadingIndicator.show();

        // Attaches the WebView inside mLinearLayout and installs the two clients above. go() then
        // loads START_URL, which sends the first page events through mWebViewClient.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout,
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator()//使用默认进度条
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

        return  view;
    }

    @Override
    public void onDestroyView() {
        // Destroys the WebView before the base class tears down the view. mAgentWeb still refers
        // to the destroyed WebView afterwards, so nothing may use it until onCreateView builds a
        // new AgentWeb.
        mAgentWeb.getWebCreator().getWebView().destroy();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Only forwards to the base class; all view and WebView setup is done earlier in
        // onCreateView.
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        // Only forwards to the base class; the fragment keeps no reference to the context and uses
        // getActivity() when it needs one.
        super.onAttach(context);
    }
}
