/*
 * Shows a paged list of merchant reviews with a star rating, average spend, date and text. The
 * "Id" and "Type" intent extras, sent as strings, are parsed to integers for each request.
 * Pull-to-refresh and scroll-to-bottom each create a HotCommentTask. Its constructor resets the
 * page index on refresh; doInBackground fetches the next 15 rows and advances the index.
 * onPostExecute merges the rows into tlist on the UI thread, redraws the adapter and updates the
 * no-content header and "more" footer. tlist, mCurrentPageIndex and mTotalPage are shared between
 * the activity, adapter and task.
 */
package com.raltetix.news.xingsharb.tcact;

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
import android.widget.RatingBar;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.newparam.MoreWebParam;
import com.raltetix.news.xingsharb.result.MoreWebParamResult;
import com.raltetix.news.xingsharb.result.MoreWebParamResult.Data.JsonData;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.view.CircleTransform;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.raltetix.news.xingsharb.view.MyToast;
import com.raltetix.news.xingsharb.view.NoContentView;
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MoreWebPinLun extends BaseActivity {
	private static final String  TAG="MoreWebPinLun";
	private SharedPreferences settings;
	private String themeColor;
	private FrameLayout titleBg;
	private ImageView pinlun_back;
	private String Id;
	private String Type;
	//更多评论
	private MyRefreshListView listview;
	private ListAdapter adapter;
	private HotCommentTask getfeedbacktask;// 功用：获取评论
	private List<JsonData> tlist = new ArrayList<JsonData>();// 存放单个评论的Mlist
	private View noContent;
	private MoreFooter mFooter;
	private long mTotalPage;
	private int mCurrentPageIndex;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreweb_pinlun);
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor", "#e76414");
		findView();

	}

	private void findView() {
		titleBg = (FrameLayout) this.findViewById(R.id.pinglun_flayout);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		// Both extras stay strings here; they are parsed with Integer.parseInt in doInBackground,
		// where a missing or non-numeric value throws.
		Id=getIntent().getStringExtra("Id");
		Type = getIntent().getStringExtra("Type");
		pinlun_back = (ImageView) this.findViewById(R.id.pinlun_back);
		mFooter = new MoreFooter(this);
		listview = (MyRefreshListView) this.findViewById(R.id.comment_list);
		adapter = new ListAdapter();
		listview.setAdapter(adapter);
		initListView();
		listview.instantLoad(this);
		LogHelper.d(TAG, Type+">>Type");
		
	}

	private void initListView() {
		pinlun_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MoreWebPinLun.this.finish();
			}
		});
		listview.setOnRefreshHeaderListener(new OnRefreshListener() {

			@Override
			public void onRefresh(boolean... _isRefresh) {
				updateList();
			}

		});

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {

				// The next page loads only when scrolling is idle, the last visible position is
				// the last adapter row, no task is running and the footer is attached. The footer
				// is attached only while mCurrentPageIndex is below mTotalPage. Header and footer
				// views count in view.getAdapter().
				if (scrollState == SCROLL_STATE_IDLE) {
					if (view.getLastVisiblePosition() + 1 == view.getAdapter()
							.getCount() && getLoadCondition()) {
						if (listview.getFooterViewsCount() > 0) {
							getfeedbacktask = new HotCommentTask(false);
							getfeedbacktask.execute();
						}
					}
				}

			}

			// Returns true when no task was created yet or the last is not RUNNING, which keeps
			// page loads from overlapping.
			private boolean getLoadCondition() {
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
		// Passing true makes the constructor zero mCurrentPageIndex, so the request that follows
		// asks for page 1.
		getfeedbacktask = new HotCommentTask(true);
		getfeedbacktask.execute();
	}

	public class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return tlist.size();
		}

		@Override
		public JsonData getItem(int position) {
			return tlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each inflated row's child views are found once and stored in its tag for reuse when
			// the row is recycled.
			ViewHoler holer = null;
			if (convertView == null) {
				holer = new ViewHoler();
				convertView = View.inflate(MoreWebPinLun.this,
						R.layout.conpinlun, null);
				holer.image = (ImageView) convertView
						.findViewById(R.id.img_tp);
				holer.name = (TextView) convertView
						.findViewById(R.id.user_temp);
				holer.rjtemp = (TextView) convertView
						.findViewById(R.id.ren_juntemp);
				holer.time=(TextView) convertView.findViewById(R.id.time_text);
				holer.detail = (TextView) convertView
						.findViewById(R.id.text_detail);
				holer.score=(RatingBar) convertView.findViewById(R.id.pingfen);
				convertView.setTag(holer);
			} else {
				holer = (ViewHoler) convertView.getTag();
			}
			JsonData data = tlist.get(position);
			// A positive value becomes the RatingBar progress. Zero or negative values hide the
			// bar with INVISIBLE, so the row keeps its height.
			if (data.getValue()>0) {
				holer.score.setVisibility(View.VISIBLE);
				holer.score.setProgress(data.getValue());
			}else{
				holer.score.setVisibility(View.INVISIBLE);
			}
			if (data.getImage() != null && data.getImage().contains("http://")) {
				Glide.with(MoreWebPinLun.this).load(data.getImage())
						.crossFade()
						.transform(new CircleTransform(MoreWebPinLun.this))
						.into(holer.image);
			} else {
				Glide.with(MoreWebPinLun.this)
						.load("http://cmsui.news.example" + data.getImage())
						.crossFade()
						.transform(new CircleTransform(MoreWebPinLun.this))
						.into(holer.image);
			}
			String Name = data.getUserName();
			// Every text field is set on both branches, so a recycled row never shows the previous
			// row's name, date or text.
			if (Name != null && Name.length() > 0) {
				holer.name.setText(data.getUserName());
			} else {
				holer.name.setText("");
			}
			double Expense = data.getExpense();
			// The double is concatenated directly, so 35 prints as "人均:35.0".
			holer.rjtemp.setText("人均:"+Expense);
			String PostDate=data.getPostDate();
			if (PostDate!=null && PostDate.length()>0) {
				if (PostDate.contains("T")) {
					// A value containing T and longer than ten characters keeps its first ten, for
					// example "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd".
					if (PostDate.length()>10) {
						String  subvalitime = PostDate.substring(0, 10).replace("T", " ");
						holer.time.setText(subvalitime);
					}else{
						holer.time.setText(PostDate);
					}
				}else{
					holer.time.setText(PostDate);
				}
				
			} else {
				holer.time.setText("");
			}
			String Detail =data.getDetail();
			if (Detail!=null&& Detail.length()>0) {
				holer.detail.setText(Detail);
			} else {
				holer.detail.setText("");
			}
			return convertView;

		}

	}

	class ViewHoler {
		public ImageView image;
		public TextView name;
		public TextView rjtemp;
		public TextView time;
		public TextView detail;
		public RatingBar score;
	}

	private class HotCommentTask extends AsyncTask<Boolean, Void, Boolean> {
		private int backcode;
		private boolean isHeader;
		/**
		 * clearList and fetched are set in doInBackground and consumed in onPostExecute once
		 * background work is done.
		 */
		private boolean clearList;
		private List<JsonData> fetched;

		public HotCommentTask(boolean header) {
			isHeader = header;
			if (isHeader) {
				// Removing the old no-content header lets a refresh that returns data show the
				// list without the empty marker.
				mCurrentPageIndex = 0;
				if (noContent != null) {
					listview.removeHeaderView(noContent);
				}
			}

		}

		@Override
		protected void onPreExecute() {
			// Only scroll-triggered loads put the footer in its loading state; refreshes rely on
			// the list header instead.
			if (!isHeader) {
				mFooter.loading();
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// A refresh clears and refills tlist; a page load only appends. The adapter is then
			// notified whether or not the request succeeded.
			if (clearList) {
				tlist.clear();
			}
			if (fetched != null) {
				tlist.addAll(fetched);
			}
			adapter.notifyDataSetChanged();

			if (!NetUtils.isConnected(MoreWebPinLun.this)) {
				MyToast.showToast(MoreWebPinLun.this, "网络不给力！").show();
			}
			if (result) {
				adapter.notifyDataSetChanged();
			} else {// 无数据
				// The empty marker is added only online and only after a first-page request, when
				// mCurrentPageIndex has just become 1.
				if (NetUtils.isConnected(MoreWebPinLun.this)
						&& mCurrentPageIndex == 1) {
					noContent = NoContentView.getView(MoreWebPinLun.this);
					listview.addHeaderView(noContent);
				}
			}
			if (isHeader) {
				listview.onRefreshHeaderComplete();
			}
			// With mTotalPage 2 the footer stays after page 1 (1 < 2) and is removed after page 2.
			// mTotalPage stays 0 until a successful response, so a failed first load removes it.
			if (mCurrentPageIndex >= mTotalPage) {
				listview.removeFooterView(mFooter);
			} else {
				if (listview.getFooterViewsCount() == 0) {
					listview.addFooterView(mFooter);
				}
				mFooter.reset();
			}
		}

		@Override
		protected Boolean doInBackground(Boolean... params) {
			Boolean b = false;
			JSONAccessor mAccessor = new JSONAccessor(MoreWebPinLun.this, 2);
			final MoreWebParam param = new MoreWebParam();
			param.setType(Integer.parseInt(Type));
			param.setId(Integer.parseInt(Id));
			// The page sent is the index plus one and the index then advances, so the index
			// matches the last page asked for.
			param.setPage(mCurrentPageIndex + 1);
			param.setPageSize(15);
			mCurrentPageIndex++;
			MoreWebParamResult commentResult = mAccessor.execute("http://cmsapi.news.example/api/Merchant/QueryComments"
							, param, MoreWebParamResult.class);
			if (commentResult != null) {
				// clearList is set only when a response was parsed, so a failed refresh leaves the
				// old rows visible.
				if (isHeader) {
					clearList = true;
				}

				int Status = commentResult.getCode();
				// A code of 0 with a non-empty nested data list counts as success; only then are
				// fetched and mTotalPage updated.
				if (Status == 0 && commentResult.getData().getData().size() > 0) {
					fetched = commentResult.getData().getData();
					mTotalPage = commentResult.getData().getAllPage();
					b = true;
				}

			}

			return b;
		}
	}

}
