/*
 * Shows a web page inside an AgentWeb container and strips elements from each page it loads.
 * onCreateView inflates the layout, shows the loading indicator, builds AgentWeb around the two
 * client fields and loads START_URL. The WebViewClient sends any navigation to a URL other than
 * START_URL to WebviewOneActivity with an "url" extra. When a page starts loading it shows
 * loadingLayout. When the page finishes it injects a script from ADFilterTool and a fixed series
 * of javascript: URLs that remove elements, then hides the overlay 300 ms later. onDestroyView
 * destroys the WebView that AgentWeb created.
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

public class HomePageFragment extends Fragment {

    /**
     * START_URL is both the first page loaded and the only URL that the string overload of
     * shouldOverrideUrlLoading lets load in place. The test uses exact equals, so a URL that
     * differs only by a trailing slash or a query string counts as a different page.
     */
    public String START_URL = "http://m.ssports.iqiyi.com/data.html";
    private LinearLayout mLinearLayout;

    private String mTitle = "https://m.auto.sohu.com/?v=3&partner=ucyingyong";
    protected AgentWeb mAgentWeb;
    /**
     * Both views are bound in onCreateView. The client callbacks use loadingLayout, so page events
     * are only expected after the view has been created.
     */
    RelativeLayout loadingLayout;
    AVLoadingIndicatorView loadingIndicator;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    View view=inflater.inflate(R.layout.homepagelayout,container,false);
        mLinearLayout = view.findViewById(R.id.container);
        loadingLayout=view.findViewById(R.id.rl_loadding);
        loadingIndicator=view.findViewById(R.id.loadding);
        // The indicator is started once here. Later show and hide steps change only
        // loadingLayout's visibility and never call the indicator again.
        loadingIndicator.show();
        // The client fields are initialised when the fragment is constructed, so they already
        // exist when this chain passes them in. go(START_URL) starts the first load as the last
        // step.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout,
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams
                .useDefaultIndicator()// 使用默认进度条


                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)//参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)

                .setWebLayout(new WebLayout(getActivity()))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用


                .interceptUnkownUrl()

                .createAgentWeb()
                .ready()
                .go(START_URL);

        return  view;
    }

    @Override
    public void onDestroyView() {
        // This runs before super and depends on mAgentWeb having been set in onCreateView.
        mAgentWeb.getWebCreator().getWebView().destroy();
        super.onDestroyView();
    }
    private WebViewClient mWebViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean intercept = false;
            // Example: a link to START_URL itself returns false, so the WebView loads it in place.
            // Any other link returns true, so this WebView stays on its page and
            // WebviewOneActivity opens the target from the "url" extra.
            if(!url.equals(START_URL)){
                intercept=true;
                Intent intent=new Intent(getActivity(),WebviewOneActivity.class);
                intent.putExtra("url",url);
                startActivity(intent);
            }

            return intercept;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // This overload only logs and defers to the framework default. That default delegates
            // to the string overload, so the redirect rule above still applies on newer API
            // levels.
            Log.e("shoudddd","dasdasdasdas");
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // This runs for every page start, including pages this WebView loads in place, so the
            // overlay reappears on each load.
            super.onPageStarted(view, url, favicon);
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("adJs","dasdasdasdadsadad");
            // The ADFilterTool script is built from the activity context and is injected before
            // every other script.
            String adJs=ADFilterTool.getClearAdDivJs(getActivity());
            Log.v("adJs",adJs);
            Log.v("adJs",adJs);
            // Scripts that strip ad, header and navigation elements from the loaded page
            String adScript1="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            // The identical index-0 iframe scripts each remove whatever is first at that moment.
            // Seven runs therefore remove up to seven iframes in turn, and adScript9 then removes
            // the second iframe that remains.
            String adScript2="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String adScript3="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String adScript4="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String adScript5="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String adScript7="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String adScript8="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String adScript9="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[1];adDiv.parentNode.removeChild(adDiv)";
            String adScript10="javascript:var adDiv=document.getElementsByTagName(\"header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String adScript21="javascript:var adDiv=document.getElementsByClassName(\"y7-header-bar\")[0];adDiv.parentNode.removeChild(adDiv)";
            String adScript22="javascript:var adDiv=document.getElementsByClassName(\"ui-navigator\")[0];adDiv.parentNode.removeChild(adDiv)";
            String adScript23="javascript:var adDiv=document.getElementsByClassName(\"mui-bar mui-bar-nav y7-header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String adScript25="javascript:var adDiv=document.getElementsByClassName(\"o-btn w h40 mt8 font16\")[0];adDiv.parentNode.removeChild(adDiv)";

            String adScript29="javascript:var adDiv=document.getElementsByClassName(\"tc\")[0];adDiv.parentNode.removeChild(adDiv)";
            String adScript26="javascript:var adDiv=document.getElementsByClassName(\"tc\")[0];adDiv.parentNode.removeChild(adDiv)";
            String adScript27="javascript:var adDiv=document.getElementsByClassName(\"top\")[0];adDiv.parentNode.removeChild(adDiv)";
            String adScript28="javascript:var adDiv=document.getElementsByClassName(\"pic_row\")[0];adDiv.parentNode.removeChild(adDiv)";
            // Unlike the other scripts, this one loops over the matched collection instead of
            // removing one fixed index.
            String adScript31="javascript:var adDiv=document.getElementsByTagName(\"center\"); for (var i = 0;i<adDiv.length;i++){adDiv[i].parentNode.removeChild(adDiv[i])}";

            String adScript34="javascript:var adDiv=document.getElementsByTagName(\"pos\")[0];adDiv.parentNode.removeChild(adDiv)";
            String adScript35="javascript:var adDiv=document.getElementsByTagName(\"box_now_a\")[0];adDiv.parentNode.removeChild(adDiv)";
            // The section scripts depend on their run order. With sections s0 to s6, removing
            // index 4 drops s4. Index 3 then drops s3, and index 3 again drops s5.
            String adScript36="javascript:var adDiv=document.getElementsByTagName(\"section\")[4];adDiv.parentNode.removeChild(adDiv)";
            String adScript37="javascript:var adDiv=document.getElementsByTagName(\"section\")[3];adDiv.parentNode.removeChild(adDiv)";
            String adScript38="javascript:var adDiv=document.getElementsByTagName(\"section\")[3];adDiv.parentNode.removeChild(adDiv)";
            String adScript39="javascript:var adDiv=document.getElementsByTagName(\"button\")[0];adDiv.parentNode.removeChild(adDiv)";
            String adScript44="javascript:var adDiv=document.getElementsByTagName(\"button\")[0];adDiv.parentNode.removeChild(adDiv)";
            String adScript40="javascript:var adDiv=document.getElementsByClassName(\"swiper-container\")[0];adDiv.parentNode.removeChild(adDiv)";
            String adScript43="javascript:var adDiv=document.getElementsByClassName(\"homepage-top\")[0];adDiv.parentNode.removeChild(adDiv)";
            String adScript42="javascript:var adDiv=document.getElementsByClassName(\"nav2\")[0];adDiv.parentNode.removeChild(adDiv)";
            String adScript45="javascript:var adDiv=document.getElementsByClassName(\"all_menu_class\")[0];adDiv.parentNode.removeChild(adDiv)";
            String adScript46="javascript:var adDiv=document.getElementsByClassName(\"tit\")[0];adDiv.parentNode.removeChild(adDiv)";
            // Like the repeated iframe scripts, these four identical "tit" scripts remove up to
            // four such elements one after another.
            String adScript47="javascript:var adDiv=document.getElementsByClassName(\"tit\")[0];adDiv.parentNode.removeChild(adDiv)";
            String adScript48="javascript:var adDiv=document.getElementsByClassName(\"tit\")[0];adDiv.parentNode.removeChild(adDiv)";
            String adScript49="javascript:var adDiv=document.getElementsByClassName(\"tit\")[0];adDiv.parentNode.removeChild(adDiv)";
            String adScript50="javascript:var adDiv=document.getElementsByClassName(\"downloadlayer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String adScript51="javascript:var adDiv=document.getElementsByClassName(\"nav-z\")[0];adDiv.parentNode.removeChild(adDiv)";

            // These calls run in their own order, not the order the strings are declared; for
            // example, adScript10 runs after adScript23. Because each removal shifts later
            // indices, reordering or dropping a call changes which elements disappear.
            mAgentWeb.getWebCreator().getWebView().loadUrl(adJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript1);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript2);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript3);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript4);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript5);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript7);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript8);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript9);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript21);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript22);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript23);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript10);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript25);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript29);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript26);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript27);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript28);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript31);

            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript34);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript35);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript36);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript37);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript38);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript40);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript42);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript43);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript39);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript44);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript45);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript46);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript47);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript48);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript49);

            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript50);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adScript51);

            // The delay gives the injected scripts a short window before the page is revealed. The
            // runnable is posted on loadingLayout, so it runs on the UI thread.
            loadingLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingLayout.setVisibility(View.GONE);
                }
            }, 300);

        }

        // This only forwards to super. The error page set through setMainFrameErrorView in
        // onCreateView is what shows on load failure.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    };

    /**
     * Neither callback does more than the framework default. Progress is shown by AgentWeb's
     * default indicator, and titles are not used.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            //当前网页加载的进度

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            //网页加载的标题
        }
    };

    /**
     * This only calls super. All view and AgentWeb setup happens in onCreateView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Attaching only calls super. getActivity, used by the clients, returns the activity once this
     * has run.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
