/*
 * Shows one search result's page in an embedded WebView. onCreate takes the result that the list
 * screen stored in AppApplication and reads its direct URL. It passes that URL through
 * DeviceInfoHelper.attachForPublic and loads the returned value. Links that reach
 * shouldOverrideUrlLoading are opened outside this WebView, either in the dialer or in
 * OutWebViewGen. File uploads from the page go through a system chooser: the WebChromeClient
 * callbacks park the WebView's callback in mUploadMessage, and onActivityResult answers it and
 * clears it. The lifecycle methods pause, resume and destroy the WebView along with the activity.
 */
package com.raltetix.news.xingsharb.Gen.Search;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Search.Search;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.ToastObject;

/**
 * 搜索详情页
 */
public class SearchDetailGen extends BaseGen
{
    /**
     * Direct URL of the chosen result, set by LoadData. initWebView loads the value that
     * attachForPublic returns for it.
     */
    private String url;
    private WebView webView;
    private ImageView backBtn;
    private TextView titleTxt;
    /**
     * Result handed over through AppApplication; only its direct URL is read here.
     */
    private Search search;
    /**
     * Kept in a field so that onPause can call onHideCustomView on the same client the WebView
     * uses.
     */
    private WebChromeClient webChromeClient;

    /**
     * Request code for every chooser launched here; onActivityResult ignores results that carry
     * any other code.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;

    /**
     * Raw type, so it can hold either the ValueCallback<Uri> from openFileChooser or the
     * ValueCallback<Uri[]> from onShowFileChooser. onActivityResult picks which shape to deliver
     * from the SDK level and clears the field afterwards.
     */
    private ValueCallback mUploadMessage;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setFrameMainContentView();
        initView();
        initListener();

        /** 加载个数 必须与回调个数相等 **/
        loadCompleteFlagArr = new Boolean[1];
        /** 设置完成状态值为false **/
        loadCompleteFlagArr[0] = false;

        displayProgressLayout();

        // LoadData must run before initWebView, which reads url; in the other order initWebView
        // would read url while it is still null.
        LoadData();

