/*
 * Shows one news article in a ScrollWebview loaded from the "Url" intent extra, with the user's id
 * and session token sent as request headers, and surrounds it with native actions for liking,
 * collecting, commenting, font size and sharing to WeChat and QQ. onCreate copies the intent
 * extras into fields, binds the views, wires the listeners and configures the WebView; each
 * onResume then fetches the Article details in the background, and the resulting mArticle drives
 * the like and collect tints and the two badge counts. Page navigation is intercepted in
 * shouldOverrideUrlLoading, where custom schemes and URL fragments open image galleries, video,
 * login, comment lists or other articles instead of loading. AsyncTasks post likes, collections,
 * comments and share records to the API, and several of them re-run GetNewsDetail so the counts
 * refresh.
 */
package com.raltetix.news.xingsharb.test;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.AheadNews2Application;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.app.ListComment;
import com.raltetix.news.xingsharb.app.ListCommentActivity;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.app.PhotoNewsActivity;
import com.raltetix.news.xingsharb.app.RelatedPicturesActivity;
import com.raltetix.news.xingsharb.app.ShareNewsActivity;
import com.raltetix.news.xingsharb.comment.AlbumActivity;
import com.raltetix.news.xingsharb.comment.WebNewsHasCommentActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.common.Settings;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.data.GetWebNewsPhotoListResult;
import com.raltetix.news.xingsharb.data.GetWebNewsPhotoResult;
import com.raltetix.news.xingsharb.data.NewsPhoto;
import com.raltetix.news.xingsharb.db.dao.FavoriteNewsDao;
import com.raltetix.news.xingsharb.net.data.NewsCommentParam;
import com.raltetix.news.xingsharb.net.data.NewsCommentResult;
import com.raltetix.news.xingsharb.newparam.ArticleDetailParam;
import com.raltetix.news.xingsharb.newparam.CollectJsonParam;
import com.raltetix.news.xingsharb.newparam.CollectResult;
import com.raltetix.news.xingsharb.newparam.PraiseParam;
import com.raltetix.news.xingsharb.newparam.ShareAction;
import com.raltetix.news.xingsharb.newparam.ShareParam;
import com.raltetix.news.xingsharb.page.Video;
import com.raltetix.news.xingsharb.result.PraiseJsonResult;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.BadgeView;
import com.raltetix.news.xingsharb.view.ScrollWebview;
import com.raltetix.news.xingsharb.util.UrlParamsUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.FileUtils;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnSingleClickListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * 对于评论含有评论数的新闻
 *
 */
public class DefineWebView extends BaseActivity {

    /**
     * Log tag passed to the LogHelper calls inside the WebViewClient.
     */
    protected static final String TAG = "WebNewsActivity";
    private ScrollWebview mWebView;
    private ImageView webview_zan;
    private AheadNews2Application application;
    private final int COMMENT_REQUEST_CODE = 101;
    /**
     * The WebViewClient below declares its own albumPics list, so the gallery URLs it collects are
     * kept in that inner list and not in this field.
     */
    private ArrayList<String> albumPics = new ArrayList<String>();

    /*引导页区域*/
    private FrameLayout mwWindowLayout;

    /**
     * Calls finish() directly, so the back key closes the activity even when the WebView has pages
     * in its own history.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * One PopupWindow reference shared by the font popup and the share popup; each button tap
     * replaces it, and the option listeners dismiss whichever popup the field holds when they run.
     */
    private PopupWindow pw;

    private ImageView list_webcomment;
    private EditText edit_content;
    private SharedPreferences settings;
    private String themeColor;

