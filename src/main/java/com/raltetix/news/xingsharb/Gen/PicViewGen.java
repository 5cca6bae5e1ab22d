/*
 * Shows one picture inside a WebView by wrapping the image address from the launching intent in a
 * locally built HTML page. onCreate runs setFrameMainContentView, initView, initData and
 * initListener in that order, because initData writes into the title view that initView finds, and
 * initWebView reads the url that initData stores. It then creates a one-slot completion flag array
 * and shows the progress layout; the WebView's onPageFinished sets that slot and hides the layout
 * again. The share button reads the shareBundle that initData fills from the intent's url and
 * name.
 */
package com.raltetix.news.xingsharb.Gen;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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

import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.ToastObject;

public class PicViewGen extends BaseGen {

    private ImageView backBtn;
    private TextView detailTxt ;
    private ImageView webPageShareBtn,webPageRefreshBtn;
    private WebView webView;
    /**
     * Both come from the intent extras "url" and "name": url is the picture address, and name
     * becomes the share title and text.
     */
    private  String url,name;
    Bundle shareBundle;




    // 创建一个新的activity跳转到这个页面
    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        // 设置基础视图
        this.setFrameMainContentView() ;
        // 初始 View
        this.initView() ;
        // 初始 Data
        this.initData() ;
        // 初始 init Listener
        this.initListener() ;

        //设置要load 页面的标示
        loadCompleteFlagArr=new Boolean[]{false};
        //显示load 页面
        this.displayProgressLayout();

        // Runs last so the progress layout is already showing when loading starts; the flag array
        // above has exactly one slot, matching the single setCompleteFlag(0, true) call in
        // onPageFinished.
        this.initWebView() ;
    }

    /**
     * 当设备的配置发生改变时调用。只有在 AndroidMainfest.xml 声明了该 Activity 组件所处理的 configChanges，该回调方法才会被执行
     * 注意：只添加 <activity android:configChanges="orientation">，没有 "keyboardHidden" 时，可停止执行 onCreate 方法执行 onConfigurationChanged 方法
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 横屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // In landscape the top bar is hidden to give the picture the whole screen;
            // orientations other than landscape and portrait leave its visibility as it was.
            this.topBarLayout.setVisibility(View.GONE);
        }
        // 垂直屏幕
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            this.topBarLayout.setVisibility(View.VISIBLE);
        }
        super.onConfigurationChanged(newConfig);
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

        // Fills the containers created by setFrameMainContentView: the web-view top bar goes on
        // top, out_web_view goes into the body, and the bottom bar is hidden. The findViewById
        // calls below only work after these inflations.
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

    private void initData(){
        // Requires the launching intent to carry extras, because getExtras returns null when there
        // are none and the getString calls would then throw; a missing key only yields a null url
        // or name.
        Bundle extras = getIntent().getExtras();

        this.url  =extras.getString("url");
        this.name=extras.getString("name");
        detailTxt.setText("大图");
        // Built once per activity; table_id and table_type are stored as 0, and the share listener
        // reads only the four share_ keys.
        shareBundle=new Bundle();
        shareBundle.putInt("table_id",0);
        shareBundle.putInt("table_type",0);
        shareBundle.putString("share_title",name);
        shareBundle.putString("share_content", name);
        shareBundle.putString("share_pic", this.getString(R.string.share_icon_url));
        shareBundle.putString("share_url", url);
    }


    /**
     * 各个按钮的监听事件
     */
    private void initListener(){
        // 后退：网页能回退则回退，否则把自己finish 掉
        this.backBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //相片页面，回退按钮
                        if (webView.canGoBack() == true) {
                            webView.goBack();
                        }else{
                            finish();
                        }
            }
        });

        // 刷新网页
        this.webPageRefreshBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                //相片页面，刷新按钮
                webView.reload();
            }
        });

        // 分享
        this.webPageShareBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //相片页面，分享按钮
                OnekeyShare oks = new OnekeyShare();
                // Each click creates a fresh OnekeyShare from shareBundle: title and text both get
                // the picture name, titleUrl and url both get the picture address.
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
                oks.show(PicViewGen.this);
            }
        });
    }

    /**
     * 开始填充 图片内容
     */

    private void  initWebView(){

        // The intent url is passed through DeviceInfoHelper.attachForPublic, and that result, not
        // the raw url, becomes the img source.
        String urlStr=DeviceInfoHelper.getInstance().attachForPublic(this.url);

       webView .setVisibility(View.VISIBLE);

        WebSettings webSettings = webView.getSettings();
        //允许页面执行JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
        //开启本地DOM存储
        webSettings.setDomStorageEnabled(true);
        // Overview mode plus a wide viewport fit the page to the screen width, and zoom support
        // lets the user pinch into the picture.
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);    //使用宽视图
        webSettings.setSupportZoom(true);   //设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);   //设置出现缩放工具
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);

        // setDisplayZoomControls exists only from Honeycomb on, so the call is guarded; pinch zoom
        // stays on while the on-screen zoom buttons are hidden.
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
                // then hides the progress layout shown there.
                setCompleteFlag(0,true);
                //隐藏load 页面
                hiddenProgressLayout();
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error the WebView steps back one history entry and a short toast
                // reports the failure.
                view.goBack();
                new ToastObject(getApplicationContext(),"页面错误");
            }
        });
        webView.setWebChromeClient(new WebChromeClient());

        // 图片地址写入 HTML 属性前先转义
        String safeUrlStr = urlStr == null ? null : TextUtils.htmlEncode(urlStr);
        // htmlEncode turns characters such as the double quote, < and & into entities, so
        // a.jpg?x=1&y=2 is written as a.jpg?x=1&amp;y=2 and a quote in the address cannot end the
        // src attribute early; a null urlStr is concatenated as the text null.
        String a= "<div style=\"text-align:center;\">" +"<img " +
                "src=\""+safeUrlStr+"\"" +
                " />"+"</div>";
        //默认字体
        String fontpath= "file:///android_asset/fonts/SourceHanSerifCN-Medium.otf";
        //如果字体要改变的话，就把这个包的字体相对应换了
        String fontstr ="@font-face {"
                + "font-family: \"MyFont\";"
                + "src:url('"+ fontpath +"')"
                + "}\n html {"
                + "font-family:\"MyFont\""
                + "} " ;

        // The body background is black and images are capped at 100% of width and height, so the
        // picture scales down to fit the view instead of overflowing it; the font-face rule above
        // points at a font file in the app's assets.
        String css="body {"
                + "margin:0;"
                + "background:#000000;"
                + "color:#555555;"
                + "font-weight=normal;"
                + "font-family:\"MyFont\";"
                + "line-height:28px"
                + "}\n"
                + "img{"
                + "max-width:100%;"
                + "max-height:100%;"
                + "}"
                +"  a{"
                + "word-wrap:break-word;"
                + "word-break:break-all"
                + "}" ;
        String csstr= fontstr+ css;

        String headstr="<html><head>"
                +"<meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>"
                +"<meta name='viewport' content='width=device-width, initial-scale=1'>"
                +"<style>"+csstr+"</style></head>"
                + "<body>"+a+"</body></html>";


        // baseUrl 直接从 string 读取
        String baseUrl = this.getString(R.string.config_site_url);
        // The page comes from the headstr string, not the network; config_site_url is the base
        // URL, so a relative image address in src resolves against it.
        webView.loadDataWithBaseURL(baseUrl, headstr, "text/html", "utf-8", null);
    }

    /**
     * 系统级别的事件，不管执行到哪个阶段或哪个状态，都会触发onPause（）事件
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

}
