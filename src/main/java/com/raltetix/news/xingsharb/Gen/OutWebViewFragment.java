/*
 * Shows a web page in a WebView, taking its address and title from the fragment arguments "url"
 * and "name", and adds top-bar buttons for back, reload and share through OnekeyShare. Every link
 * tapped inside the page is intercepted: tel: opens the dialer, xcx: goes to callXcx, and anything
 * else opens a new OutWebViewGen activity. Pages under config_site_url also get a "verifyJsBridge"
 * object whose postNotification starts QR scanning, a location fix or a share sheet. Scan and
 * location results go back into the page as calls to callbackScanResult and
 * callbackLocationCoordinate. When a permission is missing, a dialog leads to requestPermissions,
 * and onRequestPermissionsResult finishes the pending action.
 */
package com.raltetix.news.xingsharb.Gen;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.raltetix.news.xingsharb.Control.OutWebViewTopBar;
import com.raltetix.news.xingsharb.Plugins.StatusBar.StatusBarUtil;
import com.raltetix.news.xingsharb.Plugins.zxing.android.CaptureActivity;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.util.AmpForBaiduData;
import com.raltetix.news.xingsharb.util.DialogUtil;
import com.raltetix.news.xingsharb.util.GdToBaiduLocationUril;
import com.raltetix.news.xingsharb.util.JSShareData;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.StringUtils;
import sense.support.v1.Tools.ToastObject;

public class OutWebViewFragment extends BaseFragment {
    private String url;
    private String name;
    private WebView webView;
    private ImageView backBtn;
    private ImageView webPageRefreshBtn;
    private ImageView webPageShareBtn;
    private TextView detailTxt;
    private WebChromeClient webChromeClient;
    /**
     * Rebuilt from scratch on every share-button tap, so it only ever holds the values of the
     * latest tap.
     */
    Bundle shareBundle;
    private Map<String, String> query_pairs = new LinkedHashMap<String, String>();
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private double latitude;
    private double longitude;
    /**
     * Keeps the JSON from a getLocationCoordinate request while the location permission is being
     * asked for, so onRequestPermissionsResult can parse it after the grant. It starts empty.
     */
    private String notifyData = "";