    /**
     * The call order matters: initData must fill Url and Id before initWebView loads the page, and
     * initView must bind the views before registerListener, initWebView and queryNewFavorite
     * dereference them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_newhascomment);
        // Mode 0 is Context.MODE_PRIVATE; the stored "ThemeColor" is only read here, falling back
        // to "#e76414", and setCollectionButtonState later uses it as the tint for a locally
        // collected article.
        settings = getSharedPreferences("PrefsFile",
                0);
        themeColor = settings.getString("ThemeColor", "#e76414");
        // The WeChat API object is created and registered once per activity; the share handlers
        // use it to check the client and to send requests.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        initData();
        initView();
        registerListener();
        initWebView();
        queryNewFavorite();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

        }
        // Every touch event, including ACTION_DOWN, goes on to the default dispatch unchanged.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Article details are fetched again on every resume, so after returning from login, the
     * comment list or a share screen the like state, collect state and badge counts reflect the
     * server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new GetNewsDetail().execute();
    }

    /* 加载网页 */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {

        // JavaScript must be on because the page calls back through the "demo" bridge and native
        // code calls the page's fontZoom and SetConfig functions through javascript: URLs.
        final WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSettings.setAppCacheEnabled(false);

        // add UA
        String ua = webSettings.getUserAgentString();
        // The marker text is appended to the stock user agent so the server can tell pages are
        // being shown inside this client.
        webSettings.setUserAgentString(ua + "newsclient NewsApp ImageSwitcher");

        // These identity headers are attached on this first load and again for same-host and
        // "#IsLogin" navigations in shouldOverrideUrlLoading; links to other hosts are loaded
        // without them.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("UserIdx",
                String.valueOf(AppContents.getUserInfo().getUserId()));
        extraHeaders.put("UserToken", String.valueOf(AppContents
                .getUserInfo().getSessionId()));
        extraHeaders.put("user-agent", "newsclient NewsApp");
        mWebView.loadUrl(Url, extraHeaders);
        // Exposed to page scripts as window.demo; onPageFinished injects a script that passes the
        // innerHTML of the page's ImageJson element here, and the stored JSON later feeds
        // toJsonPhoto for "localimage" links.
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void setImageJson(String _json) {
                jsonImages = _json;
            }

        }, "demo");

        // Scroll changes are received but ignored.
        mWebView.setOnCustomScroolChangeListener(new ScrollWebview.ScrollInterface() {

            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            // Custom-scheme prefixes the page uses to push its image list ("loadimages", comma
            // separated) and to ask for one image to be opened ("ShowImage", followed by an
            // index).
            private String start = "aheading://loadimages/";
            private String index = "aheading://ShowImage/";
            // Filled by a "loadimages" URL and handed to AlbumActivity by a later "ShowImage" URL,
            // so the page has to send its list before asking to open an image.
            private ArrayList<String> albumPics = new ArrayList<String>();

            // The branches are tested in order and the first match wins; for example a URL
            // containing "#IsLogin" is handled before the generic "#" branch. Every path returns
            // true, meaning the WebView does not navigate on its own, except the ".apk" branch
            // which returns false; the last two branches reload the URL manually.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogHelper.d(TAG, url + ">url");
                // A vote link only checks the login state, opening LoginActivity when there is no
                // session; the page itself is not navigated.
                if (url.startsWith("http://vote")) {
                    isLogin();
                } else if (url.endsWith(".apk") || url.endsWith(".APK")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return false;
                } else if (url.equals("http://www.news.example/")) {
                    gotoNewsCommentList();
                } else if (url.indexOf("#IsLogin") != -1) {
                    boolean islogin = isLogin();
                    if (islogin) {
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("UserIdx",
                                String.valueOf(AppContents.getUserInfo().getUserId()));
                        extraHeaders.put("UserToken", String.valueOf(AppContents
                                .getUserInfo().getSessionId()));
                        view.loadUrl(url, extraHeaders);
                    }
                } else if (url.indexOf("#") != -1) {
                    toJson(url);
                } else if (url.startsWith("tel:")) {
                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    startActivity(phoneIntent);
                } else if (url.startsWith("http://localimage")) {
                    String str;
                    str = url.replace("http://localimage", "").replace("/", "");
                    if (str.length() > 0) {
                        toJsonPhoto(jsonImages, Integer.parseInt(str) - 1);
                    } else {
                        toJsonPhoto(jsonImages, 0);
                    }
                } else if (url.toLowerCase().startsWith(start)) {
                    LogHelper.i(TAG, "接收到h5关于页面上图片列表信息url=" + url);
                    String str = url.substring(start.length(), url.length());
                    LogHelper.i(TAG, "接收到h5关于页面上图片列表信息str=" + str);
                    String strArray[] = str.split(",");
                    LogHelper.i(TAG, "接收到h5关于页面上图片列表信息strArray=" + strArray);
                    albumPics.clear();
                    for (int i = 0; i < strArray.length; i++) {
                        albumPics.add(strArray[i]);
                    }
                } else if (url.startsWith(index)) {
                    int imgindex = Integer.parseInt(url.substring(index.length(), url.length()));
                    Intent intent = new Intent(DefineWebView.this, AlbumActivity.class);
                    intent.putExtra("EXTRA_ALBUM_INDEX", imgindex);
                    intent.putStringArrayListExtra("EXTRA_ALBUM_DATA", albumPics);
                    startActivity(intent);
                } else if (url.toLowerCase().startsWith(start)) {
                    LogHelper.i(TAG, "接收到h5关于页面上图片列表信息url=" + url);
                    String str = url.substring(start.length(), url.length());
                    LogHelper.i(TAG, "接收到h5关于页面上图片列表信息str=" + str);
                    String strArray[] = str.split(",");
                    LogHelper.i(TAG, "接收到h5关于页面上图片列表信息strArray=" + strArray);
                    albumPics.clear();
                    for (int i = 0; i < strArray.length; i++) {
                        albumPics.add(strArray[i]);
                    }
                } else if (url.startsWith(index)) {
                    int imgindex = Integer.parseInt(url.substring(index.length(), url.length()));
                    Intent intent = new Intent(DefineWebView.this, AlbumActivity.class);
                    intent.putExtra("EXTRA_ALBUM_INDEX", imgindex);
                    intent.putStringArrayListExtra("EXTRA_ALBUM_DATA", albumPics);
                    startActivity(intent);
                } else if (url.startsWith("aheading://mediaPlayer/")) {
                    int pos = new String("aheading://mediaPlayer/").length();
                    String videoUrl = url.substring(pos);
                    if (System.currentTimeMillis() - m_intentTime > 2000) {
                        m_intentTime = System.currentTimeMillis();
                        Toast.makeText(getApplicationContext(), videoUrl, Toast.LENGTH_LONG)
                                .show();
                        Intent video = new Intent(DefineWebView.this, Video.class);
                        video.putExtra("video_url", videoUrl);
                        video.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(video);
                    }
                } else if (!UrlParamsUtil.isSameHost(url, Url)) {
                    view.loadUrl(url);
                } else {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("UserIdx",
                            String.valueOf(AppContents.getUserInfo().getUserId()));
                    extraHeaders.put("UserToken", String.valueOf(AppContents
                            .getUserInfo().getSessionId()));
                    view.loadUrl(url, extraHeaders);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                try {
                    // Decodes the finished URL and checks it for the article query keys; the
                    // result is not stored or used further.
                    String urls = URLDecoder.decode(url, "UTF-8");
                    if (urls.contains("TypeValue") && urls.contains("MediaType")
                            && urls.contains("ImgSrc") && urls.contains("Title")
                            && urls.contains("Description")) {
                        urls.indexOf("=");
                        urls.indexOf("&");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When a finished page is a video or package file, it is also handed to an
                // external app through ACTION_VIEW.
                if (url.endsWith(".mp4") || url.endsWith(".MP4")) {
                    Intent in = new Intent(Intent.ACTION_VIEW);
                    in.setDataAndType(Uri.parse(url), "video/*");
                    startActivity(in);
                } else if (url.endsWith(".apk") || url.endsWith(".APK")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    // Media type 5 pages and "#IsLogin" pages get the voting config pushed in, but
                    // only when on the article's host or when the URL has "#IsLogin". Other pages
                    // ask for the image JSON through the bridge until jsonImages is non-empty,
                    // after which later pages never ask again.
                    if (media_Type == 5 || url.indexOf("#IsLogin") != -1) {
                        if (url.indexOf("#IsLogin") != -1 || UrlParamsUtil.isSameHost(url, Url)) {
                            setVoteConfig();
                        }
                    } else if (jsonImages == null || jsonImages.length() == 0) {
                        view.loadUrl("javascript:window.demo.setImageJson(document.getElementById('ImageJson').innerHTML);");
                    }
                }
                // 进入页面之后，根据存储加载字体大小
                if (isFirstFont) {
                    isFirstFont = false;
                    String strFont = AppContents.getPreferences().getmFont();
                    if ("1.2".equals(strFont)) {
                        mFontSize = 1;
                    } else if ("0.8".equals(strFont)) {
                        mFontSize = 3;
                    } else {
                        mFontSize = 2;
                    }
                    mWebView.loadUrl("javascript:fontZoom( " + strFont + ")");
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    /**
     * 设置投票配置
     */
    private void setVoteConfig() {
        String strUser = String.valueOf(AppContents.getUserInfo()
                .getUserName());
        String strSession = AppContents.getUserInfo().getSessionId();
        String strDeviceId = getDeviceId_2();
        mWebView.loadUrl("javascript:SetConfig(" + JSONObject.quote(strUser) + ","
                + JSONObject.quote(String.valueOf(strSession)) + ","
                + JSONObject.quote(String.valueOf(strDeviceId)) + ")");

    }


    /**
     * Article identity and share metadata copied from the launching intent by initData; Url is the
     * page that is loaded, shared and used for the same-host checks.
     */
    private String TypeValue_key;
    private String ImgSrc;
    private int Id;
    private String Url;
    private String MediaType;
    private int media_Type;
    private String Description;
    private String title;

    /**
     * Id defaults to -1 when the extra is absent. If "MediaType" is missing or not a number the
     * exception is swallowed and media_Type stays 0, so the media-type-5 voting path in
     * onPageFinished is never taken.
     */
    private void initData() {
        TypeValue_key = getIntent().getStringExtra(
                "TypeValue");
        ImgSrc = getIntent().getStringExtra(
                "ImgSrc");
        Id = getIntent().getIntExtra(
                "Id", -1);
        Url = getIntent().getStringExtra(
                "Url");
        MediaType = getIntent().getStringExtra(
                "MediaType");
        try {
            media_Type = Integer.parseInt(MediaType);
        } catch (Exception e) {

        }
        title = getIntent().getStringExtra(
                "Title");
        Description = getIntent().getStringExtra(
                "Description");
        // With no column name supplied, the title is reused as the column name passed on by
        // gotoNextActivity.
        mColumnName = title;

    }

    /*专栏名称，此处没有专栏名称，暂用标题*/
    private String mColumnName;
    /* 标题栏 */
    private ImageView mBack;

    private ImageView mShare;
    private ImageView mCollect;

    private ImageView sendMsg;
    private BadgeView badgeZan;
    private BadgeView badgeComment;

    /**
     * Finds the toolbar, action icons and WebView in the content layout; mwWindowLayout is the
     * window's content FrameLayout, which showGuide uses as the parent of its overlay.
     */
    private void initView() {
        LinearLayout tool_layout = (LinearLayout) findViewById(R.id.tool_rllayout);
        // Makes the status bar translucent and colours the toolbar area black.
        ScreenUtils.setTranslucentStatus(DefineWebView.this, tool_layout, "#000000");
        mBack = (ImageView) findViewById(R.id.web_news_return);
        mShare = (ImageView) findViewById(R.id.share_btn);
        mCollect = (ImageView) findViewById(R.id.collect_btn);
        mFont = (ImageView) findViewById(R.id.font_btn);
        mwWindowLayout = (FrameLayout) getWindow().findViewById(android.R.id.content);
        mWebView = (ScrollWebview) findViewById(R.id.web_news);
        webview_zan = (ImageView) findViewById(R.id.webviewfor_zan);
        list_webcomment = (ImageView) findViewById(R.id.listview_webcomment);
        sendMsg = (ImageView) findViewById(R.id.shuoliangju);
    }

    @Override
    protected void onDestroy() {
        // The WebView is cleared and destroyed only after super.onDestroy, and it is not used
        // again once this runs.
        super.onDestroy();
        mWebView.clearFormData();
        mWebView.clearView();
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    private IWXAPI api;

    private ImageView mFont;
    /**
     * ishasclick becomes true after the first like tap or when the server reports the article as
     * praised, and stops the local +1 animation and badge from repeating. mFontSize holds the
     * chosen option, 1 to 3, and jsonImages the page's image JSON from the bridge.
     */
    private boolean ishasclick = false;
    private boolean isFavorite = false;
    private boolean isFirstFont = true;
    private int mFontSize = 2;
    private String jsonImages;
    private AlertDialog mAlertDialog;

    private void registerListener() {
        // The "say something" icon opens the bottom comment dialog.
        sendMsg.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View arg0) {
                showImageDialog();
            }
        });
        // Opening the comment list needs a session; without one isLogin starts LoginActivity
        // instead.
        list_webcomment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean login = isLogin();
                if (login) {
                    Intent intent = new Intent(DefineWebView.this,
                            ListCommentActivity.class);
                    intent.putExtra("TypeValue_key", TypeValue_key);
                    // Parsing String.valueOf(Id) gives back the same int Id.
                    intent.putExtra("Id",
                            Integer.parseInt(String.valueOf(Id)));
                    startActivity(intent);
                }
            }
        });

        // Each tap sends a like request. Only the first tap tints the icon red, plays the
        // animation and shows the server count plus one; for example a count of 7 shows 8 until
        // PraiseTask's refresh replaces it with the server value.
        webview_zan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new PraiseTask().execute();
                if (!ishasclick) {
                    webview_zan.setColorFilter(Color.parseColor("#FF0000"));
                    ishasclick = true;
                    webview_zan.startAnimation(AnimationUtils.loadAnimation(DefineWebView.this, R.anim.trans_click_a_like_web));
                    if (badgeZan == null) {
                        badgeZan = new BadgeView(DefineWebView.this, webview_zan);
                    }
                    // mArticle is the empty default Article until GetNewsDetail has returned, so
                    // the count read here comes from whatever that object holds at the time.
                    badgeZan.setText((mArticle.getZambiaCount() + 1) + "");// 显示的文本
                    badgeZan.setTextSize(10);// 设置文本大小
                    badgeZan.setBadgePosition(2);//设置显示位置
                    badgeZan.show();// 显示
                }

            }
        });

        mBack.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                finish();

            }
        });
        sharedia();
        // The server-reported collect flag picks the action: 1 sends DeleteTask with the current
        // article, anything else goes through the login check in collection() and sends
        // CollectTask.
        mCollect.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (1 == mArticle
                        .getIsCollected()) {
                    new DeleteTask(mArticle).execute();
                } else {
                    collection();
                }

            }
        });
        // The size popup is inflated again on each tap and shown centred near the bottom, 120 px
        // above the edge. It fades from 0.3 to full alpha while growing horizontally from its left
        // edge over 200 ms.
        mFont.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                View content_View = getLayoutInflater().inflate(R.layout.setingphoto_textsize, null);
                pw = new PopupWindow(content_View, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                pw.setFocusable(true);
                pw.setBackgroundDrawable(new BitmapDrawable());
                // 获取按钮的位置
                int[] location = new int[2];
                mFont.getLocationInWindow(location);
                // 设置弹出框出现的位置
                int x = location[0] - 650;
                int y = location[1] - 500;
                pw.showAtLocation(mFont, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);

                AnimationSet set = new AnimationSet(false);
                AlphaAnimation alpha = new AlphaAnimation(0.3f, 1.0f);
                alpha.setDuration(200);
                ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);

                scale.setDuration(200);

                set.addAnimation(alpha);
                set.addAnimation(scale);
                content_View.startAnimation(set);
                RelativeLayout mTextSize1 = (RelativeLayout) content_View.findViewById(R.id.ftext_type1);
                RelativeLayout mTextSize2 = (RelativeLayout) content_View.findViewById(R.id.ftext_type2);
                RelativeLayout mTextSize3 = (RelativeLayout) content_View.findViewById(R.id.ftext_type3);

                if (mFontSize == 1) {
                } else if (mFontSize == 2) {
                } else if (mFontSize == 3) {
                }
                // Each option sets mFontSize, applies the scale to the page now and stores the
                // same string that onPageFinished maps back on the next visit: option 1 is 1.2,
                // option 2 is 1, option 3 is 0.8.
                mTextSize1.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        mFontSize = 1;
                        mWebView.loadUrl("javascript:fontZoom(1.2)");
                        AppContents.getPreferences().setmFont("1.2");
                        pw.dismiss();
                    }
                });

                mTextSize2.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        mFontSize = 2;
                        mWebView.loadUrl("javascript:fontZoom(1)");
                        AppContents.getPreferences().setmFont("1");
                        pw.dismiss();
                    }
                });
                mTextSize3.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        mFontSize = 3;
                        mWebView.loadUrl("javascript:fontZoom(0.8)");
                        AppContents.getPreferences().setmFont("0.8");
                        pw.dismiss();
                    }
                });

            }
        });

    }

    /**
     * Collecting needs a session; without one LoginActivity is opened and no request is sent.
     */
    protected void collection() {
        boolean islogin = isLogin();
        if (islogin) {
            new CollectTask().execute();
        }

    }

    /**
     * Created when the share popup is opened; shareToQQ uses mQQShare and mTencent, so it depends
     * on the popup or Sharedialog having run first.
     */
    private Tencent mTencent;
    private QQShare mQQShare = null;
    private QQAuth mQQAuth;


    // 分享功能
    public void sharedia() {

        mShare.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID",
                        getApplicationContext());
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", DefineWebView.this);
                mQQShare = new QQShare(DefineWebView.this, mQQAuth.getQQToken());
                View contentView = getLayoutInflater().inflate(R.layout.activity_sharedialog, null);
                pw = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                pw.setFocusable(true);
                pw.setBackgroundDrawable(new BitmapDrawable());
                // 获取按钮的位置
                int[] location = new int[2];
                mShare.getLocationInWindow(location);
                // 设置弹出框出现的位置
                int x = location[0] - 80;
                int y = location[1] - 80;
                pw.showAtLocation(mShare, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);

                AnimationSet set = new AnimationSet(false);
                AlphaAnimation alpha = new AlphaAnimation(0.3f, 1.0f);
                alpha.setDuration(200);
                ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);

                scale.setDuration(200);

                set.addAnimation(alpha);
                set.addAnimation(scale);
                contentView.startAnimation(set);

                ImageView shut_share = (ImageView) contentView.findViewById(R.id.shut_sharelog);
                shut_share.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        pw.dismiss();
                    }
                });

                RelativeLayout weixin_item = (RelativeLayout) contentView.findViewById(R.id.weixin_click);
                weixin_item.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        pw.dismiss();
                        // Sending to a WeChat chat requires the client to be installed; the
                        // timeline target below checks isWXAppSupportAPI instead.
                        if (!api.isWXAppInstalled()) {
                            Toast.makeText(DefineWebView.this, "未安装微信", Toast.LENGTH_SHORT).show();
                        } else {

                            PostShare("2");
                            shareToWX(0);

                        }

                    }
                });

                // 朋友圈
                RelativeLayout weixin_quan = (RelativeLayout) contentView.findViewById(R.id.weixin_penyou);
                weixin_quan.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        pw.dismiss();
                        if (!api.isWXAppSupportAPI()) {
                            Toast.makeText(DefineWebView.this, "不支持朋友圈分享", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            PostShare("2");
                            shareToWX(1);
                        }

                    }
                });

                RelativeLayout qqitem_haoyou = (RelativeLayout) contentView.findViewById(R.id.qq_haoyou);
                qqitem_haoyou.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        pw.dismiss();
                        PostShare("1");
                        shareToQQ(0);
                    }
                });

                RelativeLayout qq_space = (RelativeLayout) contentView.findViewById(R.id.kongjian_qq);
                qq_space.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        pw.dismiss();
                        PostShare("1");
                        shareToQQ(1);
                    }
                });
                // Both remaining buttons open ShareNewsActivity with the same article data and
                // differ only in SHARE_ADDRESS, 0 here and 1 for the next button.
                RelativeLayout weibo_sina = (RelativeLayout) contentView.findViewById(R.id.sina_weibo);
                weibo_sina.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        pw.dismiss();
                        PostShare("4");
                        Intent intent = new Intent();
                        intent.setClass(DefineWebView.this, ShareNewsActivity.class);
                        intent.putExtra("NEWS_ADDRESS", Url);
                        intent.putExtra("NEWS_TYPE",
                                1);
                        intent.putExtra("SHARE_ADDRESS", 0);
                        intent.putExtra("NEWS_CONTENTS", title);
                        intent.putExtra("PHOTO_NEWS_URL", ImgSrc);
                        startActivity(intent);
                    }
                });

                RelativeLayout weibo_tlun = (RelativeLayout) contentView.findViewById(R.id.weibo_tunxun);
                weibo_tlun.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        pw.dismiss();
                        PostShare("3");
                        Intent intent = new Intent();
                        intent.setClass(DefineWebView.this, ShareNewsActivity.class);
                        intent.putExtra("NEWS_ADDRESS", Url);
                        intent.putExtra("NEWS_TYPE",
                                1);
                        intent.putExtra("SHARE_ADDRESS", 1);
                        intent.putExtra("NEWS_CONTENTS", title);
                        intent.putExtra("PHOTO_NEWS_URL", ImgSrc);
                        startActivity(intent);
                    }
                });

            }
        });

    }

    // 分享功能的dialog
    protected void Sharedialog() {

        mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", DefineWebView.this);
        mQQShare = new QQShare(DefineWebView.this, mQQAuth.getQQToken());
        final Dialog dialog = new Dialog(DefineWebView.this, R.style.dia);
        dialog.setContentView(R.layout.activity_sharedialog);
        dialog.setCancelable(true);
        WindowManager m = getWindowManager();

        Display d = m.getDefaultDisplay();

        LayoutParams p = dialog.getWindow().getAttributes();

        // The dialog takes 45% of the display height and 90% of its width; on a 1080 x 1920
        // display that is 972 px wide and 864 px high.
        p.height = (int) (d.getHeight() * 0.45);
        p.width = (int) (d.getWidth() * 0.9);

        dialog.getWindow().setAttributes(p);

        dialog.show();
        ImageView shut = (ImageView) dialog.findViewById(R.id.shut_sharelog);
        shut.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        RelativeLayout weixin_item = (RelativeLayout) dialog.findViewById(R.id.weixin_click);
        weixin_item.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(DefineWebView.this, "未安装微信", Toast.LENGTH_SHORT).show();
                } else {

                    PostShare("2");
                    shareToWX(0);

                }

            }
        });

        // 朋友圈
        RelativeLayout weixin_quan = (RelativeLayout) dialog.findViewById(R.id.weixin_penyou);
        weixin_quan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!api.isWXAppSupportAPI()) {
                    Toast.makeText(DefineWebView.this, "不支持朋友圈分享", Toast.LENGTH_SHORT).show();
                } else {
                    PostShare("2");
                    shareToWX(1);
                }

            }
        });

        RelativeLayout qqitem_haoyou = (RelativeLayout) dialog.findViewById(R.id.qq_haoyou);
        qqitem_haoyou.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PostShare("1");
                shareToQQ(0);
            }
        });

        RelativeLayout qq_space = (RelativeLayout) dialog.findViewById(R.id.kongjian_qq);
        qq_space.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PostShare("1");
                shareToQQ(1);
            }
        });

        RelativeLayout weibo_sina = (RelativeLayout) dialog.findViewById(R.id.sina_weibo);
        weibo_sina.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PostShare("4");
                Intent intent = new Intent();
                intent.setClass(DefineWebView.this, ShareNewsActivity.class);
                intent.putExtra("NEWS_ADDRESS", Url);
                intent.putExtra("NEWS_TYPE",
                        1);
                intent.putExtra("SHARE_ADDRESS", 0);
                intent.putExtra("NEWS_CONTENTS", title);
                intent.putExtra("PHOTO_NEWS_URL", ImgSrc);
                startActivity(intent);
            }
        });

        RelativeLayout weibo_tlun = (RelativeLayout) dialog.findViewById(R.id.weibo_tunxun);
        weibo_tlun.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PostShare("3");
                Intent intent = new Intent();
                intent.setClass(DefineWebView.this, ShareNewsActivity.class);
                intent.putExtra("NEWS_ADDRESS", Url);
                intent.putExtra("NEWS_TYPE",
                        1);
                intent.putExtra("SHARE_ADDRESS", 1);
                intent.putExtra("NEWS_CONTENTS", title);
                intent.putExtra("PHOTO_NEWS_URL", ImgSrc);
                startActivity(intent);
            }
        });

    }

    /**
     * Opens ListComment, which receives the same Id and type key as the toolbar's
     * ListCommentActivity, after a login check.
     */
    private void gotoNewsCommentList() {
        boolean login = isLogin();
        if (login) {

            Intent intent = new Intent(this, ListComment.class);
            intent.putExtra("Id", Integer.parseInt(String.valueOf(Id)));
            intent.putExtra("TypeValue_key", TypeValue_key);
            startActivity(intent);
        }
    }

    /**
     * Fetches the article details over the network on the background thread using the session and
     * Id; onPostExecute applies them on the UI thread.
     */
    private class GetNewsDetail extends AsyncTask<URL, Void, Article> {

        @Override
        protected Article doInBackground(URL... arg0) {
            String strSession = AppContents.getUserInfo().getSessionId();
            JSONAccessor mJsonAccessor = new JSONAccessor(DefineWebView.this, 2);
            ArticleDetailParam param = new ArticleDetailParam(Long
                    .parseLong("2986"), strSession,
                    Id);
            Article result = mJsonAccessor.execute("http://api.example/api/"
                    + "Article/GetArticle/", param, Article.class);
            return result;
        }

        @Override
        protected void onPostExecute(Article result) {

            // A null result leaves mArticle, both tints and the badges as they were. On success
            // the praised flag can set ishasclick to true but never clears it.
            if (null != result) {
                mArticle = result;
                if(1 == mArticle.getIsPraised()){
                    ishasclick = true;
                    webview_zan.setColorFilter(Color.parseColor("#FF0000"));
                }else{
                    webview_zan.clearColorFilter();
                }
                // The server's collect flag overrides the local-database tint set by
                // queryNewFavorite, using red instead of the theme colour.
                if(1 == mArticle.getIsCollected()){
                    mCollect.setColorFilter(Color.parseColor("#FF0000"));
                }else{
                    mCollect.clearColorFilter();
                }
                // Both badges are created once and updated in place on later refreshes.
                if (badgeZan == null) {
                    badgeZan = new BadgeView(DefineWebView.this, webview_zan);
                }
                badgeZan.setText(result.getZambiaCount() + "");// 显示的文本
                badgeZan.setTextSize(10);// 设置文本大小
                badgeZan.setBadgePosition(2);//设置显示位置
                badgeZan.show();
                if (badgeComment == null) {
                    badgeComment = new BadgeView(DefineWebView.this, list_webcomment);
                }
                badgeComment.setText(result.getCommentCount() + "");// 显示的文本
                badgeComment.setTextSize(10);// 设置文本大小
                badgeComment.setBadgePosition(2);//设置显示位置
                badgeComment.show();
            }
            super.onPostExecute(result);
        }
    }

    // 分享到微信
    public void shareToWX(int type) {
        String mUrl = Url;
        WXWebpageObject webpage = new WXWebpageObject();
        int a = mUrl.indexOf(".xml");
        if (a != -1) {
            char[] buf = new char[a];
            mUrl.getChars(0, a, buf, 0);
            mUrl = String.valueOf(buf) + ".html";
        }
        webpage.webpageUrl = mUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;
        // Descriptions over 116 characters keep the characters at indexes 1 to 116 plus "...": a
        // 200-character text becomes 119 characters. A null Description throws inside the try and
        // the title is used.
        String mNewsContent=Description;
        try {
            if (mNewsContent.length() > 116) {
                mNewsContent = mNewsContent.substring(1, 117) + "...";
            }

        }catch (NullPointerException e){
            mNewsContent=title;
            e.printStackTrace();
        }
        msg.description = mNewsContent;

        // The thumbnail comes only from the cached copy of ImgSrc; a null or empty ImgSrc leaves
        // msg.thumbData unset, and a missing cache file uses the app icon.
        String mPhotoUrl = ImgSrc;
        if(mPhotoUrl!=null){

            if (mPhotoUrl.length() > 0) {
                String imageName = FileUtils.getFileFullNameByUrl(ImgSrc);

                File file = new File(Settings.CACHE_PATH, imageName);
                if (file.exists()) {
                    // The first decode reads only the size. The sample size is the longer side
                    // divided by 100, rounded up, when that side is at least 100: a 1000 x 600
                    // image gets 10, roughly 100 x 60; an 80 x 60 image stays at 1.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getPath(), options);
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = 1;
                    // 如果宽度大的话根据宽度固定大小缩放
                    if (options.outWidth > options.outHeight) {
                        if (options.outWidth >= 100) {
                            options.inSampleSize = (int) Math
                                    .ceil((double) options.outWidth / 100);
                        }
                    } else {
                        // 如果高度高的话根据高度固定大小缩放
                        if (options.outHeight >= 100) {
                            options.inSampleSize = (int) Math
                                    .ceil((double) options.outHeight / 100);
                        }
                    }

                    Bitmap bim = BitmapFactory.decodeFile(file.getPath(), options);

                    msg.thumbData = bmpToByteArray(bim, true);
                } else {
                    Bitmap thumb = BitmapFactory.decodeResource(
                            this.getResources(), R.drawable.ic_launcher);
                    msg.thumbData = bmpToByteArray(thumb, true);

                }
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current milliseconds, distinguishing one
        // request from another.
        req.transaction = buildTransaction("webpage");
        req.message = msg;

        if (type == 0) {
            // 微信
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            // 朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        // sendReq returning false, for example when the request cannot be handed to the WeChat
        // client, shows an error toast.
        if (!api.sendReq(req)) {
            Toast.makeText(this, "出错啦", Toast.LENGTH_SHORT).show();
        }

    }

    /*********************** 分享QQ ***********************/
    public void shareToQQ(int type) {
        Bundle params = new Bundle();

        String strTitle = title;

        String strUrl = Url;
        int a = strUrl.indexOf(".xml");
        if (a != -1) {
            char[] buf = new char[a];
            strUrl.getChars(0, a, buf, 0);
            strUrl = String.valueOf(buf) + ".html";
        }

        String strSummary=Description;
        try {
            // Summaries over 40 characters keep indexes 1 to 36 plus "...": a 50-character text
            // becomes 39 characters. A null Description falls back to the title.
            if (strSummary.length() > 40) {
                strSummary = strSummary.substring(1, 37) + "...";
            }
        } catch (NullPointerException e) {
            strSummary=title;
            e.printStackTrace();
        }

        String strImageUrl = ImgSrc;
        if (strImageUrl != null && strImageUrl.length() > 0) {

        }
        if (strImageUrl != null && !strImageUrl.startsWith("http://")) {
            strImageUrl = "http://ui.example" + strImageUrl;
        }
        if (type == 0) {
            // QQ
            params.putString(QQShare.SHARE_TO_QQ_TITLE, strTitle);
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, strUrl);
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, strSummary);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, strImageUrl);
            params.putInt(QQShare.SHARE_TO_QQ_REQ_TYPE,
                    QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0);
            // Results are reported through the listener: completion and errors show a toast,
            // cancelling does nothing.
            mQQShare.shareToQQ(DefineWebView.this, params, new IUiListener() {

                @Override
                public void onCancel() {
                }

                @Override
                public void onComplete(Object arg0) {
                    Toast.makeText(DefineWebView.this, "已成功分享至QQ好友", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(UiError arg0) {
                    Toast.makeText(DefineWebView.this, "出错啦", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // QQ空间
            params.putInt("req_type",
                    1);
            params.putString("title", strTitle);
            params.putString("summary", strSummary);
            params.putString("targetUrl", strUrl);
            if (strImageUrl != null && strImageUrl.length() > 0) {
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(strImageUrl);
                params.putStringArrayList("imageUrl",
                        imageUrls);
            }

            mTencent.shareToQzone(DefineWebView.this, params,
                    new IUiListener() {

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onComplete(Object arg0) {
                            Toast.makeText(DefineWebView.this, "已成功分享至QQ空间", Toast.LENGTH_SHORT)
                                    .show();
                        }

                        @Override
                        public void onError(UiError arg0) {
                            Toast.makeText(DefineWebView.this, "出错啦", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Records a share on the server with type value 4, the article Id, the user name as the user
     * field, the session token, the device id and the share type code chosen by the tapped button.
     * ShareAction runs the request and this method returns at once.
     */
    private void PostShare(String ShareType) {
        ShareParam Param = new ShareParam();
        Param.setTypeValue(Integer.parseInt(String.valueOf(4L)));
        Param.setTypeIndex(String.valueOf(Id));
        Param.setUserIdx(AppContents.getUserInfo().getUserName());
        Param.setToken(AppContents.getUserInfo().getSessionId());
        Param.setDeviceKey(getDeviceId_2());
        Param.setShareType(ShareType);
        new ShareAction(this).execute(Param);
    }

    /**
     * Reads the device identifier from TelephonyManager, which needs the phone-state permission;
     * when it returns null a fixed fallback string is used. The value is sent with the vote config
     * and with the share, collect and like requests.
     */
    private String getDeviceId_2() {
        String deviceId = "";
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getDeviceId() != null) {
            deviceId = tm.getDeviceId();
        } else {
            // 当获取不到IMEI码时设置默认IMEICode
            deviceId = "000000000000000";
        }
        return deviceId;
    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * Compresses the bitmap to PNG in memory and returns the bytes. With needRecycle true the
     * bitmap is recycled after compressing, so the caller must not draw or reuse it afterwards.
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 60, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Toggles the local favourite using the Boolean tag that setCollectionButtonState keeps on
     * mCollect, so that method must have run first; queryNewFavorite does this in onCreate. The
     * remove path deletes Id from FavoriteNewsDao; the add path only shows the toast and updates
     * the button.
     */
    private void collectionNews() {
        FavoriteNewsDao favoriteNewsDao;
        if (!((Boolean) mCollect.getTag())) {
            try {
                favoriteNewsDao = new FavoriteNewsDao(getHelper());
            } catch (SQLException e) {
                e.printStackTrace();
            }

            Toast.makeText(this,
                    getString(R.string.collection_success),
                    Toast.LENGTH_SHORT).show();
            setCollectionButtonState(true);
        } else {
            try {
                favoriteNewsDao = new FavoriteNewsDao(getHelper());
                favoriteNewsDao.delete(Id);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            Toast.makeText(this,
                    getString(R.string.cancel_collection),
                    Toast.LENGTH_SHORT).show();
            setCollectionButtonState(false);
        }
    }

    /**
     * Looks up Id in the local favourites table; if the lookup throws SQLException, isFavorite
     * stays false and the button shows as not collected.
     */
    private void queryNewFavorite() {
        try {
            FavoriteNewsDao favoriteNewsDao = new FavoriteNewsDao(getHelper());
            isFavorite = favoriteNewsDao.isExists(Id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        setCollectionButtonState(isFavorite);
    }

    /**
     * Tints the collect icon with the theme colour or clears it, and stores the same flag as the
     * view's tag for collectionNews to read.
     */
    private void setCollectionButtonState(boolean isCollected) {
        if (isCollected) {
            mCollect.setColorFilter(Color.parseColor(themeColor));
        } else {
            mCollect.clearColorFilter();
        }
        mCollect.setTag(isCollected);
    }


    /**
     * Posts the comment text typed in the dialog, with the title, user id, token and the id of the
     * loaded article as both article id and index. Without a type key from the intent the type
     * value defaults to "4".
     */
    private class SubmitCommentTask extends AsyncTask<Void, Void, NewsCommentResult> {
        @Override
        protected NewsCommentResult doInBackground(Void... params) {
            JSONAccessor Accessor = new JSONAccessor(DefineWebView.this, 1);
            NewsCommentParam param = new NewsCommentParam();
            param.setTitle(title);
            param.setDetail(edit_content.getText().toString().trim());
            param.setU_Id((int) AppContents.getUserInfo().getUserId());
            param.setToken(AppContents.getUserInfo().getSessionId());
            param.setNid("2986");
            param.setArticleId(String.valueOf(mArticle.getId()));
            param.setIdx(String.valueOf(mArticle.getId()));
            param.setFlowIdx("0");
            param.setFloorIdx("0");
            if (TypeValue_key != null) {
                param.setTypeValue(String.valueOf(TypeValue_key));
            } else {
                param.setTypeValue(String.valueOf(4L));
            }
            NewsCommentResult results = Accessor.execute("http://api.example/api/" + "Article/Comment",
                    param, NewsCommentResult.class);
            if (results == null) {
                results = null;
            }
            return results;
        }

        /**
         * Success clears the input and refreshes the details so the comment badge updates; a
         * server refusal shows its message; a null result, meaning no parsed response, shows a
         * request-failed toast.
         */
        @Override
        protected void onPostExecute(NewsCommentResult result) {
            if (result != null) {
                if ("true".equals(result.getResult())) {
                    Toast.makeText(DefineWebView.this, "评论成功", Toast.LENGTH_SHORT).show();
                    edit_content.setText("");
                    edit_content.clearFocus();
                    new GetNewsDetail().execute();
                } else {
                    Toast.makeText(DefineWebView.this, result.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            } else {

                Toast.makeText(DefineWebView.this, "服务器请求失败",
                        Toast.LENGTH_SHORT).show();
            }

        }
    }

    /*弹出评论框*/
    private void showImageDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);
        View view = getLayoutInflater().inflate(R.layout.layoutlog_item_text,
                null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // 设置显示位置
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        TextView fCancele = (TextView) dialog
                .findViewById(R.id.dia_fcell);
        fCancele.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView send_comment = (TextView) dialog
                .findViewById(R.id.videosend_comments);
        edit_content = (EditText) dialog
                .findViewById(R.id.comment_getcontent);//评论的内容
        send_comment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The dialog closes before the login check, so a logged-out user goes to
                // LoginActivity, and text that is empty after trimming only shows a hint and sends
                // nothing.
                dialog.dismiss();
                boolean isLogin = isLogin();
                if (isLogin) {
                    String msg = edit_content.getText().toString().trim();
                    int length = msg.getBytes().length;
                    if (msg == null || msg != null && msg.length() <= 0) {
                        Toast.makeText(getApplicationContext(),
                                getResources().getText(R.string.needcentpn),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        new SubmitCommentTask().execute();
                    }
                }

            }
        });
        dialog.show();
    }

    /* 是否需要登录 */
    private boolean isLogin() {
        boolean z = false;

        if (AppContents.getUserInfo().getSessionId() != null
                && AppContents.getUserInfo().getSessionId().length() > 0) {
            z = true;
        } else {
            Intent it = new Intent(this, LoginActivity.class);
            startActivityForResult(it, 0);
            this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

        }
        return z;
    }

    /**
     * Time of the last video launch, used for the 2000 ms throttle on mediaPlayer links.
     */
    private long m_intentTime = 0;

    /**
     * Adds the article to the user's server-side collection with type value 4 and the Id extra. On
     * success the icon turns red and mArticle is marked collected, so the next tap takes the
     * delete path; failures and null results change nothing and show nothing.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private class CollectTask extends AsyncTask<URL, Void, CollectResult> {

        @Override
        protected CollectResult doInBackground(URL... arg0) {
            CollectJsonParam Param = new CollectJsonParam();
            Param.setTypeValue(4L);
            Param.setTypeIndex(String.valueOf(Id));
            Param.setUserIdx(String.valueOf(AppContents.getUserInfo().getUserId()));
            Param.setToken(AppContents.getUserInfo().getSessionId());
            Param.setDeviceKey(getDeviceId_2());
            JSONAccessor accessor = new JSONAccessor(DefineWebView.this, 1);
            CollectResult loginJsonResult = accessor.execute("http://api.example/api/Article/PostCollection", Param,
                    CollectResult.class);
            return loginJsonResult;

        }

        @Override
        protected void onPostExecute(CollectResult result) {

            super.onPostExecute(result);
            if (result != null && result.getResult()) {
                mCollect.setColorFilter(Color.parseColor("#FF0000"));
                mArticle.setIsCollected(1);
                Toast.makeText(DefineWebView.this, "收藏成功！",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Removes the article from the server-side collection using the type value and id from the
     * Article passed in, which comes from the server, rather than the Id extra. A server refusal
     * shows its message and keeps the state; a null result does nothing.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private class DeleteTask extends AsyncTask<Integer, Void, CollectResult> {

        private Article article;

        public DeleteTask(Article article) {
            this.article = article;
        }

        @Override
        protected CollectResult doInBackground(Integer... params) {
            CollectJsonParam param = new CollectJsonParam();
            param.setTypeValue(article.getTypeValue());
            param.setTypeIndex(String.valueOf(article.getId()));
            param.setUserIdx(String.valueOf(AppContents.getUserInfo().getUserId()));
            param.setToken(AppContents.getUserInfo().getSessionId());
            param.setDeviceKey(getDeviceId_2());
            JSONAccessor accessor = new JSONAccessor(DefineWebView.this, 1);
            CollectResult JsonResult = accessor.execute("http://api.example/api/Article/DeleteCollection", param,
                    CollectResult.class);
            return JsonResult;
        }

        @Override
        protected void onPostExecute(CollectResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getResult()) {
                    mArticle.setIsCollected(0);
                    mCollect.clearColorFilter();

                    Toast.makeText(DefineWebView.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DefineWebView.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Parses the page's image JSON into NewsPhoto items (source and alt or title text) and opens
     * RelatedPicturesActivity at _index. Null JSON makes Gson return null and nothing opens;
     * malformed JSON throws JsonSyntaxException, which is not caught here.
     */
    private void toJsonPhoto(String _json, int _index) {

        Gson gson = new Gson();
        GetWebNewsPhotoListResult result = gson.fromJson(_json,
                GetWebNewsPhotoListResult.class);
        if (result == null) {
            return;
        }
        NewsPhoto photo;
        List<NewsPhoto> photoList = new ArrayList<NewsPhoto>();
        for (GetWebNewsPhotoResult data : result) {
            photo = new NewsPhoto();
            photo.setImageSrc(data.getImageSrc());
            photo.setDescription(data.getImageAltOrTitle());

            photoList.add(photo);
        }

        Intent it = new Intent();
        it.setClass(this, RelatedPicturesActivity.class);
        it.putParcelableArrayListExtra("INTENT_LIST_TUPIAN", (ArrayList<? extends Parcelable>) photoList);
        it.putExtra("INTENT_LIST_PICTURES_INDEX", _index);
        startActivity(it);
    }

    /**
     * Starts as an empty Article so the like and collect handlers have an object to read before
     * GetNewsDetail replaces it.
     */
    private Article mArticle = new Article();

    /**
     * Takes everything after the first '#', URL-decodes it as UTF-8 and parses it as an Article.
     * If decoding fails the raw text is parsed instead; unparsable or empty JSON leaves article
     * null and nothing opens.
     */
    private void toJson(String _url) {
        Gson gson = new Gson();
        int index = _url.indexOf("#") + 1;
        String strJson = _url.substring(index);
        try {
            strJson = URLDecoder.decode(strJson, "utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Article article = null;
        try {
            article = gson.fromJson(strJson, Article.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (article == null) {
            return;
        }
        gotoNextActivity(article);
    }

    /**
     * Routes by article type: 1, 4 and 5 open a new DefineWebView, 3 opens PhotoNewsActivity, 2
     * opens WebNewsHasCommentActivity, and any other type is ignored. Each target gets the column
     * name and the Article as the serialized "NEWS_DATA_LIST" extra.
     */
    private void gotoNextActivity(Article _article) {
        switch (_article.getType()) {
            case 1:
            case 4:
            case 5:
                gotoWebNewsActivity(_article, false);
                break;
            case 2:
                Intent intent = new Intent();
                intent.setClass(this, WebNewsHasCommentActivity.class);
                intent.putExtra("INTENT_COLUMN_NAME", mColumnName);
                Bundle bundle = new Bundle();
                bundle.putSerializable("NEWS_DATA_LIST", _article);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 3:
                gotoWebNewsActivity(_article, true);
                break;
            default:
                break;
        }
    }

    private void gotoWebNewsActivity(Article _article, boolean _isPhoto) {
        Intent intent = new Intent();
        if (_isPhoto) {
            intent.setClass(this, PhotoNewsActivity.class);
        } else {
            intent.setClass(this, DefineWebView.class);
        }
        intent.putExtra("INTENT_COLUMN_NAME", mColumnName);
        Bundle bundle = new Bundle();
        bundle.putSerializable("NEWS_DATA_LIST", _article);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Covers the content view with a full-screen image drawn from _res. The first tap, while the
     * web-news guide flag is set, swaps in the guide_web_news drawable and clears the flag; a tap
     * with the flag cleared removes the overlay.
     */
    private void showGuide(int _res) {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        LayoutParams params = new LayoutParams();
        params.width = LayoutParams.FILL_PARENT;
        params.height = LayoutParams.FILL_PARENT;
        params.gravity = Gravity.CENTER;
        final RelativeLayout relativeLayout = new RelativeLayout(this);

        // add to new layout
        mwWindowLayout.addView(relativeLayout, params);

        RelativeLayout.LayoutParams paramsimage = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        ImageView imageView = new ImageView(this);
        // The tag lets the click handler find this ImageView again through findViewWithTag.
        imageView.setTag((Integer) 2986);
        imageView.setBackgroundResource(_res);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(paramsimage);
        relativeLayout.addView(imageView);
        relativeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView image = (ImageView) v.findViewWithTag((Integer) 2986);
                if (AppContents.getPreferences().ismGuideWebNewsFlg()) {
                    image.setBackgroundResource(R.drawable.guide_web_news);
                    AppContents.getPreferences().setmGuideWebNewsFlg(false);
                } else {
                    mwWindowLayout.removeView(relativeLayout);
                }
            }
        });
    }

    /**
     * Posts a like with type value 4, the Id extra, the user id, token and device id. Nothing is
     * shown unless the response carries a non-empty message; a successful like also refreshes the
     * details so the badge shows the server count.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private class PraiseTask extends AsyncTask<URL, Void, PraiseJsonResult> {

        @Override
        protected PraiseJsonResult doInBackground(URL... params) {
            JSONAccessor accessor = new JSONAccessor(DefineWebView.this, 1);
            PraiseParam InfoParam = new PraiseParam();
            InfoParam.setTypeValue(4);
            InfoParam.setTypeIndex(Integer.parseInt(String.valueOf(Id)));
            InfoParam.setUserIdx(String.valueOf(AppContents.getUserInfo().getUserId()));
            InfoParam.setToken(AppContents.getUserInfo().getSessionId());
            InfoParam.setDeviceKey(getDeviceId_2());
            PraiseJsonResult JsonResult = accessor.execute("http://api.example/api/Article/PostArticleZambia", InfoParam,
                    PraiseJsonResult.class);
            return JsonResult;
        }

        @Override
        protected void onPostExecute(PraiseJsonResult result) {
            super.onPostExecute(result);
            if (result != null && result.getMessage() != null && result.getMessage().length() > 0) {
                if (result.Result) {
                    Toast.makeText(DefineWebView.this, result.Message,
                            Toast.LENGTH_SHORT).show();
                    new GetNewsDetail().execute();

                } else {
                    Toast.makeText(DefineWebView.this, result.Message,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
}
