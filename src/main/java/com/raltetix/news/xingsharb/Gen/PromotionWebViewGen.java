/*
 * Opens the invite-code web page in a WebView, adding the device code to the address both as a
 * DES-encrypted, URL-encoded value and as an MD5 digest. onCreate builds the frame, views and
 * listeners, creates a one-slot completion flag and shows the progress layout, then sets the title
 * in LoadData before initWebView starts the load. onPageFinished marks that slot and hides the
 * progress layout. The share button reads the WebView's current title and url at click time and
 * passes both through StringUtils.removeParams together with the two device parameter names.
 */
package com.raltetix.news.xingsharb.Gen;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.raltetix.news.xingsharb.Control.OutWebViewTopBar;
import com.raltetix.news.xingsharb.Plugins.StatusBar.StatusBarUtil;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.Tools.DesUtils;
import sense.support.v1.Tools.FormatObject;
import sense.support.v1.Tools.StringUtils;
import sense.support.v1.Tools.ToastObject;

public class PromotionWebViewGen extends BaseGen {

    private ImageView backBtn;
    private TextView detailTxt ;
    private ImageView webPageShareBtn,webPageRefreshBtn;
    private WebView webView;
    private  String url,name;
    /**
     * Rebuilt on every share click, so it reflects whatever page is showing at that moment.
     */
    Bundle shareBundle;



    // 创建一个新的activity跳转到这个页面
    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        // 设置基础视图
        this.setFrameMainContentView() ;
        // 初始 View
        this.initView() ;
        // 初始 init Listener
        this.initListener() ;

        //设置要load 页面的标示
        loadCompleteFlagArr=new Boolean[]{false};
        //显示load 页面
        this.displayProgressLayout();

