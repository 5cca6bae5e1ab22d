/*
 * Shows the web page of the news document currently held by the application object, inside the
 * shared frame of top bar, body and bottom bar. onCreate first builds the views and wires the two
 * back buttons. It then sets up a one-slot completion flag, shows the progress frame, reads the
 * document from the application and loads its direct URL into the WebView. When the page finishes
 * loading, the WebViewClient marks slot 0 complete and hides the progress frame. onPause and
 * onResume forward to the WebView so it pauses and resumes with the activity.
 */
package com.raltetix.news.xingsharb.Gen.Channel;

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

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Control.NavBottomBarSimple;
import com.raltetix.news.xingsharb.Control.NavTopBarSimple;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.DocumentNews.DocumentNews;

public class ChannelIndexPageGen extends BaseGen {

	private ImageView backBtn;
	private ImageView backBtnRed;
	private TextView detailTxt;
	
	/**
	 * Filled only by LoadData from the application object, so it stays null until then and
	 * showWebView must run after LoadData.
	 */
	private DocumentNews documentNews;
	
	private WebView webView;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order below matters: initView assigns the fields that initListener and showWebView
		// use, and the flag array must exist before showWebView starts a load whose onPageFinished
		// writes slot 0.
		super.onCreate(savedInstanceState);
		
		//调用布局文件
		this.setFrameMainContentView();
		//初始化组件
		this.initView();
		//调用事件
		this.initListener();
		//设置完成标记
		loadCompleteFlagArr = new Boolean[] { false };
		//显示进度框
		displayProgressLayout();
		//加载数据
		LoadData();
		//加载网页
		showWebView();		
	}

	//初始化组件
	private void initView() {
		//设置top条
		this.topBarLayout.addView(new NavTopBarSimple(ChannelIndexPageGen.this,null));
		//设置正文区域
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated without a parent and then attached to bodyLayout, which the base class
		// provides.
		View myLayout = inflater.inflate(R.layout.channel_index_page, null);
		bodyLayout.addView(myLayout);
		
		//设置bottom条
		this.bottomBarLayout.addView(new NavBottomBarSimple(ChannelIndexPageGen.this, null));

		//获取顶部选项按钮
		backBtn = (ImageView)this.findViewById(R.id.back_btn);
		// Both back buttons just finish the activity, so either image in the layout returns to the
		// previous page.
		backBtnRed = (ImageView)this.findViewById(R.id.back_btn_red);
		detailTxt = (TextView)this.findViewById(R.id.title_txt);
		// The title is fixed text here, not taken from the document.
		detailTxt.setText("详情");
		
		//获取网页组件
		webView = (WebView)this.findViewById(R.id.web_details);		
	}
	
	//初始化事件
	private void initListener() {
        //返回
		backBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				//还原前页状态
				finish();				
			}
		});	
		
        //返回
		backBtnRed.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				//还原前页状态
				finish();				
			}
		});	
	}
	
	//加载数据
	private void LoadData(){
		// The cast means the application class must be AppApplication, or this throws
		// ClassCastException.
		documentNews = ((AppApplication) this.getApplicationContext())
				.getCurrentDocumentNews();	
	}
	
	//显示网页
	@SuppressWarnings("deprecation")
	protected void showWebView(){
		// The URL to show is the document's direct URL; a null documentNews throws
		// NullPointerException here.
		String detailsUrl = documentNews.getDirectUrl();
		
		webView.setVisibility(View.VISIBLE);
		//设置WebView属性，能够执行Javascript脚本
		webView.getSettings().setJavaScriptEnabled(true);
		WebSettings setting = webView.getSettings();
		// Overview mode together with the wide viewport scales the page to fit the screen width
		// when it first loads.
		setting.setLoadWithOverviewMode(true);
		setting.setUseWideViewPort(true);
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true); //支持缩放
		webView.getSettings().setBuiltInZoomControls(true);
		
		// setDisplayZoomControls exists only from API 11, so the call is guarded; pinch zoom stays
		// on while the on-screen zoom buttons are hidden.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			webView.getSettings().setDisplayZoomControls(false);
		}
		
		// The over-scroll mode call needs API 9, so older devices skip it.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
			webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		webView.requestFocus();
		//设置Web视图
		webView.setWebViewClient(new WebViewClient(){
                                         
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Slot 0 is the only slot of the flag array created in onCreate; the progress frame
            // stays up until this callback runs.
            public void onPageFinished(WebView view, String url) {
            	//设置完成标记为true
        		setCompleteFlag(0,true);
            	//隐藏进度条框
        		hiddenProgressLayout();
                super.onPageFinished(view, url);
            }
        });
		// A default WebChromeClient is set, with no overridden callbacks.
		webView.setWebChromeClient(new WebChromeClient());     
        webView.loadUrl(detailsUrl); 
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        // The null check covers lifecycle calls made before initView assigns the WebView; any
        // exception is printed and not rethrown, so the activity's own pause still completes.
        try {
            if(webView != null)
            	webView.onPause(); 
        }catch (Exception e){
            e.printStackTrace();
        }
    }	

	@Override
    protected void onResume() {
        super.onResume();
        try {
            if(webView != null)
            	webView.onResume();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
