/*
 * Pages horizontally through the news items passed in the launching intent. Each page is a WebView
 * that loads that item's HTML content URL, and the header title follows the page on screen. The
 * list comes from NEWS_DATA_LIST and the start page from NEWS_POSITION. The adapter and the page
 * listener both index into mNewsList.
 */
package com.raltetix.news.xingsharb.app;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.data.News;
import com.totyu.lib.view.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字新闻：按 NEWS_DATA_LIST 左右翻页，从 NEWS_POSITION 开始
 */
public class NewsContentActivity extends BaseActivity {

	private List<News> mNewsList;
	private TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_content_pager);
		SharedPreferences settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		FrameLayout titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(settings.getString("ThemeColor", "#e76414")));
		mNewsList = getIntent().getParcelableArrayListExtra("NEWS_DATA_LIST");
		// A missing extra becomes an empty list, so the adapter reports 0 pages instead of
		// throwing.
		if (mNewsList == null) {
			mNewsList = new ArrayList<News>();
		}
		int position = getIntent().getIntExtra("NEWS_POSITION", 0);
		mTitle = (TextView) findViewById(R.id.news_content_title);
		findViewById(R.id.news_content_back).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				finish();
			}
		});
		ViewPager pager = (ViewPager) findViewById(R.id.news_content_pager);
		pager.setAdapter(new NewsPagerAdapter());
		// Updates the title on every page change. The title for the starting page is set directly
		// below rather than left to this callback.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mTitle.setText(mNewsList.get(position).getTitle());
			}
		});
		// An out-of-range position, e.g. 5 with 3 items, is ignored: the pager stays on page 0 and
		// no title is set here.
		if (position >= 0 && position < mNewsList.size()) {
			pager.setCurrentItem(position);
			mTitle.setText(mNewsList.get(position).getTitle());
		}
	}

	private class NewsPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mNewsList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A fresh WebView is built for each page the pager creates. Setting a plain
			// WebViewClient keeps link navigation inside this view instead of opening a browser.
			WebView webView = new WebView(NewsContentActivity.this);
			webView.setWebViewClient(new WebViewClient());
			webView.loadUrl(mNewsList.get(position).getHtmlContentUrl());
			container.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return webView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page's WebView when the pager drops that page from the set it keeps.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by the WebView itself, which is what instantiateItem returns.
			return view == object;
		}
	}
}
