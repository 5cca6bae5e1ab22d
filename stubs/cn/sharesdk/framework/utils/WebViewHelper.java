// Stand-in for ShareSDK's WebViewHelper: basic WebView settings.
package cn.sharesdk.framework.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewHelper {
    public static void configure(WebView webView, boolean javaScriptEnabled) {
        webView.getSettings().setJavaScriptEnabled(javaScriptEnabled);
        webView.setWebViewClient(new WebViewClient());
    }
}
