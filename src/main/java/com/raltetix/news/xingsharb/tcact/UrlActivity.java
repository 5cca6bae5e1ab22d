/*
 * Shows a web link passed in by Intent inside a WebView, under a title bar tinted with a color
 * saved in preferences. The WebViewClient sends each link the page opens to one of four places:
 * video and .apk links go to system apps, two link patterns open native screens, and all others
 * load in the same WebView. When a page on the same host as the start link finishes loading, the
 * user name, session and device id are passed to the page's SetConfig JavaScript function. The
 * collect button first checks for a session, then posts a collection request on a background task.
 */
package com.raltetix.news.xingsharb.tcact;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.tcparam.GetSelectParam;
import com.raltetix.news.xingsharb.tcparam.GetSelectResult;
import com.raltetix.news.xingsharb.util.UrlParamsUtil;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnSingleClickListener;

import java.net.URL;
import org.json.JSONObject;

/**
 * 链接界面
 * 
 */
public class UrlActivity extends BaseActivity {

    private static final String TAG = "UrlActivity";

    /**
     * Opened once in onCreate and read only for the theme color.
     */
    private SharedPreferences settings;

    private WebView mWebService;

    private FrameLayout titleBg;

    private ImageView H5_url_back;

    private ImageView h5_url_select;

    /**
     * Loaded first in initViews and used in onPageFinished as the host that decides whether page
     * scripts get the session data.
     */
    private String mLinkUrl;// 链接url

    private int max;

    /**
     * Shop id from the "shopId" extra, or -1 when absent; sent as the collection target and passed
     * on to MoreCommentActivity.
     */
    private int id;

    private ImageView h5_url_share;

    private String themeColor;

    private String link_url;