    /**
     * Goes to requestPermissions. It has the same value as REQUEST_CODE_CAMERA, but the two never
     * clash because permission results and activity results come back through separate callbacks.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 0x02;
    private String[] permissionCameraRequest = {Manifest.permission.CAMERA};
    private static final int REQUEST_CODE_CAMERA = 2;

    /**
     * Turns a location fix into a javascript: URL. Error code 0 means success; any other code is
     * only logged, and the page never receives a callback. Latitude is passed first, then
     * longitude, both as quoted strings.
     */
    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    double lng = location.getLongitude();
                    double lat = location.getLatitude();
                    final String content;
                    // ampForBaiduData must already be parsed from the page's request before a fix
                    // arrives. "amp" sends the raw fix unchanged. Any other map type first runs
                    // the fix through GdToBaiduLocationUril and sends its converted values
                    // instead.
                    if (ampForBaiduData.getMapType().equals("amp")) {
                        // For example, lat 31.2 and lng 121.5 become
                        // callbackLocationCoordinate('31.2','121.5'). The typeof guard keeps pages
                        // that lack the function from raising a script error.
                        content = "javascript:if(typeof callbackLocationCoordinate === 'function'){callbackLocationCoordinate('" + lat + "','" + lng + "')}";
                    } else {
                        GdToBaiduLocationUril baiduLocationUril = new GdToBaiduLocationUril(lng, lat);
                        baiduLocationUril.getLocation();
                        content = "javascript:if(typeof callbackLocationCoordinate === 'function'){callbackLocationCoordinate('" + baiduLocationUril.getLatitude() + "','" + baiduLocationUril.getLongitude() + "')}";
                    }
                    // The load is posted to the UI thread because WebView may only be touched
                    // there, whichever thread delivers the location callback.
                    base_context.runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl(content);
                                }
                            }
                    );
                } else {
                    MyLog.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        }
    };
    private static final int REQUEST_LOCATION_PERMISSION = 0x03;
    private String[] permissionLocationRequest = {Manifest.permission.ACCESS_COARSE_LOCATION};
    private AmpForBaiduData ampForBaiduData;

    /**
     * Shared by the camera and location flows. Each permission result cancels whichever dialog was
     * created last.
     */
    private Dialog permissionDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        isGoback = false;
        setFrameMainContentView(inflater, container, savedInstanceState);
        initView();
        initData();
        initListener();
        loadCompleteFlagArr = new Boolean[]{false};
        displayProgressLayout();
        initWebView();
        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape removes the top bar so the page gets the full height, and portrait brings it
        // back. Any other orientation value leaves it as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //当前为横屏
            topBarLayout.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //当前为竖屏
            topBarLayout.setVisibility(View.VISIBLE);
        }
        super.onConfigurationChanged(newConfig);     //必须要调用父类方法
    }

    private void initView() {
        // If setStatusBarDarkTheme returns false, the status bar falls back to a translucent
        // black. 0x55000000 has alpha 0x55, which is 85 of 255, or about 33 percent opacity.
        StatusBarUtil.setRootViewFitsSystemWindows(getActivity(), false);
        StatusBarUtil.setTranslucentStatus(getActivity());
        if (!StatusBarUtil.setStatusBarDarkTheme(getActivity(), true)) {
            StatusBarUtil.setStatusBarColor(getActivity(), 0x55000000);
        }
        // The top bar and body are inflated into the base layouts first, so the findViewById calls
        // below can locate views that live in them.
        topBarLayout.addView(new OutWebViewTopBar(base_context, null));
        bodyLayout.addView(LayoutInflater.from(base_context).inflate(R.layout.out_web_view, null));
        bottomBarLayout.setVisibility(View.GONE);

        backBtn = (ImageView) rootView.findViewById(R.id.back_btn);
        // Stays hidden until onPageFinished sees back history in the WebView.
        backBtn.setVisibility(View.GONE);
        detailTxt = (TextView) rootView.findViewById(R.id.title_txt);
        webPageShareBtn = (ImageView) rootView.findViewById(R.id.web_page_share_btn);
        webPageRefreshBtn = (ImageView) rootView.findViewById(R.id.web_page_refresh_btn);
        webView = (WebView) rootView.findViewById(R.id.web_details);
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Requires arguments that carry "url". initWebView calls url.startsWith right away, so a
        // missing value fails there.
        url = bundle.getString("url");
        name = bundle.getString("name");
        detailTxt.setText(name);
    }

    private void initListener() {
        // 点击返回按钮，返回上页
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Moves back only within the WebView's own history, and does nothing when there is
                // none.
                if (webView.canGoBack()) {
                    isGoback = true;
                    webView.goBack();
                }
            }
        });
        webPageRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        // 点击分享按钮
        webPageShareBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareBundle = new Bundle();
                shareBundle.putInt("table_id", 0);
                shareBundle.putInt("table_type", 0);
                // The device_id and device_id_md5 parameters are stripped from both the title and
                // the URL before sharing, so neither reaches the shared text or link.
                String title = StringUtils.removeParams(webView.getTitle(), new String[]{"device_id", "device_id_md5"});
                shareBundle.putString("share_title", title);
                shareBundle.putString("share_content", title);
                shareBundle.putString("share_pic", base_context.getString(R.string.share_icon_url));
                String shareUrl = StringUtils.removeParams(webView.getUrl(), new String[]{"device_id", "device_id_md5"});
                shareBundle.putString("share_url", shareUrl);

                OnekeyShare oks = new OnekeyShare();
                //关闭sso授权
                oks.disableSSOWhenAuthorize();

                // title标题，印象笔记、邮箱、信息、微信、人人网、QQ和QQ空间使用
                oks.setTitle(shareBundle.getString("share_title"));
                // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
                oks.setTitleUrl(shareBundle.getString("share_url"));
                // text是分享文本，所有平台都需要这个字段
                oks.setText(shareBundle.getString("share_title"));
                // url在微信、微博，Facebook等平台中使用
                oks.setUrl(shareBundle.getString("share_url"));
                // comment是我对这条分享的评论，仅在人人网和QQ空间使用
                oks.setComment(shareBundle.getString("share_content"));
                // site是分享此内容的网站名称，仅在QQ空间使用
                oks.setSite(base_context.getString(R.string.app_name));
                // siteUrl是分享此内容的网站地址，仅在QQ空间使用
                oks.setSiteUrl(base_context.getString(R.string.config_share_url));
                //网络图片
                oks.setImageUrl(shareBundle.getString("share_pic"));
                // 启动分享GUI
                oks.show(base_context);
            }
        });
    }
    // 记录是否点击后退按钮
    boolean isGoback;

    /**
     * post_url, the address actually loaded, gets DeviceInfoHelper.attachForPublic only for site
     * URLs. The untouched url is still what decides whether the JS bridge is attached further
     * down.
     */
    private void initWebView() {
        String post_url = url;
        if (url.startsWith(getString(R.string.config_site_url))) {
            post_url = DeviceInfoHelper.getInstance().attachForPublic(post_url);
        }
        webView.setVisibility(View.VISIBLE);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);//开启DOM
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // 根据显示页面的大小，来让页面自适应屏幕显示。
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);//支持缩放
        webView.getSettings().setBuiltInZoomControls(true);//启用内置缩放装置

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);  //版本大于21则允许http
        }

        //设置js接口: 仅本站页面
        if ((url + "/").startsWith(getString(R.string.config_site_url) + "/")) {
            webView.addJavascriptInterface(new JavascriptInterface(base_context), "verifyJsBridge");
        }

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        //隐藏屏幕缩放控件（+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setDisplayZoomControls(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        // 使页面获取焦点，防止点击无响应
        webView.requestFocus();
        // Returning true for every URL means this WebView never follows a tapped link itself; each
        // one goes to the dialer, to callXcx, or to a new activity.
        webView.setWebViewClient(new WebViewClient() {
            // 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(telIntent);
                } else if (url.startsWith("xcx:")) {
                    callXcx(url);
                } else {
                    // A new OutWebViewGen activity receives the link as "url" with an empty
                    // "name", so its title starts out blank.
                    Intent intent = new Intent(base_context.getApplicationContext(), OutWebViewGen.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("name", "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                // Marks slot 0 of the one-element loadCompleteFlagArr created in onCreateView as
                // done, then hides the progress layout.
                setCompleteFlag(0, true);
                hiddenProgressLayout();
                // 如果网页有前页，显示网页后退按钮
                if (webView.canGoBack()) {
                    backBtn.setVisibility(View.VISIBLE);
                } else {
                    backBtn.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }

            // On a load error the view steps back one history entry and creates a ToastObject with
            // an error text.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.goBack();
                ToastObject toast = new ToastObject(base_context.getApplicationContext(), "页面错误");
            }
        });
        webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(post_url);
    }

    @Override
    public void onPause() {
        // Closes any custom view the WebChromeClient is showing, then pauses the WebView on API 11
        // and above. On resume only the WebView is resumed.
        if (webChromeClient != null)
            webChromeClient.onHideCustomView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            webView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, and is the last use of the WebView in the fragment.
        webView.destroy();
    }

    /**
     * Status-bar settings belong to the whole activity, so they are applied again each time this
     * fragment is shown after being hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarUtil.setTranslucentStatus(getActivity());
            if (!StatusBarUtil.setStatusBarDarkTheme(getActivity(), true)) {
                StatusBarUtil.setStatusBarColor(getActivity(), 0x55000000);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, which happens when the request is interrupted, counts as denied
        // in both cases. A granted camera permission starts CaptureActivity directly; a granted
        // location permission parses the saved notifyData and starts locating.
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                permissionDialog.cancel();
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(base_context, "同意了相机权限", Toast.LENGTH_SHORT).show();
                    try {
                        Intent cameraIntent = new Intent();
                        cameraIntent.setClass(base_context, CaptureActivity.class);
                        startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(base_context, "拒绝了相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_LOCATION_PERMISSION:
                permissionDialog.cancel();
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(base_context, "同意了定位权限", Toast.LENGTH_SHORT).show();
                    try {
                        Gson gson = new Gson();
                        // Parses the JSON saved when the page asked. Without it, the listener
                        // would have no map type to choose the coordinate form.
                        ampForBaiduData = gson.fromJson(notifyData, AmpForBaiduData.class);
                        initAmpLocation(mAMapLocationListener);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(base_context, "拒绝了定位权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE_CAMERA is handled. Other request codes, and any result other than
        // RESULT_OK, leave the page untouched.
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (resultCode == base_context.RESULT_OK) {
                    if (null != data) {
                        // Reads the decoded text under the "codedContent" key that CaptureActivity
                        // returns.
                        String result = data.getStringExtra(DECODED_CONTENT_KEY);
                        // 转义扫码结果，避免其作为脚本代码执行
                        if (result != null) {
                            result = result.replace("\\", "\\\\").replace("'", "\\'")
                                    .replace("\n", "\\n").replace("\r", "\\r");
                        }
                        // The escaping above turns it's into it\'s, so the value stays inside the
                        // quotes. A null result is concatenated as null and arrives as 'null'.
                        // Inside evaluateJavascript, "javascript:" parses as a statement label, so
                        // the if statement still runs.
                        final String javascript = "javascript:if(typeof callbackScanResult === 'function'){callbackScanResult('" + result + "')}";
                        webView.evaluateJavascript(javascript, null);
                    }
                }
        }
    }

    // javascript的本地化对象接口
    public class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        // 调原生方法 格式postNotification('${事件名称}','${paramList.格式化好的json格式参数list}')
        @android.webkit.JavascriptInterface
        public void postNotification(String function, final String data) {
            switch (function) {
                // If the camera permission is granted, CaptureActivity starts for a result right
                // away. Otherwise a dialog is shown, and its button asks for the permission.
                // Before API 23 permissions are granted at install, so the check passes and the M
                // guard inside the dialog is not needed.
                case "openScan":
                    //权限检查
                    if (ActivityCompat.checkSelfPermission(base_context, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissionDialog = new DialogUtil().permissionDialog(base_context, "晨光资讯需要使用您的摄像头用于扫码功能，请授权使用", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestPermissions(permissionCameraRequest,
                                            REQUEST_CAMERA_PERMISSION);
                                }
                            }
                        });
                        permissionDialog.show();
                    } else {
                        try {
                            Intent cameraIntent = new Intent();
                            cameraIntent.setClass(base_context, CaptureActivity.class);
                            startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // data is the page's JSON, and AmpForBaiduData parses it to choose the coordinate
                // form. When the permission is missing, the JSON is saved in notifyData, because
                // only this call carries it.
                case "getLocationCoordinate":
                    //权限检查
                    if (ActivityCompat.checkSelfPermission(base_context, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        // 保存参数，授权后使用
                        notifyData = data;
                        permissionDialog = new DialogUtil().permissionDialog(base_context, "晨光资讯需要在APP运行时使用定位功能推用于荐您周边的新闻，请授权使用", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestPermissions(permissionLocationRequest,
                                            REQUEST_LOCATION_PERMISSION);
                                }
                            }
                        });
                        permissionDialog.show();
                    } else {
                        try {
                            Gson gson = new Gson();
                            ampForBaiduData = gson.fromJson(data, AmpForBaiduData.class);
                            // initAmpLocation starts locating with the listener above, and every
                            // fix it delivers becomes one callbackLocationCoordinate call into the
                            // page.
                            initAmpLocation(mAMapLocationListener);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "JSShare":
                    Gson gSon = new Gson();
                    // The page supplies title, share_url, content and img_url. An empty title
                    // falls back to a fixed default used as both title and text, and an empty
                    // img_url falls back to the share_icon_url resource.
                    JSShareData jsShareData = gSon.fromJson(data, JSShareData.class);

                    OnekeyShare oks = new OnekeyShare();
                    //关闭sso授权
                    oks.disableSSOWhenAuthorize();

                    // title标题，印象笔记、邮箱、信息、微信、人人网、QQ和QQ空间使用
                    if (TextUtils.isEmpty(jsShareData.getTitle())) {
                        oks.setTitle("晨光资讯");
                        oks.setText("晨光资讯");
                    } else {
                        oks.setTitle(jsShareData.getTitle());
                        oks.setText(jsShareData.getTitle());
                    }
                    // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
                    oks.setTitleUrl(jsShareData.getShare_url());
                    // url在微信、微博，Facebook等平台中使用
                    oks.setUrl(jsShareData.getShare_url());
                    // comment是我对这条分享的评论，仅在人人网和QQ空间使用
                    oks.setComment(jsShareData.getContent());
                    // site是分享此内容的网站名称，仅在QQ空间使用
                    oks.setSite(base_context.getString(R.string.app_name));
                    // siteUrl是分享此内容的网站地址，仅在QQ空间使用
                    oks.setSiteUrl(base_context.getString(R.string.config_share_url));
                    //网络图片
                    if (TextUtils.isEmpty(jsShareData.getImg_url())) {
                        oks.setImageUrl(base_context.getString(R.string.share_icon_url));
                    } else {
                        oks.setImageUrl(jsShareData.getImg_url());
                    }
                    // 启动分享GUI
                    oks.show(base_context);
                    break;
            }
        }
    }
}
