/*
 * Shows the user's history items as a paged list loaded from a server, with pull-to-refresh
 * reloading from page one and a scroll to the bottom loading the next page. Every load runs
 * through getHistoryTask. Its constructor resets the shared page index on a refresh,
 * doInBackground advances that index and requests 15 items, and onPostExecute merges the rows into
 * mItems, which the adapter shows. onPostExecute also decides whether the "more" footer or a
 * no-content header is shown. When the server's response carries a false state flag, a dialog
 * offers to open the login screen.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.adapter.RebellionHistoryAdapter;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.HistoryBean;
import com.raltetix.news.xingsharb.newparam.HistoryRequestParam;
import com.raltetix.news.xingsharb.newparam.HistoryResultParam;
import com.raltetix.news.xingsharb.result.ServiceSortResult;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.raltetix.news.xingsharb.view.MyToast;
import com.raltetix.news.xingsharb.view.NoContentView;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;
import com.totyu.lib.view.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class RebellionHistoryActivity extends BaseActivity {

	public static final String TAG="RebellionHistoryActivity";
	private MyRefreshListView mItemsView;
	private RebellionHistoryAdapter mAdapter;
    private ImageView back;
    private getHistoryTask historyTask;
	/**
	 * Page count reported by the server; it is updated only when a page comes back with data, and
	 * it stays 0 until then.
	 */
	private long mTotalPage;
	/**
	 * Number of the last page requested, 0 before any load; it is written on the worker thread and
	 * read on the UI thread.
	 */
	private int mCurrentPageIndex = 0;
	private MoreFooter mFooter;
	/**
	 * Kept in a field so that a later refresh can remove the header it added.
	 */
	private View noContent;
	//    无网络与未登录
	private Dialog dialog1;
	private List<ServiceSortResult.Data> sort = new ArrayList<ServiceSortResult.Data>();
	private RelativeLayout titleBg;
	private SharedPreferences settings;
	private String themeColor;
	/**
	 * Backing list handed to the adapter; items are only added or cleared in onPostExecute, on the
	 * UI thread.
	 */
	private List<HistoryBean> mItems = new ArrayList<HistoryBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor", "#e76414");
		View layoutAll = findViewById(R.id.layout_All);
		ScreenUtils.setTranslucentStatus(this, layoutAll, themeColor);
		initview();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	private void initListView() {
		mItemsView.setOnRefreshHeaderListener(new OnRefreshListener() {

			@Override
			public void onRefresh(boolean... _isRefresh) {
				if (!NetUtils.isConnected(RebellionHistoryActivity.this)) {
					MyToast.showToast(RebellionHistoryActivity.this,"网络不给力！").show();
				} else
					updateList();
			}
		});
		mItemsView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// view.getAdapter() also counts header and footer rows, so this requires the
				// footer row itself to be visible; once the footer is removed at the last page,
				// scrolling stops triggering loads.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() + 1 == view
						.getAdapter().getCount()
						&& getLoadCondition()
						&& mItemsView.getFooterViewsCount() > 0) {
					historyTask = new getHistoryTask(false);
					historyTask.execute();
				}
			}
			// Blocks a second page load while one is running, since both would advance the shared
			// page index.
			private boolean getLoadCondition() {
				return historyTask == null
						|| historyTask.getStatus() != AsyncTask.Status.RUNNING;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * Runs on every resume, so coming back from the login screen builds a new adapter over the
	 * same mItems list and registers the listeners again.
	 */
	private void initData() {
		mAdapter = new RebellionHistoryAdapter(mItems, this,themeColor);
		mItemsView.setAdapter(mAdapter);
        initListView();
		mItemsView.instantLoad(this);
	}

    private void initview() {
        titleBg = ((RelativeLayout) this.findViewById(R.id.title_bg));
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        mItemsView = (MyRefreshListView) findViewById(R.id.listview);
		mFooter=new MoreFooter(this);
        back=(ImageView)findViewById(R.id.imgback);
		back.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				finish();
			}
		});
    }

	protected void updateList() {
		// Creating the task with true resets the page index to 0 on the UI thread, so the request
		// that follows asks for page 1.
		historyTask = new RebellionHistoryActivity.getHistoryTask(true);
		historyTask.execute();
	}


	/**
	 * Builds a dialog sized at 80% of the display width and 20% of its height. "Cancel" dismisses
	 * it, opens login only when logcode is 1, and resets the session id. "Sure" always opens login
	 * for a result with the slide-up animation.
	 */
	private void imdia() {
		dialog1 = new Dialog(this, R.style.dia);
		dialog1.setContentView(R.layout.device_warn);
		dialog1.setCancelable(true);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = dialog1.getWindow()
				.getAttributes();
		// Example: on a 1080 by 1920 display the dialog is 864 wide and 384 high.
		p.height = (int) (d.getHeight() * 0.2);
		p.width = (int)(d.getWidth() * 0.8);
		dialog1.getWindow().setAttributes(p);
		dialog1.show();
		TextView device_up = (TextView) dialog1.findViewById(R.id.device_up);
		device_up.setText(R.string.relogin);
		Button cell = (Button) dialog1.findViewById(R.id.warn_cell);
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
				if (mApplication.logcode == 1) {
					Intent it = new Intent(RebellionHistoryActivity.this, LoginActivity.class);
					startActivityForResult(it, 0);
					overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
				}
				AppContents.getUserInfo().setSessionId("");
			}
		});
		Button sure = (Button) dialog1.findViewById(R.id.warn_sure);
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog1.dismiss();
				Intent it = new Intent(RebellionHistoryActivity.this, LoginActivity.class);
				startActivityForResult(it, 0);
				overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
			}
		});
	}

	private class getHistoryTask extends AsyncTask<Boolean, Void, Boolean> {

		private boolean isHeader;
		private int backcode;
		/**
		 * Starts true so that a request with no response never shows the login dialog; only a
		 * parsed response replaces it.
		 */
		private boolean state = true;
		/**
		 * True when any response object arrived, even one with no rows.
		 */
		private boolean loaded;
		private List<HistoryBean> fetched;

		public getHistoryTask(boolean fresh) {
			this.isHeader = fresh;
			if (isHeader) {
				mCurrentPageIndex = 0;
				if (noContent != null)
					mItemsView.removeHeaderView(noContent);
			}
		}

		protected void onPreExecute() {
			if (!isHeader) {
				mFooter.loading();
			}
		};

		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Old rows are dropped only on a refresh that got a response; if the refresh got no
			// response, the old list stays on screen.
			if (loaded && isHeader)
				mItems.clear();
			if (fetched != null)
				mItems.addAll(fetched);
			if (loaded)
				mAdapter.notifyDataSetChanged();
			if(!state){
				imdia();
			}
			// A false result adds the no-content header only when the device is online and page 1
			// was the one just requested, meaning the first page came back empty.
			if (result) {
				mAdapter.notifyDataSetChanged();
			} else if (NetUtils.isConnected(RebellionHistoryActivity.this)
					&& mCurrentPageIndex == 1) {
				noContent = NoContentView.getView(RebellionHistoryActivity.this);
				mItemsView.addHeaderView(noContent);
			}

			if (isHeader)
				mItemsView.onRefreshHeaderComplete();

			// Example: with 3 pages in total, index 3 after the third load removes the footer. An
			// empty first page leaves mTotalPage at 0, so 1 >= 0 also removes it.
			if (mCurrentPageIndex >= mTotalPage) {
				mItemsView.removeFooterView(mFooter);
			} else {
				if (mItemsView.getFooterViewsCount() == 0) {
					mItemsView.addFooterView(mFooter);
				}
				mFooter.reset();
				// Even when more pages remain, an empty list gets no footer, so scrolling cannot
				// trigger a load.
				if(mItems.size()==0){
					mItemsView.removeFooterView(mFooter);
				}
			}
		}

		@Override
		protected Boolean doInBackground(Boolean... params) {
			JSONAccessor mAccessor = new JSONAccessor(
					RebellionHistoryActivity.this,
					2);

			HistoryRequestParam mHistoryParam = new HistoryRequestParam();
			mHistoryParam.setNewspaperGroupIdx(Integer.parseInt("2986"));
			mHistoryParam.setPage(++mCurrentPageIndex);
			mHistoryParam.setPageSize(15);
			mHistoryParam.setToken(AppContents.getUserInfo().getSessionId());
			HistoryResultParam commentResult = mAccessor
					.execute("http://cmsweb.example/api/Article/GetMyApplyList", mHistoryParam, HistoryResultParam.class);

			if (commentResult != null) {
				loaded = true;
				state=commentResult.isState();
				if (commentResult.getModel().getData() != null
						&& commentResult.getModel().getData().size() > 0) {
					// Copied into a task-local list so that the shared mItems is changed only
					// later, on the UI thread.
					fetched = new ArrayList<HistoryBean>(commentResult.getModel().getData());
					mTotalPage = commentResult.getModel().getAllPage();
					return true;
				} else
					return false;

			} else
				return false;
		}

	}

}