        initWebView();
    }

    private void initView()
    {
        topBarLayout.addView(new SearchTopBar(this, null));
        bodyLayout.addView(LayoutInflater.from(this).inflate(R.layout.search_detail, null));
        bottomBarLayout.setVisibility(View.GONE);

        backBtn = (ImageView) findViewById(R.id.back_btn);
        titleTxt = (TextView) findViewById(R.id.title_txt);
        titleTxt.setText("详情");

        webView = (WebView) findViewById(R.id.web_details);
    }

    private void initListener()
    {
        backBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    /**
     * Relies on SearchListGen having called setCurrentSearch just before it started this activity.
     * That screen only comes here for results whose getDirectUrl is not empty.
     */
    private void LoadData()
    {
        // 取得详情页
        AppApplication _app = (AppApplication) getApplicationContext();
        search = _app.getCurrentSearch();

        url = search.getDirectUrl();
    }

    private void initWebView()
    {
        String netUrl = url;
        // What gets loaded is the value attachForPublic returns for url; the field itself stays
        // unchanged.
        netUrl = DeviceInfoHelper.getInstance().attachForPublic(url);

        webView.setVisibility(View.VISIBLE);
        // 让WebView能够执行javaScript
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage let script-driven pages run; wide viewport together with
        // overview mode fits the page width to the screen.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true); // 支持缩放
        webView.getSettings().setBuiltInZoomControls(true); // 原网页基础上缩放
        // Pinch zoom stays on while the on-screen zoom buttons are hidden; setDisplayZoomControls
        // needs API 11, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            webView.getSettings().setDisplayZoomControls(false);
        }
        // 关闭越界滚动效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        webView.requestFocus();
        // Web加载完成后会调用onPageFinished函数，如果在WebView中还想在点击某个链接后使用自身来加载而不是通过系统的浏览器来加载这需要使用WebViewClient来辅助，
        // 看起来通过WebViewClient可以帮助WebView来处理一些通知/请求事件,可以设置一个WebViewClient对象，并覆写shouldOverrideUrlLoading函数。
        webView.setWebViewClient(new WebViewClient()
        {
            // Returning true means each link that reaches here is opened elsewhere, not in this
            // WebView. A tel: link such as tel:12345 opens the dialer with that number. Any other
            // link opens OutWebViewGen with the URL and an empty name.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // 判断是否是电话链接
                if (url.startsWith("tel:"))
                {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(getApplicationContext(), OutWebViewGen.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("name", "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
            }

            // Marks slot 0 of loadCompleteFlagArr done and hides the progress view shown in
            // onCreate. This can fire for each page the WebView finishes, not just the first.
            public void onPageFinished(WebView view, String url)
            {
                setCompleteFlag(0, true);
                hiddenProgressLayout();

                super.onPageFinished(view, url);
            }

            // After the base handling, the WebView steps back in its history and a ToastObject is
            // built with the page-error text.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.goBack();
                new ToastObject(getApplicationContext(), "页面错误");
            }

        });

        // 网页上传文件时打开文件选择器
        webChromeClient = new WebChromeClient()
        {
            // The three openFileChooser overloads carry no @Override because they are not in the
            // public WebChromeClient API; older WebView versions call them by signature. Each
            // stores the callback and opens a GET_CONTENT chooser under the same request code.
            public void openFileChooser(ValueCallback<Uri> uploadMsg)
            {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            // This overload ignores acceptType and offers any file type, while the other two ask
            // only for images.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType)
            {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture)
            {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

            }

            // Path used from Lollipop on. Any earlier pending callback is answered with null
            // first, so that request ends as cancelled instead of being left waiting.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams)
            {
                if (mUploadMessage != null)
                {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }

                mUploadMessage = filePathCallback;

                // createIntent builds the chooser intent from the page's own file-input
                // parameters. If no app can handle it, the callback is dropped and false is
                // returned, which tells the WebView that no result will come.
                Intent intent = fileChooserParams.createIntent();
                try
                {
                    startActivityForResult(intent, FILECHOOSER_RESULTCODE);
                }
                catch (ActivityNotFoundException e)
                {
                    mUploadMessage = null;
                    return false;
                }
                // True promises that filePathCallback will be answered later, which
                // onActivityResult does.
                return true;
            }
        };

        webView.setWebChromeClient(webChromeClient);

        webView.loadUrl(netUrl);

    }

    /**
     * Answers the pending upload callback. A cancelled or empty pick is delivered as null, so the
     * page's file input is released either way.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {

        if (requestCode == FILECHOOSER_RESULTCODE)
        {
            // Below Lollipop the callback came from openFileChooser and takes a single Uri.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            {
                if (null == mUploadMessage)
                    return;

                Uri result = null;

                if (intent != null && resultCode == this.RESULT_OK)
                {
                    result = intent.getData();
                }
                mUploadMessage.onReceiveValue(result);
            }
            else
            {
                // From Lollipop on, the callback takes a Uri array with one entry per ClipData
                // item. If the intent also carries a data string, that single URI replaces the
                // list. For example, three picked items with no data string give a three-element
                // array.
                Uri[] results = null;
                if (resultCode == this.RESULT_OK && intent != null)
                {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null)
                    {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++)
                        {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null)
                        results = new Uri[]
                        { Uri.parse(dataString) };
                }
                if (mUploadMessage != null)
                    mUploadMessage.onReceiveValue(results);
            }
            // Cleared for every result with this request code, so the next chooser starts fresh.
            mUploadMessage = null;
        }

    }

    /**
     * Hides any custom view before pausing; WebView.onPause needs API 11.
     */
    @Override
    protected void onPause()
    {
        if (webChromeClient != null)
        {
            webChromeClient.onHideCustomView();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            webView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, once the activity no longer uses it.
        webView.destroy();
    }

}
