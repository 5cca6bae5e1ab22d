/*
 * Shows a paged list of comments for the item whose "Id" arrives in the launching intent, tinted
 * with the theme colour saved in preferences. A pull-down refresh or a scroll to the bottom starts
 * a HotCommentTask. The task fetches one page in the background and then, on the UI thread, merges
 * the rows into mList, refreshes ListAdapter and adds or removes the load-more footer.
 * mCurrentPageIndex and mTotalPage are shared between the task and the scroll logic and together
 * decide whether more pages remain.
 */
package com.raltetix.news.xingsharb.tcact;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.newparam.CommentMoreParam;
import com.raltetix.news.xingsharb.newparam.HotCommentResult;
import com.raltetix.news.xingsharb.newparam.HotCommentResult.Data;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.view.CircleTransform;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.raltetix.news.xingsharb.view.MyToast;
import com.raltetix.news.xingsharb.view.NoContentView;
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MoreCommentActivity extends Activity {
	private SharedPreferences settings;
	private String themeColor;
	private FrameLayout titleBg;

	// 更多评论
	private MyRefreshListView hot_listview;
	private ListAdapter hotadapter;
	private HotCommentTask getfeedbacktask;// 功用：获取评论
	private List<Data> mList = new ArrayList<Data>();// 存放单个评论的mList
	private View noContent;
	private MoreFooter mFooter;
	/**
	 * Page count from the last non-empty response; a request with no rows leaves it unchanged.
	 */
	private long mTotalPage;
	/**
	 * Number of pages requested so far; a refresh resets it to 0 and each request raises it by
	 * one.
	 */
	private int mCurrentPageIndex;
	private int Id;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreview_comment);
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		// Falls back to the default colour when no theme has been saved; Color.parseColor throws
		// on a malformed stored value.
		themeColor = settings.getString("ThemeColor", "#e76414");
		findView();

	}

	private void findView() {
		titleBg = (FrameLayout) this.findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		// -1 when the intent has no extra; the value is appended to the request URL as is.
		Id = getIntent().getIntExtra("Id", -1);
		mFooter = new MoreFooter(this);
		hot_listview = (MyRefreshListView) this
				.findViewById(R.id.comment_list);
		hotadapter = new ListAdapter();
		hot_listview.setAdapter(hotadapter);
		initListView();
		hot_listview.instantLoad(this);	
		ImageView back = (ImageView) this.findViewById(R.id.back_pn);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MoreCommentActivity.this.finish();
			}
		});
	}

	private void initListView() {

		hot_listview.setOnRefreshHeaderListener(new OnRefreshListener() {

			@Override
			public void onRefresh(boolean... _isRefresh) {
				updateList();
			}

		});

		hot_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {

				if (scrollState == SCROLL_STATE_IDLE) {
					// Fires only when scrolling stops with the last adapter row visible, so a
					// load-more is not started while the user is still flinging.
					if (view.getLastVisiblePosition() + 1 == view.getAdapter()
							.getCount() && getLoadCondition()) {
						// The footer is removed once every page is loaded, so its absence stops
						// any further page requests.
						if (hot_listview.getFooterViewsCount() > 0) {
							getfeedbacktask = new HotCommentTask(false);
							getfeedbacktask.execute();
						}
					}
				}

			}

			private boolean getLoadCondition() {
				// Allows a new task only when none has run yet or the previous one is no longer
				// running, so two page requests never overlap.
				return getfeedbacktask == null
						|| getfeedbacktask.getStatus() != AsyncTask.Status.RUNNING;
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
}

	/**
	 * @Description:下拉刷新
	 */
	protected void updateList() {
		getfeedbacktask = new HotCommentTask(true);
		getfeedbacktask.execute();
	}

	public class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Data getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoler holer = null;
			if (convertView == null) {
				holer = new ViewHoler();
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_ey_comment, null);
				holer.user_image = (ImageView) convertView
						.findViewById(R.id.user_pim);
				holer.tname = (TextView) convertView
						.findViewById(R.id.tname_text);
				holer.postime = (TextView) convertView
						.findViewById(R.id.shanghu_postime_pinlun);
				holer.detail = (TextView) convertView
						.findViewById(R.id.pinlun_detail);
				convertView.setTag(holer);
			} else {
				holer = (ViewHoler) convertView.getTag();
			}
			Data data = mList.get(position);
			String Image = data.getHeadImg();
			String UserName = data.getUserName();
			// Names longer than five characters are cut, e.g. "abcdefgh" shows as "abcde...".
			if (UserName.length() > 5) {
				String Nameresult = UserName.substring(0, 5);
				holer.tname.setText(Nameresult + "...");
			} else {
				holer.tname.setText(UserName);
			}

			String valit_time = data.getPostDate();
			if (valit_time.contains("T")) {
				// A timestamp of 19 or more characters containing "T", e.g. "yyyy-MM-ddTHH:mm:ss",
				// keeps only its first ten characters, "yyyy-MM-dd"; shorter values are shown
				// unchanged.
				if (valit_time.length() >= 19) {
					String subvalitime = valit_time.substring(0, 10).replace(
							"T", " ");
					holer.postime.setText(subvalitime);

				} else {
					holer.postime.setText(valit_time);
				}
			} else {
				holer.postime.setText(valit_time);
			}

			String Detail = data.getDetail();
			if (Detail != null) {
				holer.detail.setText(Detail);
			}
			if (Image != null && Image.length() > 0) {
				// Values without "http" are treated as server-relative paths and given the host
				// prefix.
				if (Image.contains("http")) {
					Glide.with(MoreCommentActivity.this).load(Image)
							.crossFade()
							.transform(new CircleTransform(MoreCommentActivity.this))
							.into(holer.user_image);
				} else {
					Glide.with(MoreCommentActivity.this)
							.load("http://cmsui.news.example" + Image)
							.crossFade()
							.transform(new CircleTransform(MoreCommentActivity.this))
							.into(holer.user_image);
				}
			}
			return convertView;

		}

	}

	class ViewHoler {
		public ImageView user_image;
		public TextView tname;
		public TextView postime;
		public TextView detail;
	}

	private class HotCommentTask extends AsyncTask<Boolean, Void, Boolean> {
		private boolean clear; // 列表在UI线程（onPostExecute）中更新
		private List<Data> rows;
		private boolean failed; // 加载更多失败，在onPostExecute中恢复页面索引
		private int backcode;
		private boolean isHeader;

		
		public HotCommentTask(boolean header) {
			isHeader = header;
			// Runs on the calling thread before execute, so resetting the index here makes
			// doInBackground request page 1 and drops any earlier empty-content header.
			if (isHeader) {
				mCurrentPageIndex = 0;
				if (noContent != null) {
					hot_listview.removeHeaderView(noContent);
				}
			}

		}

		@Override
		protected void onPreExecute() {
			if (!isHeader) {
				mFooter.loading();
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// mList is changed only here on the UI thread; a refresh clears it only when the
			// request returned a response, so a failed refresh keeps the old rows.
			if (clear) mList.clear();
			if (rows != null) mList.addAll(rows);

			if (!NetUtils.isConnected(MoreCommentActivity.this)) {
				MyToast.showToast(MoreCommentActivity.this, "网络不给力！").show();
			}
			if (result) {
				hotadapter.notifyDataSetChanged();
			} else {// 无数据
				// The empty-content header is added only when the first page comes back empty
				// while online.
				if (NetUtils.isConnected(MoreCommentActivity.this)
						&& mCurrentPageIndex == 1) {
					noContent = NoContentView.getView(MoreCommentActivity.this);
					hot_listview.addHeaderView(noContent);
				}
			}
			if (isHeader) {
				hot_listview.onRefreshHeaderComplete();
			}
			// Undoes the increment from doInBackground so the next scroll asks for the same page
			// again.
			if (failed) {
				mCurrentPageIndex--;
			}
			// With mTotalPage 3, loading page 3 brings the index to 3, so the footer is removed.
			if (mCurrentPageIndex >= mTotalPage) {
				hot_listview.removeFooterView(mFooter);
			} else {
				if (hot_listview.getFooterViewsCount() == 0) {
					hot_listview.addFooterView(mFooter);
				}
				mFooter.reset();
			}
		}

		@Override
		protected Boolean doInBackground(Boolean... params) {
			Boolean b = false;
			JSONAccessor mAccessor = new JSONAccessor(MoreCommentActivity.this,
					2);
			final CommentMoreParam param = new CommentMoreParam();
			param.setTypeValue(12);
			// The page is one-based: index 0 requests page 1.
			param.setPage(mCurrentPageIndex + 1);
			param.setPageSize(15);
			mCurrentPageIndex++;
			param.setIsHot(0);
			HotCommentResult commentResult = mAccessor.execute(
					"http://cmsweb.news.example/api/CommentApi/GetComments/"
							+ Id, param, HotCommentResult.class);
			if (commentResult != null) {
				if (isHeader) {
					clear = true;
				}

				boolean Status = commentResult.getStatus();

				// Only a successful, non-empty response counts as data, and only then is the page
				// count updated.
				if (Status && commentResult.getData().size() > 0) {
					rows = commentResult.getData();
					mTotalPage = commentResult.getAllPage();
					b = true;
				}

			} else if (!isHeader) {
				failed = true;
			}

			return b;
		}
	}
}
