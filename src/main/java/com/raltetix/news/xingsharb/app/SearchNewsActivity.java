/*
 * Runs a news search screen where a keyword typed in the editor, or a tapped hot or history term,
 * starts a background task that fetches matching articles page by page. Fetched pages are appended
 * to one shared list shown in a refreshable list with a load-more footer. Hot terms come from a
 * separate task started at creation. History terms are kept as a JSON array string in shared
 * preferences under "SearchHistory". Each new search clears allList and sets indexPage to 0 before
 * starting a task, and each task's result switches visibility among the suggestion panel, the
 * result list, the no-result panel and the placeholder panel.
 */
package com.raltetix.news.xingsharb.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.adapter.SkipNewsDetail;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.net.data.GetHotResult;
import com.raltetix.news.xingsharb.net.data.GetSearchNewsParam;
import com.raltetix.news.xingsharb.net.data.GetSearchNewsResult;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.DefineGirdView;
import com.raltetix.news.xingsharb.view.LoadPopWindow;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchNewsActivity extends BaseActivity {
	private EditText editSearch;
	private TextView cancel,clearHistory;
	private ImageView clearSearch;
	private LinearLayout titleBg,lSearch,lSearchHot,lSearchHis,lNoPage,lZhanwei;
	private DefineGirdView hotGridView,historyGridView;
	/**
	 * Page number of the most recent request; 0 means none has been made yet. Each task's
	 * onPreExecute increments it before the request reads it, so the first request of a search
	 * asks for page 1.
	 */
	private int indexPage=0;
	private MyRefreshListView mListview;
	private MoreFooter mFooter;
	private String keyWord,strHistory;
	/**
	 * Accumulates the articles of every page fetched for the current keyword; the result adapter
	 * is given this same list, so appending to it and notifying the adapter shows new rows.
	 */
	private List<Article> allList = new ArrayList<Article>();
	private PopupWindow popupWindow;
	private LoadPopWindow popWindow;
	/**
	 * Latest search task; isTaskRunninged checks it to block overlapping page loads and to cancel
	 * a load when the user pulls to refresh.
	 */
	private GetSearchNewsRelsultTask relsultTask;
	private SharedPreferences settings;
	private HotSearchAdapter historyAdapter;
	private SearchResultAdapter resultAdapter;
	/**
	 * Hex colour string read from preferences with a default; it is parsed again wherever it is
	 * used for the title bar, the keyword highlight and the icon tint.
	 */
	private String themeColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_news);
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		themeColor=settings.getString("ThemeColor", "#e76414");

		View layoutAll = this.findViewById(R.id.layout_All);
		ScreenUtils.setTranslucentStatus( this, layoutAll, themeColor);
		// Loading popup anchored on the root layout; it is shown only for first-page loads, while
		// later pages show progress in the footer.
		popWindow=new LoadPopWindow(this, layoutAll, "正在加载···");
		// initView must run first, because initClick and initListView attach listeners to the
		// views it looks up.
		initView();
		initClick();
		initListView();
	}

	private void initView() {
		titleBg = (LinearLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		editSearch = (EditText) findViewById(R.id.search_news_edit);
		cancel = (TextView) findViewById(R.id.cancel);
		clearSearch = (ImageView) findViewById(R.id.clear_search);

		lSearch = (LinearLayout) findViewById(R.id.search);
		lSearchHot = (LinearLayout) findViewById(R.id.search_hotNews);
		lSearchHis = (LinearLayout) findViewById(R.id.search_history);
		clearHistory=(TextView) findViewById(R.id.clear_history);
		lNoPage = (LinearLayout) findViewById(R.id.no_page);
		lZhanwei = (LinearLayout) findViewById(R.id.search_zhanwei);
		mListview = (MyRefreshListView) findViewById(R.id.search_news_listview);
		// The footer is created but kept detached; onPostExecute attaches it after a successful
		// result, and the scroll listener only loads more while a footer is attached.
		mFooter = new MoreFooter(this);
		mFooter.reset();
		mListview.removeFooterView(mFooter);

		hotGridView = (DefineGirdView) findViewById(R.id.search_hotNews_grid);
		historyGridView = (DefineGirdView) findViewById(R.id.search_history_grid);
		setHistoryGridView();

		// Hot terms are requested once per creation; the result decides whether the hot panel and
		// the placeholder are shown.
		GetHotTask hotTask = new GetHotTask();
		hotTask.execute();
	}

	/* 设置历史纪录GridView */
	private void setHistoryGridView() {
		// getHistory re-reads and re-parses the stored JSON on every call, so this check and the
		// adapter each get a fresh list.
		if (getHistory() != null && getHistory().size() != 0) {
			historyAdapter = new HotSearchAdapter(getHistory());
			historyGridView.setAdapter(historyAdapter);
			lSearch.setVisibility(View.VISIBLE);
			lSearchHis.setVisibility(View.VISIBLE);
			lZhanwei.setVisibility(View.GONE);
		} else {
			lSearchHis.setVisibility(View.GONE);
		}
	}

	private void initClick() {

		editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any of these IME actions, or an Enter key event, starts a search.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT
						|| actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
						|| actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// The text is trimmed, so input made only of spaces gets the toast instead of
					// a request.
					keyWord = editSearch.getText().toString().trim();
					if (keyWord == null || keyWord.length() == 0) {
						Toast.makeText(SearchNewsActivity.this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
					} else {
						// The old results and page counter are reset before the new task runs; the
						// keyword then moves to the front of the stored history.
						allList.clear();
						indexPage = 0;
						relsultTask = new GetSearchNewsRelsultTask(keyWord, true);
						relsultTask.execute();
						addHistory(keyWord);
						closeKB();
					}
				}
				// Returning true marks every editor action as consumed, including ones that did
				// not start a search.
				return true;
			}
		});

		clearSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns to the suggestion view and rebuilds the history grid from preferences so
				// it reflects searches made since it was last built.
				editSearch.setText("");
				mListview.setVisibility(View.GONE);
				allList.clear();
				lSearch.setVisibility(View.VISIBLE);
				lNoPage.setVisibility(View.GONE);
				setHistoryGridView();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeKB();
				finish();
			}
		});
		clearHistory.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = settings.edit();
				// Clearing stores an empty string; the placeholder appears only when the hot panel
				// is also hidden, so the screen is not left blank.
				editor.putString("SearchHistory", "");
				editor.commit();
				lSearchHis.setVisibility(View.GONE);
				if(lSearchHot.getVisibility()==View.GONE){
					lZhanwei.setVisibility(View.VISIBLE);
				}
			}
		});

		// 热搜词键返回调用相应数据
		hotGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String key = (String) parent.getItemAtPosition(position);
				// The empty padding cell that HotSearchAdapter adds to odd-length lists fails this
				// check, so tapping it does nothing.
				if (key != null && key.length() != 0) {
					keyWord = key;
					allList.clear();
					indexPage = 0;
					relsultTask = new GetSearchNewsRelsultTask(key, true);
					relsultTask.execute();
					addHistory(keyWord);
					editSearch.setText(key);
				}
			}
		});

		// 历史纪录点击事件
		historyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String key = (String) parent.getItemAtPosition(position);
				// Unlike a hot-term tap, choosing a history entry does not call addHistory, so the
				// stored order stays as it was.
				if (key != null && key.length() != 0) {
					keyWord = key;
					allList.clear();
					indexPage = 0;
					relsultTask = new GetSearchNewsRelsultTask(key, true);
					relsultTask.execute();
					editSearch.setText(key);
				}
			}
		});
	}

	/* 设置搜索结果列表的监听 */
	private void initListView() {

		// 设置listview的点击事件
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Article articles = (Article) parent.getItemAtPosition(position);
				SkipNewsDetail skipDetail = new SkipNewsDetail(articles, SearchNewsActivity.this, "", 0L);
				skipDetail.skipNewsDetailActivity();
			}
		});

		// Listview刷新监听。
		mListview.setOnRefreshHeaderListener(new OnRefreshListener() {
			@Override
			public void onRefresh(boolean... _isRefresh) {
				// 取消正在进行的搜索任务
				if (isTaskRunninged()) {
					relsultTask.cancel(true);
				}
				// A missing flag or a true first flag reloads from page 1 with the current
				// keyword; a false flag only cancels.
				if (_isRefresh == null || _isRefresh.length == 0 || _isRefresh[0]) {
					allList.clear();
					indexPage = 0;
					// 刷新的同时要移除脚部
					if (mFooter != null) {
						// The footer is detached so it returns only once the new first page
						// arrives and shows more pages may follow.
						mListview.removeFooterView(mFooter);
					}
					relsultTask = new GetSearchNewsRelsultTask(keyWord, true);
					relsultTask.execute();
				}
			}
		});
		mListview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A next-page load starts when scrolling stops with the last item the adapter
				// counts visible and no search task running.
				if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() + 1 == view.getAdapter().getCount()
						&& !isTaskRunninged()) {
					// 获取第二页数据时在脚部显示加载进度条
					if (mListview.getFooterViewsCount() > 0) {
						relsultTask = new GetSearchNewsRelsultTask(keyWord, false);
						relsultTask.execute();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	private boolean isTaskRunninged() {
		// Only a task in the RUNNING state counts; one that is pending or finished does not.
		return relsultTask != null && relsultTask.getStatus() == AsyncTask.Status.RUNNING;
	}

	// 获取搜索历史记录的List
	private List<String> getHistory() {
		List<String> his = new ArrayList<String>();
		strHistory = settings.getString("SearchHistory", "");
		if (strHistory == null && strHistory.length() == 0) {
			his = null;
		} else {
			// If parsing throws, the exception is printed and the list keeps whatever entries were
			// added before the failure.
			try {
				JSONArray arry = new JSONArray(strHistory);
				for (int i = 0; i < arry.length(); i++) {
					his.add(arry.getString(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return his;
	}

	/*
	 * 添加历史纪录操作
	 * 先判断有无历史纪录--有--去掉重复的值--放到最前面并只保留前六个
	 */
	private void addHistory(String keyword) {
		strHistory = settings.getString("SearchHistory", "");
		List<String> his = getHistory();
		if (his == null && his.size() == 0) {
			strHistory = "[" + keyword + "]";
		} else {
			// Any stored copy of the keyword is removed and the keyword is put first, so a
			// repeated search moves to the front instead of appearing twice.
			for (int i = 0; i < his.size(); i++) {
				if (his.get(i).equals(keyword)) {
					his.remove(i);
				}
			}
			his.add(0, keyword);
			JSONArray arr = new JSONArray();
			// Only indices 0 to 5 are written to the JSON array, keeping at most six terms; for
			// example history a,b,c,d,e,f plus a search for g stores g,a,b,c,d,e and drops f.
			for (int i = 0; i < his.size(); i++) {
				if (i > 5) {
					his.remove(i);
				} else {
					arr.put(his.get(i));
				}
			}
			strHistory = arr.toString();
		}

		SharedPreferences.Editor editor = settings.edit();
		editor.putString("SearchHistory", strHistory);
		editor.commit();
	}

	private void closeKB() {
		// The keyboard is hidden using the window token of whichever view holds focus; with no
		// focused view nothing is done.
		if (getCurrentFocus() != null) {
			InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		}
	}

	/* 搜索结果的适配器 */
	private class SearchResultAdapter extends BaseAdapter {
		/**
		 * Holds the list given by the caller, which is the activity's allList, plus the keyword
		 * used for highlighting titles.
		 */
		private List<Article> list = new ArrayList<Article>();
		private String key;

		public SearchResultAdapter(List<Article> list, String key) {
			this.list = list;
			this.key = key;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = new Holder();
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.search_news_item, null);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			Article a = list.get(position);
			String title = a.getTitle();
			// Only the first occurrence of the keyword is coloured, and the match is
			// case-sensitive; for the title "city news today" and key "news", start is 5 and the
			// span covers 5 to 9.
			int start = title.indexOf(key);
			if (start != -1) {
				SpannableStringBuilder builder = new SpannableStringBuilder(title);
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor(themeColor));
				builder.setSpan(redSpan, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.title.setText(builder);
			} else {
				holder.title.setText(title);
			}
			holder.title.setTextSize(16);
			Drawable img_off;
			int type = a.getMediaType();
			// Media types 2, 3, 5, 6, 7, 8 and -8 get a type icon on the right of the title; every
			// other type gets none.
			if (type == 2) {
				img_off = getResources().getDrawable(R.drawable.icon_video);
			} else if (type == 3) {
				img_off = getResources().getDrawable(R.drawable.icon_imgs);
			} else if (type == 5) {
				img_off = getResources().getDrawable(R.drawable.icon_vote);
			} else if (type == 7) {
				img_off = getResources().getDrawable(R.drawable.icon_zhuanti);
			} else if (type == 6) {
				img_off = getResources().getDrawable(R.drawable.icon_media);
			} else if (type == 8) {
				img_off = getResources().getDrawable(R.drawable.icon_online);
			} else if (type == -8) {
				img_off = getResources().getDrawable(R.drawable.icon_online);
			} else {
				img_off = null;
			}
			if (img_off == null) {
				// Drawables are cleared explicitly because a recycled row may still show the icon
				// of the article it held before.
				holder.title.setCompoundDrawables(null, null, null, null);
			} else {
				// The icon is tinted with the theme colour, and its bounds are set because
				// setCompoundDrawables draws a drawable at its own bounds.
				img_off.setColorFilter(new LightingColorFilter(Color.parseColor(themeColor), Color.parseColor(themeColor)));
				img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
				holder.title.setCompoundDrawables(null, null, img_off, null);
			}
			return convertView;
		}
	}

	/**
	 * Caches the title view in the row's tag so recycled rows skip the lookup; both adapters share
	 * it.
	 */
	private class Holder {
			public TextView title;
	}

	/* 热搜词/历史纪录的GridView的适配器 */
	private class HotSearchAdapter extends BaseAdapter {
		private List<String> list = new ArrayList<String>();

		/**
		 * The padding empty string is added to the caller's list itself, making the count even;
		 * click listeners ignore that cell.
		 */
		public HotSearchAdapter(List<String> list) {
			this.list = list;
			 //如果奇数就加上一个空值
			if (list.size() % 2 == 1) {
				list.add("");
			}
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = new Holder();
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.search_news_item, null);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.title.setText(list.get(position));
			// This adapter uses the same row layout as search results, so any icon left on a
			// recycled row is removed.
			holder.title.setCompoundDrawables(null, null, null, null);
			return convertView;
		}
	}

	/*获取搜索的结果集*/
	private class GetSearchNewsRelsultTask extends AsyncTask<URL, Void, GetSearchNewsResult> {
		private String key;
		/**
		 * True for the first page of a search, which shows the popup; false for later pages, which
		 * show progress in the footer.
		 */
		private boolean isFirst;
		public GetSearchNewsRelsultTask(String key, boolean isFirst) {
			this.key = key;
			this.isFirst = isFirst;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (isFirst) {
				popupWindow = popWindow.showPop();
			} else {
				mFooter.loading();
			}
			// Runs on the UI thread before doInBackground, so the request reads the
			// already-incremented page number.
			indexPage++;
		}

		@Override
		protected GetSearchNewsResult doInBackground(URL... params) {
			// Requests page indexPage of 15 articles for the keyword, along with the current
			// user's session id.
			GetSearchNewsParam newsParam = new GetSearchNewsParam(Integer.parseInt("2986"), key,
					AppContents.getUserInfo().getSessionId(), indexPage, 15);
			JSONAccessor conn = new JSONAccessor(SearchNewsActivity.this, 2);
			GetSearchNewsResult result = conn.execute("http://cmsweb.example/api/Article/SearchArticle", newsParam, GetSearchNewsResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(GetSearchNewsResult result) {
			super.onPostExecute(result);
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			if (result != null) {
				// Ends the pull-to-refresh header animation once data has arrived.
				mListview.onRefreshHeaderComplete();
				// The footer is attached and reset for every successful result, then removed again
				// when page 1 reports fewer than 15 results in total; for example a total of 9
				// fits on one page, so no more loading is offered.
				if (mListview.getFooterViewsCount() == 0) {
					mListview.addFooterView(mFooter);
				}
				mFooter.reset();
				if (result.getTotalCount() < 15 && indexPage == 1) {
					mListview.removeFooterView(mFooter);
				}
				// An empty page shows the no-result panel only on page 1; on a later page it just
				// removes the footer, ending pagination.
				if (result.getArticleList() == null || result.getArticleList().size() == 0) {
					if (indexPage == 1) {// 第一页无结果
						lSearch.setVisibility(View.GONE);
						mListview.setVisibility(View.GONE);
						lNoPage.setVisibility(View.VISIBLE);
						lZhanwei.setVisibility(View.GONE);
					}
					mListview.removeFooterView(mFooter);
				} else {
					mListview.setVisibility(View.VISIBLE);
					lSearch.setVisibility(View.GONE);
					lZhanwei.setVisibility(View.GONE);
					lNoPage.setVisibility(View.GONE);
					allList.addAll(result.getArticleList());
					SearchResultAdapter arrayAdapter = new SearchResultAdapter(allList, key);
					// After onPreExecute's increment the first page arrives with indexPage 1, so
					// it binds a new adapter over allList; later pages only notify the adapter
					// already in use, since allList already holds the new rows.
					if (indexPage == 0 || indexPage == 1) {
						resultAdapter = arrayAdapter;
						mListview.setAdapter(arrayAdapter);
					} else if (resultAdapter != null) {
						// 通知列表正在使用的适配器数据已变化
						resultAdapter.notifyDataSetChanged();
					}
				}
			} else {
				// A null result, such as a failed request, is treated like a search with no
				// matches.
				lSearch.setVisibility(View.GONE);
				mListview.setVisibility(View.GONE);
				lNoPage.setVisibility(View.VISIBLE);
				lZhanwei.setVisibility(View.GONE);
				mListview.removeFooterView(mFooter);
			}
		}
	}

	/*获取热搜词结果*/
	private class GetHotTask extends AsyncTask<URL, Void, GetHotResult> {
		@Override
		protected GetHotResult doInBackground(URL... params) {
			JSONAccessor conn = new JSONAccessor(SearchNewsActivity.this, 2);
			// The hot-term request is sent with no parameter object; the group is given in the
			// query string.
			GetHotResult result = conn.execute("http://cmsweb.example/api/Article/GetSearchKeys?NewsPaperGroupIdx=2986", null, GetHotResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(GetHotResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// With no hot terms the hot panel is hidden, and when history is also empty the
				// whole suggestion panel gives way to the placeholder.
				if (result.getHotKeys() == null || result.getHotKeys().size() == 0) {
					lSearchHot.setVisibility(View.GONE);
					if (getHistory() == null || getHistory().size() == 0) {
						lSearch.setVisibility(View.GONE);
						lZhanwei.setVisibility(View.VISIBLE);
					}
				} else {
					lSearch.setVisibility(View.VISIBLE);
					lZhanwei.setVisibility(View.GONE);
					lSearchHot.setVisibility(View.VISIBLE);
					HotSearchAdapter hotAdapte = new HotSearchAdapter(result.getHotKeys());
					hotGridView.setAdapter(hotAdapte);
				}
			} else {
				// A failed request hides only the hot panel and leaves the rest of the suggestion
				// view as set up by setHistoryGridView.
				lSearchHot.setVisibility(View.GONE);
			}
		}
	}
}
