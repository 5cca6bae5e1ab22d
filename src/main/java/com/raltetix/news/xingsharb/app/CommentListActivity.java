/*
 * Shows a paged list of comments for the item whose id arrives in the "Id" extra, fetched 15 per
 * page by a background task and shown in a pull-to-refresh list. A pull-down refresh starts a
 * header task that resets the shared page counter and replaces the list. Scrolling to the end
 * while idle starts a footer task that appends the next page. Each task advances mCurrentPageIndex
 * in the background, and once it finishes compares it with mTotalPage to attach or remove the
 * "more" footer. The publish button requires a non-empty session id; without one it opens the
 * login screen, and a result code of 6 from there opens the publish screen.
 */
package com.raltetix.news.xingsharb.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.net.data.CommentParam;
import com.raltetix.news.xingsharb.net.data.ConenttaColuData;
import com.raltetix.news.xingsharb.net.data.ContentNewResult;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;
import com.totyu.lib.view.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 * 
 */
public class CommentListActivity extends SlipRightActivity {

	/**
	 * mCurrentPageIndex counts pages already requested; it starts at 0 and a header task's
	 * constructor sets it back to 0.
	 */
	private int mId, mTypeValue, mTableIndex, mFlowIdx, mCurrentPageIndex;
	private String mName;
	/**
	 * Backs CommentAdapter; changed only in onPostExecute, on the main thread.
	 */
	private List<ConenttaColuData> mListData = new ArrayList<ConenttaColuData>();
	/**
	 * Holds the most recently started task; getLoadCondition checks its status so a
	 * scroll-triggered load does not start while it is running.
	 */
	private GetCommentListTask getCommentListTask;
	/**
	 * Total page count from the last successful response; it stays 0 until one arrives, so a
	 * failed first load gives 1 >= 0 and the footer is removed.
	 */
	private long mTotalPage;
	private CommentAdapter mCommentAdapter;
	private MyRefreshListView mCommentList;
	private MoreFooter mFooter;
	private ImageButton mBack, mComment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_layout);
		// Missing int extras default to 0; these four values are passed on unchanged to
		// PublishCommentActivity.
		mId = getIntent().getIntExtra("Id", 0);
		mTypeValue = getIntent().getIntExtra("mTypeValue", 0);
		mTableIndex = getIntent().getIntExtra("mTableIndex", 0);
		mFlowIdx = getIntent().getIntExtra("mFlowIdx", 0);
		mName = getIntent().getExtras().getString("Name");
		find();
		initView();
	}

	public void find() {
		mCommentList = (MyRefreshListView) findViewById(R.id.comment_list);
		mBack = (ImageButton) findViewById(R.id.title_back);
		mComment = (ImageButton) findViewById(R.id.publish_comment);
		
		// The footer is only created here; onPostExecute attaches it when more pages remain.
		mFooter = new MoreFooter(this);
        
	}

	public void initView() {
		mComment.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View v) {
				// Request code 0 is the one onActivityResult matches to open the publish screen
				// after a successful login.
				boolean isLogin = isLogin(0);
				if (isLogin) {
					Intent it = new Intent(CommentListActivity.this,
							PublishCommentActivity.class);
					it.putExtra("Id", mId);
					it.putExtra("mTypeValue", mTypeValue);
					it.putExtra("mTableIndex", mTableIndex);
					it.putExtra("mFlowIdx", mFlowIdx);
					startActivity(it);
				}
			}
		});
		mBack.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View v) {
				finish();
			}
		});

		initShopListView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the login screen started with request code 0 and returning result code 6 leads
		// here; any other result, such as leaving login, does nothing.
		if (requestCode == 0 && 6 == resultCode) {
			Intent it = new Intent(CommentListActivity.this,
					PublishCommentActivity.class);
			it.putExtra("Id", mId);
			it.putExtra("mTypeValue", mTypeValue);
			it.putExtra("mTableIndex", mTableIndex);
			it.putExtra("mFlowIdx", mFlowIdx);
			startActivity(it);
		}
	}

	/**
	 * Returns true when the stored session id is non-null and non-empty; otherwise it starts
	 * LoginActivity for a result with _requestCode and returns false, so the caller does nothing
	 * for now.
	 */
	private boolean isLogin(int _requestCode) {
		boolean isSucess = false;
		if (null != AppContents.getUserInfo().getSessionId()
				&& AppContents.getUserInfo().getSessionId().length() > 0) {
			isSucess = true;
		} else {
			Intent it = new Intent(this, LoginActivity.class);
			startActivityForResult(it, _requestCode);
			overridePendingTransition(R.anim.push_up_in,
					R.anim.push_up_out);
		}

		return isSucess;
	}

	private void initShopListView() {
		mCommentList.setOnRefreshHeaderListener(new OnRefreshListener() {

			@Override
			public void onRefresh(boolean... _isRefresh) {
				getCommentListTask = new GetCommentListTask(true);
				getCommentListTask.execute(new Boolean[0]);
			}
		});
		mCommentList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires only when scrolling stops with the adapter's last position visible, that
				// is, once the user has reached the very end of the list.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& ((view.getLastVisiblePosition() + 1) == view
								.getAdapter().getCount())) {
					if (getLoadCondition()) {
						// The footer is attached only while pages remain, because onPostExecute
						// removes it after the last page, so no request goes past the final page.
						if (mCommentList.getFooterViewsCount() > 0) {
							getCommentListTask = new GetCommentListTask(false);
							getCommentListTask.execute(new Boolean[0]);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		mCommentAdapter = new CommentAdapter();
		mCommentList.setAdapter(mCommentAdapter);
		mCommentList.instantLoad(this);
	}

	private boolean getLoadCondition() {
		return getCommentListTask == null
				|| getCommentListTask.getStatus() != AsyncTask.Status.RUNNING;
	}

	private class GetCommentListTask extends AsyncTask<Boolean, Void, Boolean> {
		private boolean isHeader;
		private ContentNewResult mCommentResult;

		public GetCommentListTask(boolean header) {
			isHeader = header;
			// The reset happens at construction, before execute, so the background step asks for
			// page 1.
			if (isHeader) {
				mCurrentPageIndex = 0;
			}
		}

		@Override
		protected void onPreExecute() {
			if (!isHeader) {
				// 正在加载数据
				mFooter.loading();
			}
		}

		@Override
		protected Boolean doInBackground(Boolean... params) {

			boolean backCode = true;

			// 参数
			JSONAccessor mAccessor = new JSONAccessor(CommentListActivity.this,
					2);

			CommentParam commentParam = new CommentParam();
			commentParam.setId(mId);
			// Pages are 1-based: after a refresh, index 0 requests page 1 and the counter becomes
			// 1, so the next footer load requests page 2.
			commentParam.setPage(mCurrentPageIndex + 1);
			commentParam.setPageSize(15);
			// The counter advances before the response is known, so it counts pages requested, not
			// pages received.
			mCurrentPageIndex += 1;
			ContentNewResult commentResult = mAccessor.execute(
					"http://cmsapiv3.news-portal.example/api/Merchant/QueryComments", commentParam,
					ContentNewResult.class);

			if (commentResult != null) {
				mCommentResult = commentResult;
				// Written in the background and read in onPostExecute to decide whether the footer
				// stays.
				mTotalPage = commentResult.getData().getAllPage();
			} else {
				backCode = false;
			}

			return backCode;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// If the request failed, the list keeps its old contents, but the header and footer
			// state below still updates.
			if (result) {
				if (isHeader) {
					// A refresh replaces the list; footer loads append to it.
					mListData.clear();
				}

				mListData.addAll(mCommentResult.getData().getData());
				mCommentAdapter.notifyDataSetChanged();
			}
			if (isHeader) {
				mCommentList.onRefreshHeaderComplete();
			}
			// Example with mTotalPage 3: after pages 1 and 2 the footer stays and is reset; after
			// page 3 the check 3 >= 3 removes it, which also stops scroll loads.
			if (mCurrentPageIndex >= mTotalPage) {
				mCommentList.removeFooterView(mFooter);
			} else {
				// The check keeps the footer from being added a second time.
				if (mCommentList.getFooterViewsCount() == 0) {
					mCommentList.addFooterView(mFooter);
				}
				mFooter.reset();
			}

		}
	}

	/**
	 * Keeps the first three characters and masks the rest with one '*' each, so "abcdef" becomes
	 * "abc***". Names of one to three characters are unchanged, and null or empty becomes "匿名".
	 */
	private String subUserName(String name) {
		if (null != name && name.length() > 0) {
			if (name.length() > 3) {
				String subName = name.substring(0, 3);
				String ss = "";
				for (int i = 0; i < name.length() - 3; i++) {
					ss += "*";
				}
				name = subName + ss;
			}
		} else {
			name = "匿名";
		}
		return name;
	}

	public class CommentAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mListData.size();
		}

		@Override
		public ConenttaColuData getItem(int position) {
			return mListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			ConenttaColuData data = getItem(position);
			
			// New rows inflate comment_item and store their child views in a ViewHolder tag;
			// recycled rows reuse that holder without looking the views up again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.comment_item, parent, false);
				holder.name = (TextView) convertView
						.findViewById(R.id.user_name);
				holder.espense = (TextView) convertView
						.findViewById(R.id.consumption2);
				holder.postdate = (TextView) convertView.findViewById(R.id.time);
				holder.value = (RatingBar) convertView.findViewById(R.id.score2);
				holder.info = (TextView) convertView.findViewById(R.id.comment);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			

			// The uid is shown as is; if it is null or empty, "匿名" is shown instead.
			if (data.getUid() != null
					&& data.getUid().length() > 0) {
				holder.name.setText(data.getUid());
			} else {
				holder.name.setText("匿名");
			}

			holder.espense.setText(getResources().getString(R.string.consumption) + String.valueOf(data.getExpense()));
			// Expects at least 16 characters in a form like "yyyy-MM-ddTHH:mm:ss" and shows
			// "yyyy-MM-dd HH:mm".
			holder.postdate.setText(data.getPostDate().substring(0, 16).replace("T", " "));
			holder.value.setProgress(data.getValue());
			holder.info.setText(data.getDetail());
			return convertView;
		}

		class ViewHolder {
			public TextView name;
			public TextView espense;
			public TextView postdate;
			public RatingBar value;
			public TextView info;
		}
	}
}
