/*
 * Hosts an AgentWeb page for the address given in the "url" argument and hands navigations to
 * other addresses over to WebviewOneActivity. When a page finishes loading, it runs ADFilterTool's
 * script and then a fixed series of javascript: URLs, each of which deletes one DOM element found
 * by tag or class. It then hides the loading overlay after a short delay. START_URL, set in
 * onCreateView, is also the value the WebViewClient compares each navigation against.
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

public class CommonChildFragment extends Fragment {
    AVLoadingIndicatorView loadingIndicator;
    RelativeLayout loadingLayout;
    protected AgentWeb mAgentWeb;
    private LinearLayout mLinearLayout;

    /**
     * Overwritten in onCreateView with the "url" argument before any page loads.
     */
    public String START_URL="http://m.bifenlive.com/basketball.php";
    private String mTitle = "https://m.auto.sohu.com/?v=3&partner=ucyingyong";

    /**
     * A fragment made with this constructor needs a "url" argument set before its view is created,
     * since onCreateView reads that argument.
     */
    public CommonChildFragment() {
    }

    /**
     * Sets the "url" argument that onCreateView reads.
     */
    public CommonChildFragment(String url) {
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.commonchildpagelayout,container,false);

        // Setting the field here, before go(), matters: shouldOverrideUrlLoading compares
        // navigations against this same value.
        START_URL=getArguments().getString("url");
        mLinearLayout =view.findViewById(R.id.container);
        loadingLayout =view.findViewById(R.id.rl_loadding);
        loadingIndicator =view.findViewById(R.id.loadding);
        // The indicator starts visible; the page callbacks below then show and hide its parent
        // layout.
        loadingIndicator.show();
        // Builds the web view inside mLinearLayout with this fragment's two clients, a custom
        // error page and a WebLayout, then loads START_URL. Both client fields already exist at
        // this point, because field initializers run when the fragment is constructed.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout,
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page,-1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .setWebLayout(new WebLayout(getActivity()))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(START_URL);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed along with the view, so mAgentWeb cannot be used again until
        // onCreateView builds a new one.
        mAgentWeb.getWebCreator().getWebView().destroy();
        super.onDestroyView();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    private WebViewClient mWebViewClient = new WebViewClient(){


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the address itself, so only START_URL
            // loads in place, and a tapped link to another page opens in WebviewOneActivity
            // instead.
            boolean result = false;
            // This is an exact string comparison, so START_URL with an extra query parameter or a
            // trailing slash counts as a different page and is handed off.
            if (!url.equals(START_URL)){
                result = true;
                Intent i = new Intent(getActivity(),WebviewOneActivity.class);
                i.putExtra("url",url);
                startActivity(i);

            }
            return result;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.e("shoudddd","dasdasdasdas");
            // In the platform WebViewClient, super forwards to the String overload above, so
            // request-based navigations still reach the START_URL check.
            return super.shouldOverrideUrlLoading(view, request);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shows the overlay at every page start, including reloads of START_URL.
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            Log.e("adJs", "dasdasdasdadsadad");
            // The helper's script is built from the activity and is loaded first, ahead of the
            // fixed removals below.
            String js= ADFilterTool.getClearAdDivJs(getActivity());

            Log.v("adJs",js);

            Log.v("adJs",js);
// 移除廣告dom
            String hsstr="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";

            // Each script takes the element at one index of a live collection and removes it, so
            // running a [0] script again removes the next match. hsstr and its six identical
            // copies remove up to the first seven iframes, and hsstr9 then takes what was
            // originally the ninth iframe.
            String hsstr2="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr3="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr4="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr5="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr7="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr8="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr9="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[1];adDiv.parentNode.removeChild(adDiv)";
            String hsstr10="javascript:var adDiv=document.getElementsByTagName(\"header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr21="javascript:var adDiv=document.getElementsByClassName(\"y7-header-bar\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr22="javascript:var adDiv=document.getElementsByClassName(\"ui-navigator\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr23="javascript:var adDiv=document.getElementsByClassName(\"mui-bar mui-bar-nav y7-header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr25="javascript:var adDiv=document.getElementsByClassName(\"o-btn w h40 mt8 font16\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr29="javascript:var adDiv=document.getElementsByClassName(\"tc\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr26="javascript:var adDiv=document.getElementsByClassName(\"tc\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr27="javascript:var adDiv=document.getElementsByClassName(\"top\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr28="javascript:var adDiv=document.getElementsByClassName(\"pic_row\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr31="javascript:var adDiv=document.getElementsByTagName(\"center\"); for (var i = 0;i<adDiv.length;i++){adDiv[i].parentNode.removeChild(adDiv[i])}";
            String hsstr34="javascript:var adDiv=document.getElementsByTagName(\"pos\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr35="javascript:var adDiv=document.getElementsByTagName(\"box_now_a\")[0];adDiv.parentNode.removeChild(adDiv)";
            // Order matters here: hsstr36 removes the fifth section, then hsstr37 and hsstr38 each
            // take index 3, removing the fourth section and then the one that was originally
            // sixth.
            String hsstr36="javascript:var adDiv=document.getElementsByTagName(\"section\")[4];adDiv.parentNode.removeChild(adDiv)";
           String hsstr37="javascript:var adDiv=document.getElementsByTagName(\"section\")[3];adDiv.parentNode.removeChild(adDiv)";
            String hsstr38="javascript:var adDiv=document.getElementsByTagName(\"section\")[3];adDiv.parentNode.removeChild(adDiv)";
            String hsstr39="javascript:var adDiv=document.getElementsByTagName(\"button\")[0];adDiv.parentNode.removeChild(adDiv)";
            // Together with hsstr39, this removes up to the first two button elements.
            String hsstr44="javascript:var adDiv=document.getElementsByTagName(\"button\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr40="javascript:var adDiv=document.getElementsByClassName(\"breadcrumbs\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr43="javascript:var adDiv=document.getElementsByClassName(\"interlink\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr42="javascript:var adDiv=document.getElementsByClassName(\"nav2\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr45="javascript:var adDiv=document.getElementsByClassName(\"all_menu_class\")[0];adDiv.parentNode.removeChild(adDiv)";
            // These four identical scripts remove up to the first four elements with class "tit",
            // one per run.
            String hsstr46="javascript:var adDiv=document.getElementsByClassName(\"tit\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr47="javascript:var adDiv=document.getElementsByClassName(\"tit\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr48="javascript:var adDiv=document.getElementsByClassName(\"tit\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr49="javascript:var adDiv=document.getElementsByClassName(\"tit\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr50="javascript:var adDiv=document.getElementsByClassName(\"downloadlayer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr51="javascript:var adDiv=document.getElementsByClassName(\"nav-z\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr52="javascript:var adDiv=document.getElementsByClassName(\"slide-wrap\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr53="javascript:var adDiv=document.getElementsByClassName(\"hd\")[0];adDiv.parentNode.removeChild(adDiv)";





                // Each script goes through loadUrl on the same WebView in turn and acts on the DOM
                // as the scripts before it left it. If no element matches, that one script throws
                // and removes nothing, but the later scripts still run.
                mAgentWeb.getWebCreator().getWebView().loadUrl( js);
               mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr2);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr3);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr4);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr5);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr7);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr8);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr9);

            // These scripts run in the order listed here, not the order they are declared in;
            // hsstr10, for example, runs after hsstr23.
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
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr53);


            // Posting through loadingLayout hides the overlay 300 ms after the scripts are queued,
            // not at once, and runs the hide on the UI thread.
            loadingLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingLayout.setVisibility(View.GONE);
                }
            },300);


        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }

    };
    /**
     * onProgressChanged does nothing and onReceivedTitle only calls super, so progress and title
     * changes have no effect here.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    };

}
