/*
 * Fills the base fragment's body with a full-size WebView that loads the LoadWebUrl argument, with
 * the top and bottom bars hidden. The progress layout stays up until the single completion flag is
 * set, either at once when the URL is empty or when the page finishes loading. Links tapped in the
 * page are not followed in place: tel links open the dialer, xcx links go to callXcx, and all
 * others open OutWebViewGen. The WebView is paused, resumed and destroyed along with the fragment.
 */
package com.raltetix.news.xingsharb.Gen.DefaultPages;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.raltetix.news.xingsharb.Gen.BaseFragment;
import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.StringUtils;

/**
 * 网页栏目（LoadDocumentNewsMode == 4）：在页内显示栏目的 LoadWebUrl
 */
public class TopNewsDailyIndexWebViewFragment extends BaseFragment {
    private WebView webView;
    private String loadWebUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs first, because the later steps use rootView and the base fragment's bar and body
        // layouts.
        setFrameMainContentView(inflater, container, savedInstanceState);
        initParamData();
        initView();
        // One slot, where index 0 marks the page load; it is created before the progress layout is
        // shown and before initWebView can set it.
        loadCompleteFlagArr = new Boolean[]{false};
        displayProgressLayout();
        initWebView();
        return rootView;
    }

    private void initParamData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            loadWebUrl = bundle.getString("LoadWebUrl");
        }
    }

    private void initView() {
        topBarLayout.setVisibility(View.GONE);
        bottomBarLayout.setVisibility(View.GONE);
        webView = new WebView(base_context);
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bodyLayout.addView(webView);
    }

    private void initWebView() {
        // With no URL nothing loads, so completion is marked at once; otherwise the progress
        // layout would stay visible.
        if (StringUtils.isNull(loadWebUrl)) {
            setCompleteFlag(0, true);
            hiddenProgressLayout();
            return;
        }
        String post_url = loadWebUrl;
        // Only URLs on the configured site get parameters attached by DeviceInfoHelper; URLs on
        // other hosts are loaded as given.
        if (loadWebUrl.startsWith(getString(R.string.config_site_url))) {
            post_url = DeviceInfoHelper.getInstance().attachForPublic(post_url);
        }
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(true);

        webView.setWebViewClient(new WebViewClient() {
            // 页内链接另开页面
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is intercepted; returning true below keeps the WebView on its
                // current page.
                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                } else if (url.startsWith("xcx:")) {
                    callXcx(url);
                } else {
                    Intent intent = new Intent(base_context, OutWebViewGen.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    // The external page receives an empty name, so only the url identifies the
                    // link.
                    bundle.putString("name", "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Completes slot 0 and hides the progress layout once the page has finished
                // loading.
                setCompleteFlag(0, true);
                hiddenProgressLayout();
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(post_url);
    }

    @Override
    public void onPause() {
        if (webView != null) webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (webView != null) webView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The fragment's own teardown runs before the WebView is destroyed.
        super.onDestroy();
        if (webView != null) webView.destroy();
    }
}
