/*
 * Shows a server-built ticket page for one activity inside a WebView, but only for a user found in
 * shared preferences; otherwise the screen closes at once. For a logged-in user, onCreate builds
 * the BaseGen frame, reads the activity id and display name from the intent extras, wires the back
 * and refresh buttons, shows the progress layout and then loads the page. The activity id and the
 * user id are each sent twice: DES-encrypted and URL-encoded, and as an MD5 value. A finished page
 * load hides the progress layout.
 */
package com.raltetix.news.xingsharb.Gen.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Control.OutWebViewTopBar;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.Tools.DesUtils;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.FormatObject;
import sense.support.v1.Tools.StringUtils;
import sense.support.v1.Tools.ToastObject;

/**
 * 票券页
 */
public class ActivityTicketWebViewGen extends BaseGen {
    private User user;
    private int activityId;
    private String name;

    private ImageView backBtn, webPageShareBtn, webPageRefreshBtn;
    private TextView detailTxt;
    private WebView webView;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // 判断是否已登录
        user = new UserData( null ).GetUserFromSharedPreferences( ActivityTicketWebViewGen.this );
        // A missing user or a non-positive id counts as not logged in; finish() is called and none
        // of the views or the WebView are set up.
        if ( user == null || user.getUserId() <= 0 ) {
            this.finish();
        }
        else {
            setFrameMainContentView();
            initView();
            initParamData();
            initListener();
            // Index 0 is the WebView's flag, set in onPageFinished just before the progress layout
            // is hidden.
            loadCompleteFlagArr = new Boolean[]{ false };//有多少个控件需要进行异步加载，就有多少个标记，下同
            displayProgressLayout();
            LoadData();
            // initWebView runs last because it needs the webView reference from initView,
            // activityId from initParamData and the user read above.
            initWebView();
        }
    }

    private void initView() {
        // 顶部条和底部条加载
        topBarLayout.addView( new OutWebViewTopBar( this, null ) );
        View mBodyView = LayoutInflater.from( this ).inflate( R.layout.out_web_view, null );
        bodyLayout.addView( mBodyView );
        bottomBarLayout.setVisibility( View.GONE );
        backBtn = ( ImageView ) findViewById( R.id.back_btn );
        detailTxt = ( TextView ) findViewById( R.id.title_txt );
        webPageShareBtn = ( ImageView ) findViewById( R.id.web_page_share_btn );
        webPageRefreshBtn = ( ImageView ) findViewById( R.id.web_page_refresh_btn );
        webView = ( WebView ) findViewById( R.id.web_details );
    }

    private void initParamData() {
        Bundle bundle = getIntent().getExtras();
        // getExtras() must not be null, as the bundle is read without a check; a missing
        // activity_id key gives 0.
        activityId = bundle.getInt( "activity_id" );
        name = bundle.getString( "name" );
    }

    private void initListener() {
        backBtn.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                finish();
            }
        } );
        webPageRefreshBtn.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                webView.reload();
            }
        } );
        // The share button is hidden on this page, so it gets no listener.
        webPageShareBtn.setVisibility( View.GONE );
    }

    private void LoadData() {
        detailTxt.setText( name );
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        String configToken = "YOUR_DES_KEY";
        String activityStr = "";
        try {
            // If encryption throws, the exception is dropped and the parameter stays an empty
            // string, while its MD5 partner is still computed from the plain id.
            activityStr = DesUtils.encrypt( String.valueOf( activityId ), configToken );
        } catch ( Exception e ) {
        }
        String escapeActivity = StringUtils.urlEncoder( activityStr, "utf-8" );
        String activityIdMd5 = FormatObject.MD5FitForPhp( String.valueOf( activityId ) );
        int userId = user.getUserId();
        String useridStr = "";
        try {
            useridStr = DesUtils.encrypt( String.valueOf( userId ), configToken );
        } catch ( Exception e ) {
        }
        String escapeUserid = StringUtils.urlEncoder( useridStr, "utf-8" );
        String useridMd5 = FormatObject.MD5FitForPhp( String.valueOf( userId ) );
        // Each id travels twice, as URL-encoded DES text and as FormatObject.MD5FitForPhp of the
        // plain number, with des_type=1 sent alongside.
        String url = getString( R.string.config_site_url ) + "/default.php?mod=activity_ticket&a=create" + "&activity_id=" + escapeActivity
                + "&activity_id_md5=" + activityIdMd5 + "&user_id=" + escapeUserid + "&user_id_md5=" + useridMd5
                + "&des_type=1";
        // The URL handed to loadUrl is the one returned by DeviceInfoHelper.attachForPublic, not
        // the bare url built above.
        String siterooturl = DeviceInfoHelper.getInstance().attachForPublic( url );
        webView.setVisibility( View.VISIBLE );
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled( true );
        settings.setDomStorageEnabled( true );
        settings.setLoadWithOverviewMode( true );
        settings.setUseWideViewPort( true );
        settings.setSupportZoom( true );
        settings.setBuiltInZoomControls( true );
        webView.getSettings().setSupportZoom( true ); //设置可以支持缩放
        webView.getSettings().setBuiltInZoomControls( true ); //设置出现缩放工具
        // Pinch zoom enabled just above keeps working; on API 11 and up only the on-screen buttons
        // go away.
        if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB ) { //如果当前版本大于等于3.0
            webView.getSettings().setDisplayZoomControls( false ); //隐藏原生zoom控件
        }
        if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD ) { //如果当前版本大于等于2.3
            webView.setOverScrollMode( WebView.OVER_SCROLL_NEVER ); //禁止弹性滚动
        }
        webView.requestFocus();
        //Client
        webView.setWebViewClient( new WebViewClient() {

            @Override
            public void onPageStarted( WebView view, String url, Bitmap favicon ) {
                super.onPageStarted( view, url, favicon );
            }

            @Override
            public void onPageFinished( WebView view, String url ) {
                // Runs on every finished load, including reloads from the refresh button, so the
                // progress layout is hidden again each time.
                setCompleteFlag( 0, true );
                hiddenProgressLayout();
                super.onPageFinished( view, url );
            }

            @Override
            public void onReceivedError( WebView view, int errorCode, String description, String failingUrl ) {
                super.onReceivedError( view, errorCode, description, failingUrl );
                // The WebView steps back in its history and a toast reading 页面错误 is shown.
                view.goBack();
                new ToastObject( getApplicationContext(), "页面错误" );
            }
        } );
        webView.setWebChromeClient( new WebChromeClient() );
        webView.loadUrl( siterooturl );
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
