/*
 * Turns the adBlockDiv string array into a single javascript: URL that a WebView can load to
 * delete those elements from the page it is showing.
 */
package com.valnedor.vqiyifactor.untils;

import android.content.Context;

import com.valnedor.vqiyifactor.R;

/**
 * Builds the script that strips the ad containers listed in R.array.adBlockDiv.
 */
public class ADFilterTool {
    /**
     * A javascript: URL that removes every element whose id the list names, passing over ids the
     * page lacks.
     */
    public static String getClearAdDivJs(Context context) {
        String[] adDivs = context.getResources().getStringArray(R.array.adBlockDiv);
        StringBuilder js = new StringBuilder("javascript:");
        // Each id gets its own numbered variable, adDiv0, adDiv1 and so on, so the statements in
        // the one script do not clash. With two ids the result holds the adDiv0 lookup and
        // removal, then adDiv1's, in array order. An empty array yields only the "javascript:"
        // prefix.
        for (int i = 0; i < adDivs.length; i++) {
            js.append("var adDiv").append(i).append("=document.getElementById('").append(adDivs[i]).append("');")
                    .append("if(adDiv").append(i).append("!=null)adDiv").append(i)
                    .append(".parentNode.removeChild(adDiv").append(i).append(");");
        }
        return js.toString();
    }
}