    /**
     * Order matters: themeColor must be read before findViews parses it, and mLinkUrl before
     * initViews loads it.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.urllinkst);
        settings = getSharedPreferences("PrefsFile",
                Context.MODE_PRIVATE);
        themeColor = settings.getString("ThemeColor",
                "#e76414");
        mLinkUrl = getIntent().getStringExtra("INTENT_LINK_URL");
        id = getIntent().getIntExtra("shopId", -1);
        LogHelper.d(TAG, mLinkUrl + ">>hhhhhhhhhhhhhh");
        findViews();
        initViews();
    }

    private boolean openLoginIfLoggedOut(int code) {
        if (AppContents.getUserInfo().getSessionId() == null
                || AppContents.getUserInfo().getSessionId().length() <= 0) {

            Intent it = new Intent(UrlActivity.this, LoginActivity.class);
            startActivityForResult(it, code);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

        }
        return true;// 无论是否登录都返回true
    }

    /**
     * 取得画面的控件
     */
    private void findViews() {

        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            titleBg.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            titleBg.getLayoutParams().height = 130;
        }
        // Color.parseColor throws IllegalArgumentException on a malformed string, so a stored
        // ThemeColor must be a valid color such as the "#e76414" default.
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        /** 浏览器 */
        mWebService = (WebView) findViewById(R.id.web_service);
        /** 返回按钮 */
        H5_url_back = (ImageView) findViewById(R.id.h5_back);
        /** 收藏按钮 */
        h5_url_select = (ImageView) findViewById(R.id.h5_select);
        /** 分享按钮 */
        h5_url_share = (ImageView) findViewById(R.id.h5_share);
    }

    /**
     *事件初始化
     */
    private void initViews() {
        // 返回按钮
        H5_url_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
            }
        });
        h5_url_select.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                collection();
            }
        });

        WebSettings webSettings = mWebService.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        // Wide viewport plus overview mode lay the page out at its declared width and zoom out so
        // it fits the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 设置默认缩放方式为MEDIUM
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        mWebService.loadUrl(mLinkUrl);
        LogHelper.d(TAG, mLinkUrl + ">走loadUrl>mLinkUrl");

        mWebService.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {
                // Downloads are not handled in the app; the URL goes to whichever app answers
                // ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // WebViewClient类主要是帮助WebView处理各种通知、请求事件的。
        mWebService.setWebViewClient(new WebViewClient() {
            // 在WebView中而不是默认浏览器中显示页面
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself; it stays false for the
                // .mp4 and .apk branches and becomes true only for the other branches.
                boolean flag = false;
                // .mp4结尾的视频地址交给系统播放器
                if (url.endsWith(".mp4") || url.endsWith(".MP4")) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(Uri.parse(url), "video/*");
                    startActivity(intent);
                } else {
                    if (url.endsWith(".apk") || url.endsWith(".APK")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else {

                        if (url.contains("SnapUp")
                                && url.contains("GoodsID")) {

                            // The goods id is everything after the last '=', e.g.
                            // ".../SnapUp?GoodsID=57" gives "57" and then 57, so GoodsID must be
                            // the final, numeric parameter.
                            int t1 = url.lastIndexOf("=");
                            int t2 = url.length();
                            String GoodsID = url.substring(t1 + 1, t2);
                            LogHelper.d(TAG, url + ">>111111111111111");
                            Intent intent = new Intent(
                                    getApplicationContext(),
                                    OrderActivity.class);

                            intent.putExtra("promotions_Idx", Integer.parseInt(GoodsID));
                            startActivity(intent);
                        } else if (url.contains("MoreComments")
                                && url.contains("Type")) {
                            Intent itens = new Intent(
                                    UrlActivity.this, MoreCommentActivity.class);
                            // The comments screen gets this activity's shop id, not anything
                            // parsed from the URL.
                            itens.putExtra("Id", id);
                            startActivity(itens);

                        } else {
                            // Loading here keeps ordinary links inside this WebView instead of the
                            // default browser.
                            view.loadUrl(url);
                        }
                        flag = true;
                    }
                }
                return flag;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Session data is pushed only when UrlParamsUtil.isSameHost accepts the finished
                // URL against the start link, and again on every such page load.
                if (UrlParamsUtil.isSameHost(url, mLinkUrl)) {
                    setVoteConfig();
                }
            }

            // 加载错误的时候回调
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }

        });
        mWebService.setWebChromeClient(new WebChromeClient() {
            // 当WebView加载之后，返回 HTML 页面的标题 Title
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }

        });

    }

    /**
     * 点击收藏按钮
     * 
     */
    protected void collection() {
        // When there is no session, isLogin has already opened the login screen and nothing is
        // posted; the user must tap collect again after logging in.
        boolean flag = isLogin();
        if (flag == true) {
            // 执行收藏的接口
            GetSelectTask task = new GetSelectTask();
            task.execute();
        }
    }

    /**
     * 判断是否登陆，未登录时跳转到登录界面
     * 
     * @return 是否已登录
     */
    private boolean isLogin() {
        // A null or empty session id counts as logged out; LoginActivity is started with request
        // code 0 and false is returned at once, without waiting for the login result.
        boolean falg = false;
        if (AppContents.getUserInfo().getSessionId() == null
                || AppContents.getUserInfo().getSessionId().length() <= 0) {

            Intent it = new Intent(UrlActivity.this, LoginActivity.class);
            startActivityForResult(it, 0);
            // 页面切换效果
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

        } else {
            falg = true;
        }
        return falg;
    }
    /** 收藏接口 */
    private class GetSelectTask extends AsyncTask<URL, Void, GetSelectResult> {

        @Override
        protected GetSelectResult doInBackground(URL... arg0) {
            // Collection type 1 with the shop id as a string target index, so a missing extra
            // sends "-1".
            GetSelectParam param = new GetSelectParam();
            param.setTypeValue(1L);
            param.setTypeIndex(String.valueOf(id));
            param.setUserIdx(AppContents.getUserInfo().getUserName());
            param.setToken(AppContents.getUserInfo().getSessionId());
            param.setDeviceKey(getDeviceId_2());
            JSONAccessor accessor = new JSONAccessor(UrlActivity.this,
                    1);
            // Runs on the AsyncTask worker thread, so the blocking HTTP call stays off the UI
            // thread.
            GetSelectResult result = accessor.execute(
                    "http://cms.example/api/Article/PostCollection", param, GetSelectResult.class);
            return result;
        }

        protected void onPostExecute(GetSelectResult result) {
            super.onPostExecute(result);
        }

    }
    
    /**
     * Calls the page's SetConfig(user, session, deviceId) by loading a javascript: URL;
     * JSONObject.quote wraps each value in double quotes and escapes quotes and backslashes, so a
     * name like a"b is passed as "a\"b" without breaking the script, and a null session becomes
     * the text "null" through String.valueOf.
     */
    private void setVoteConfig() {

        String strUser = String.valueOf(AppContents.getUserInfo().getUserName());
        String strSession = AppContents.getUserInfo().getSessionId();
        String strDeviceId = getDeviceId_2();
        mWebService.loadUrl("javascript:SetConfig(" + JSONObject.quote(strUser) + ","
                + JSONObject.quote(String.valueOf(strSession)) + ","
                + JSONObject.quote(String.valueOf(strDeviceId)) + ")");
    }
    /**
     * 获取设备id
     * 
     * @return 设备id，取不到时为全0
     */
    private String getDeviceId_2() {
        // TelephonyManager.getDeviceId needs the READ_PHONE_STATE permission; when it returns
        // null, a fixed 15-character fallback is returned instead, so callers never get null.
        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        if (tm.getDeviceId() != null) {
            imei = tm.getDeviceId();
        } else {
            imei = "000000000000000";
        }
        return imei;
    }
}
