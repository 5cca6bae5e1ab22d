/*
 * Opens the page named by the "Url" extra in a WebView under a title bar tinted from the saved
 * ThemeColor preference, with a back image that closes the screen. onCreate loads the preferences
 * and the URL before calling initViews, which finds the views. It then calls findViews, which
 * applies the WebView settings, loads the page when the network is up and registers the handlers.
 * Navigation is split several ways: video links, .apk links and downloads go out to other apps;
 * links containing both SnapUp and GoodsID start an order after a login check; all remaining links
 * stay in this view. The order path picks ChenbiOrder or BindPhoneDialog from the stored IsTemp
 * value.
 */
package com.raltetix.news.xingsharb.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.util.BindPhoneDialog;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.view.MyToast;
import com.totyu.lib.util.LogHelper;

public class WebXuChengBi extends BaseActivity {
    private static final String TAG = "WebXuChengBi";
    private ImageView back;
    private FrameLayout titleBg;

    private String mLinkUrl;//链接
    private WebView mWebService;
    /**
     * Taken from preferences with a default of 0, the value that selects the direct order screen.
     */
    private int IsTemp;
    /**
     * Holds the id cut from the most recent order link and is sent on as the "GoodsID" extra.
     */
    private String GoodsID;
    private SharedPreferences settings;
    private String themeColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.webshan_cb);
        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        // The default colour is used only when ThemeColor was never saved; a stored value that
        // Color.parseColor rejects makes initViews throw.
        themeColor = settings.getString("ThemeColor", "#e76414");
        IsTemp = settings.getInt("IsTemp",0);
        mLinkUrl = getIntent().getStringExtra("Url");
        LogHelper.d(TAG, mLinkUrl + "<<");
        // Order matters: findViews reads mWebService, which initViews assigns.
        initViews();
        findViews();
    }

    private void initViews() {
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        back = (ImageView) findViewById(R.id.webshan_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WebXuChengBi.this.finish();
            }
        });
        mWebService = (WebView) findViewById(R.id.web_servicef);
    }

    private void findViews() {
        //支持js
        WebSettings webSettings = mWebService.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);//自适应屏幕
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        // Without a connection only the toast appears; the WebView stays blank but is still fully
        // configured.
        if (!NetUtils.isConnected(getApplicationContext())){
            MyToast.showToast(this, "网络不给力！").show();
        }else {
            mWebService.loadUrl(mLinkUrl);
        }

        LogHelper.d(TAG, mLinkUrl + ">走loadUrl>mLinkUrl");

        // Sends every download URL straight to a view intent, leaving the choice of app to the
        // system; the other callback arguments are ignored.
        mWebService.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        mWebService.setWebViewClient(new WebViewClient() {

            // Returns false after launching an external app for URLs ending in .mp4/.MP4 or
            // .apk/.APK, so the WebView continues that load too. Other URLs return true, being
            // either handled as an order or reloaded here through loadUrl. Mixed-case endings such
            // as ".Mp4" fall through to the last branch.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {// 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，则返回true,否则返回false
                boolean b = false;
                if (url.endsWith(".mp4") || url.endsWith(".MP4")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "video/*");//普通视频
                    startActivity(intent);
                } else if (url.endsWith(".apk")|| url.endsWith(".APK")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    if (url.contains("SnapUp") && url.contains("GoodsID")){
                        b = true;
                        // Everything after the last '=' is the id: "...GoodsID=7" gives "7", and a
                        // URL with no '=' yields the whole string because lastIndexOf returns -1.
                        int i1 = url.lastIndexOf("=");//截取
                        int i2 = url.length();
                        GoodsID = url.substring(i1+1,i2);
                        // Request code 0 goes to the login screen; a false result leaves the page
                        // where it is without opening the order.
                        boolean ressLogin = isLogin(0);
                        if (ressLogin){
                            if (IsTemp == 0) {
                                Intent intent_bi = new Intent(WebXuChengBi.this, ChenbiOrder.class);
                                intent_bi.putExtra("GoodsID", GoodsID);
                                WebXuChengBi.this.startActivity(intent_bi);
                            }else{
                                final BindPhoneDialog dialog = new BindPhoneDialog(WebXuChengBi.this);
                                dialog.showDialog();
                            }
                        }

                    }else {
                        b = true;
                        view.loadUrl(url);
                    }
                }
                return b;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        mWebService.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    /**
     * Logged in means a non-null, non-empty session id from AppContents; otherwise LoginActivity
     * is started for result with the push-up animation and false is returned.
     */
    private boolean isLogin(int _requestCode) {
        if (AppContents.getUserInfo().getSessionId() == null
                || AppContents.getUserInfo().getSessionId().length() <= 0) {
            Intent it = new Intent(this, LoginActivity.class);
            startActivityForResult(it, _requestCode);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return false;
        } else {
            return true;
        }
    }
}