        this.LoadData();
        // initWebView runs after displayProgressLayout, so the progress layout is up before the
        // request starts; LoadData needs only the detailTxt view found in initView.
        this.initWebView() ;
    }





    /**
     * 初始化控件
     */
    private void initView(){
        //参数为false ，表示布局不侵占状态栏
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);

        //设置状态栏全透明，结合setStatusBarDarkTheme  可以实现状态栏颜色的变化
        StatusBarUtil.setTranslucentStatus(this);


        //setStatusBarDarkTheme(this ,true) 结合setTranslucentStatus(this) 可以实现状态栏颜色的变化
        //不支持设置黑色图标和字体颜色时方法返回false，此时直接设置状态栏颜色值
        if(!StatusBarUtil.setStatusBarDarkTheme(this, true)){
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }

        // The web-view top bar goes on top, out_web_view goes into the body and the bottom bar is
        // hidden; the findViewById lookups below depend on these inflations.
        topBarLayout.addView(new OutWebViewTopBar(this, null));

        bodyLayout.addView(LayoutInflater.from(this).inflate(R.layout.out_web_view, null));

        bottomBarLayout.setVisibility(View.GONE);

       //------------------------------------------------------布局文件

        backBtn = (ImageView) findViewById(R.id.back_btn);
        detailTxt = (TextView) findViewById(R.id.title_txt);

        webPageShareBtn = (ImageView) findViewById(R.id.web_page_share_btn);
        webPageRefreshBtn = (ImageView) findViewById(R.id.web_page_refresh_btn);

        webView  = (WebView) findViewById(R.id.web_details);
    }

    /**
     * 各个按钮的监听事件
     */
    private void initListener(){
        // 后退  把自己finish 掉
        this.backBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Back closes the activity at once; unlike a history-aware back button, it does
                // not step back through the WebView's pages.
                PromotionWebViewGen.this.finish();
            }
        });

        // 刷新网页
        this.webPageRefreshBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                webView.reload();
            }
        });

        // 分享
        this.webPageShareBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //邀请码输入页面，分享按钮
                shareBundle= new Bundle();
                // These names match the query parameters that initWebView appends to the page
                // address, and they are handed to removeParams for both the title and the url
                // before sharing.
                String [] key={"device_id","device_id_md5"};
                String title = StringUtils.removeParams( webView.getTitle() ,key);  //获取页面的标题

                shareBundle.putString("share_title",title);
                shareBundle.putString("share_content", title);
                shareBundle.putString("share_pic", PromotionWebViewGen.this.getString(R.string.share_icon_url)); //文字加图标
                String url = StringUtils.removeParams( webView.getUrl() ,key);  //获取页面的链接
                shareBundle.putString("share_url",  url);   //页面的链接

                // Title and text both receive the cleaned page title, titleUrl and url both
                // receive the cleaned page url, and the icon comes from the share_icon_url string
                // resource.
                OnekeyShare oks = new OnekeyShare();
                oks.disableSSOWhenAuthorize();
                //关闭sso授权
                oks.setTitle(shareBundle.getString("share_title"));
                // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
                //URL标题的超链接
                oks.setTitleUrl(shareBundle.getString("share_url"));
                // text是分享文本，所有平台都需要这个字段
                //分享文本
                oks.setText(shareBundle.getString("share_title"));
                // url仅在微信，易信和QQ空间使用,否则可以不提供
                oks.setUrl(shareBundle.getString("share_url"));
                oks.setComment(shareBundle.getString("share_content"));
                // site是分享此内容的网站名称，仅在QQ空间使用，否则可以不提供
                oks.setSite(getString(R.string.app_name));
                // siteUrl是分享此内容的网站地址，仅在QQ空间使用，否则可以不提供
                oks.setSiteUrl(getString(R.string.config_share_url));
                //分享图标的地址
                oks.setImageUrl(shareBundle.getString("share_pic"));
                // 启动分享GUI
                oks.show(PromotionWebViewGen.this);
            }
        });
    }

    /**
     * 设置标题信息
     */
    private void LoadData(){

        detailTxt.setText("邀请码输入");
    }

    private void initWebView() {
        // 设备号经 DES 加密后作为参数，另附其 MD5
        String device_id=getDeviceCode();
        String key = "";
        // Any exception from DesUtils.encrypt is caught and ignored, so the page still loads with
        // key left at its initial value.
        try {
            key = DesUtils.encrypt(device_id,"YOUR_KEY");
        } catch (Exception e) {}
        // The cipher text is URL-encoded as UTF-8 before it goes into the query string, so
        // reserved characters in it cannot split or end the parameter.
        key= StringUtils.urlEncoder(key,"utf-8");

        String MD5 = FormatObject.MD5FitForPhp(device_id);
        // Example: with config_share_url set to a site root S, the request is
        // S/h/invite_code_home.html?device_id=<encoded key>&device_type=1&device_id_md5=<digest>;
        // device_type is always sent as 1.
        String url=getString(R.string.config_share_url)+"/h/invite_code_home.html?device_id="+key+"&device_type=1&device_id_md5="+MD5;

        webView .setVisibility(View.VISIBLE);

        WebSettings webSettings = webView.getSettings();
        //允许页面执行JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
        //开启本地DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);    //使用宽视图
        webSettings.setSupportZoom(true);   //设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);   //设置出现缩放工具
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);

        // setDisplayZoomControls exists only from Honeycomb on, so the call is guarded; pinch zoom
        // stays enabled with the on-screen buttons hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            //不显示webview缩放按钮
            webView.getSettings().setDisplayZoomControls(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        }
        // 如果页面中链接，如果希望点击链接继续在当前browser中响应
        // 而不是调用系统默认浏览器，需要覆写 WebViewClient
        webView.requestFocus();
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
            }

            /**
             * 页面加载完成，隐藏 load 页面
             */
            @Override
            public void onPageFinished(WebView webView, String s) {
                // Marks slot 0 of the one-slot loadCompleteFlagArr created in onCreate as done,
                // then hides the progress layout.
                setCompleteFlag(0,true);
                //隐藏load 页面
                hiddenProgressLayout();
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error the WebView steps back one history entry and a toast reports the
                // failure.
                view.goBack();
                new ToastObject(getApplicationContext(),"页面错误");
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
    }



    /**
     * 系统级别的事件，不管执行到哪个阶段或哪个状态，都会触发onPause（）事件
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

}
