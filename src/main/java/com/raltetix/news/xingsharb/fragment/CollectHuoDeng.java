/*
 * Shows the signed-in user's collected activities in a swipeable list that loads page by page from
 * a web API, and lets a swipe button remove an activity from the collection. Pull-to-refresh runs
 * UpdateListTask with header true, which resets the page counter and replaces the rows. Scrolling
 * to the bottom runs it with header false to append the next page. Both kinds of task fetch on a
 * background thread and change mList only in onPostExecute. DeleteTask posts the removal and drops
 * the row when the server reports success, then adds an empty-state header once no rows remain.
 */
package com.raltetix.news.xingsharb.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.app.WebActivity;
import com.raltetix.news.xingsharb.app.WebLinkstActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.CollectJsonParam;
import com.raltetix.news.xingsharb.newparam.CollectResult;
import com.raltetix.news.xingsharb.newparam.JsonActmResult;
import com.raltetix.news.xingsharb.newparam.JsonActmResult.Data;
import com.raltetix.news.xingsharb.newparam.RentTaskParam;
import com.raltetix.news.xingsharb.util.CommonMethod;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyToast;
import com.raltetix.news.xingsharb.view.NoContentView;
import com.raltetix.news.xingsharb.widget.listview.BaseSwipListAdapter;
import com.raltetix.news.xingsharb.widget.listview.SwipeMenu;
import com.raltetix.news.xingsharb.widget.listview.SwipeMenuCreator;
import com.raltetix.news.xingsharb.widget.listview.SwipeMenuItem;
import com.raltetix.news.xingsharb.widget.listview.SwipeMenuListView;
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的活动
 * 
 */
public class CollectHuoDeng extends BaseActivity {

	/**
	 * Rows backing ListAdapter; the adapter and the swipe-menu click handler read them by
	 * position, and they are changed only on the UI thread in the tasks' onPostExecute.
	 */
	private List<Data> mList = new ArrayList<Data>();
	/**
	 * Last page requested. A refresh task's constructor sets it to 0 and each doInBackground
	 * increments it before sending, so the first request asks for page 1.
	 */
	private int mCurrentPageIndex;
	/**
	 * Most recent list task; the scroll listener checks it so a second page load does not start
	 * while one is running.
	 */
	private UpdateListTask getTask;
	/**
	 * Spinner footer for page loads; it is attached only after the first task finishes, and the
	 * scroll listener loads more only while a footer is present.
	 */
	private MoreFooter mFooter;
	/**
	 * Response code of the last list request, written in doInBackground and read in onPostExecute;
	 * 0 means success, and a value whose integer division by 10000 is 4 opens the login screen.
	 */
	private int Status_2;
	/**
	 * Empty-state header currently added to the list, if any, kept so a refresh can remove it
	 * before reloading.
	 */
	private View noContent;
	private ListAdapter adapter;
	private SwipeMenuListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.collect_ment);
		listview = (SwipeMenuListView) findViewById(R.id.resh_list);
		mFooter = new MoreFooter(this);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Clears the rows, wires the item, refresh and scroll listeners, attaches the adapter and then
	 * sets up the swipe menu; the listeners are in place before instantLoad is called.
	 */
	private void initViews() {
		mList.clear();
		initListView();
		adapter = new ListAdapter();
		listview.instantLoad(this);
		listview.setAdapter(adapter);
		CancelCollection();
	}

	/**
	 * Starts the cancel-collection request for one row; an exception thrown while starting it is
	 * dropped, and the row stays in the list.
	 */
	private void delete(Data item, int position) {
		try {
			new DeleteTask(item, position).execute();
		} catch (Exception e) {
		}

	}

	/**
	 * Each row gets a single red 90dp cancel button, and pressing it calls delete for that row;
	 * the swipe and menu-state callbacks do nothing, and a long press only shows a toast with the
	 * row position.
	 */
	private void CancelCollection() {
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "cancel collection" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(CommonMethod.dp2px(90,CollectHuoDeng.this));
				deleteItem.setTitle("取消收藏");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(0xFFFFFFFF);

				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listview.setMenuCreator(creator);

		// step 2. listener item click event
		listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				// The creator adds exactly one menu item, so index 0 is the cancel button;
				// position is used directly as an index into mList.
				Data item = mList.get(position);
				switch (index) {
				case 0:
					delete(item, position);
					break;
				}
				return false;
			}
		});

		// set SwipeListener
		listview.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}

			@Override
			public void onSwipeEnd(int position) {
				// swipe end
			}
		});

		// menu open/close listener
		listview.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
			@Override
			public void onMenuOpen(int position) {
			}

			@Override
			public void onMenuClose(int position) {
			}
		});

		// test item long click
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				Toast.makeText(getApplicationContext(), position + " long click", Toast.LENGTH_SHORT).show();
				return false;
			}
		});
	}

	private void initListView() {
		// Opens a tapped activity by its type: 1 goes to WebActivity with the name, Url and Id
		// extras, and 0 goes to WebLinkstActivity with only the link. Other types and null items
		// do nothing.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Data data = (Data) arg0.getItemAtPosition(position);

				if (data != null) {

					int type = data.getActivityType();
					if (type == 1) {
						Intent intent = new Intent(CollectHuoDeng.this,
								WebActivity.class);
						intent.putExtra("name", data.getActivityName());
						intent.putExtra("Url", data.getUrl());
						intent.putExtra("Id", data.getActivityID());
						startActivity(intent);
					} else if (type == 0) {
						Intent intent = new Intent(CollectHuoDeng.this,
								WebLinkstActivity.class);
						intent.putExtra("INTENT_LINK_URL", data.getUrl());
						startActivity(intent);
					}
				}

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
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page only when scrolling has stopped, the last row is visible, no
				// task is running and the footer has been added.
				if (scrollState == SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() + 1 == view
								.getAdapter().getCount() && getLoadCondition()
						&& listview.getFooterViewsCount() > 0) {
					getTask = new UpdateListTask(false);
					getTask.execute();
				}
			}

			// True when no task exists or the last one is pending or finished.
			private boolean getLoadCondition() {
				return getTask == null
						|| getTask.getStatus() != AsyncTask.Status.RUNNING;
			}
		});
	}

	/**
	 * Refresh entry point: the header task resets paging and removes the empty-state view in its
	 * constructor, then replaces the rows when it completes.
	 */
	protected void updateList() {
		getTask = new UpdateListTask(true);
		getTask.execute();
	}

	/**
	 * Returns the telephony device id, or a fixed fallback string when the platform reports none;
	 * the result becomes the device key of the delete request.
	 */
	private String getDeviceId_2() {
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String s;
		if (tm.getDeviceId() != null) {
			s = tm.getDeviceId();
		} else {
			s = "000000000000000";
		}
		return s;
	}

	/**
	 * Removes one activity from the user's collection on the server, then updates the list on the
	 * UI thread.
	 */
	private class DeleteTask extends AsyncTask<Integer, Void, CollectResult> {
		private Data data;
		private int position;

		public DeleteTask(Data data, int position) {
			this.data = data;
			this.position = position;
		}

		@Override
		protected CollectResult doInBackground(Integer... params) {

			// Request body: type value 12, the activity id as the index, the user id and session
			// token from AppContents, and the device key.
			final CollectJsonParam param = new CollectJsonParam();// 请求参数
			param.setTypeValue(12L);
			param.setTypeIndex(String.valueOf(data.getActivityID()));
			param.setUserIdx(String.valueOf(AppContents.getUserInfo()
					.getUserId()));
			param.setToken(AppContents.getUserInfo().getSessionId());
			param.setDeviceKey(getDeviceId_2());
			final JSONAccessor accessor = new JSONAccessor(
					CollectHuoDeng.this, 1);
			CollectResult JsonResult = accessor.execute(
					"http://cmswebv3.news.example/api/Article/DeleteCollection",
					param, CollectResult.class);

			return JsonResult;
		}

		@Override
		protected void onPostExecute(CollectResult result) {

			super.onPostExecute(result);
			// A null response changes nothing and shows no message; otherwise the server's message
			// is shown whether or not the delete succeeded.
			if (result != null) {
				// On success the row is removed by an equals match against the stored item rather
				// than by position, and once the last row is gone the empty-state header is added.
				if (result.getResult()) {

					// 跟新UI
					mList.remove(data);
					adapter.notifyDataSetChanged();
					if (mList.size() == 0) {
						noContent = NoContentView
								.getView(CollectHuoDeng.this);
						listview.addHeaderView(noContent);
					}

					Toast.makeText(CollectHuoDeng.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(CollectHuoDeng.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	/**
	 * Adapter over mList for the swipe list; every row allows swiping, and item ids are simply
	 * positions.
	 */
	public class ListAdapter extends BaseSwipListAdapter {

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			return mList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean getSwipEnableByPosition(int position) {
			return true;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoler holer = null;
			if (convertView == null) {
				holer = new ViewHoler();

				convertView = View.inflate(CollectHuoDeng.this,
						R.layout.createtye_view, null);
				// 获取控件对象
				holer.image = (ImageView) convertView.findViewById(R.id.img_re);
				holer.textone = (TextView) convertView
						.findViewById(R.id.ActType_firstp);
				holer.texttwo = (TextView) convertView
						.findViewById(R.id.Actame_sep);
				holer.textird = (TextView) convertView
						.findViewById(R.id.address_arp);

				holer.detele = (TextView) convertView
						.findViewById(R.id.delete);
				// 存储控件对象
				convertView.setTag(holer);
			} else {
				// 取出存储的对象
				holer = (ViewHoler) convertView.getTag();
			}

			Data data = (Data) getItem(position);
			if (data.getActivityName() != null) {
				holer.textone.setText(data.getActivityName());
			}
			if (data.getRegistActivityType() != null) {
				holer.texttwo.setText(data.getRegistActivityType());
			}
			if (data.getActivityAddress() != null) {
				holer.textird.setText(data.getActivityAddress());
			}
			String Image = data.getImage();

			if (Image != null && Image.length() >0) {
				if (Image != null && Image.contains("http://")) {

					Glide.with(CollectHuoDeng.this).load(Image)
							.crossFade().into(holer.image);
				} else {
					Glide.with(CollectHuoDeng.this)
							.load("http://cmsuiv3.news.example" + Image)
							.crossFade().into(holer.image);
				}
			}

			return convertView;

		}

	}

	/**
	 * Caches a row's child views in the row's tag so getView does not look them up again.
	 */
	class ViewHoler {
		public ImageView image;
		public TextView textone;
		public TextView texttwo;
		public TextView textird;
		public TextView detele;

	}

	/**
	 * Loads one page of 15 collected activities. Built with header true for pull-to-refresh, which
	 * restarts at page 1 and replaces the rows, or with false for load-more, which appends the
	 * next page.
	 */
	private class UpdateListTask extends AsyncTask<Boolean, Void, Boolean> {
		private boolean clear; // 列表在UI线程（onPostExecute）中更新
		private List<Data> rows;

		private boolean isHeader;

		/**
		 * Runs on the UI thread when the task is created, so the page reset and the empty-state
		 * removal happen before the background fetch increments the index.
		 */
		public UpdateListTask(boolean header) {
			isHeader = header;
			if (isHeader) {
				mCurrentPageIndex = 0;
				if (noContent != null) {
					listview.removeHeaderView(noContent);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			// Only load-more shows the footer spinner; a refresh relies on the list header.
			if (!isHeader) {
				mFooter.loading();
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Rows from doInBackground are applied here so mList changes only on the UI thread; a
			// refresh that got no response leaves clear false and keeps the old rows.
			if (clear) mList.clear();
			if (rows != null) mList.addAll(rows);
			adapter.notifyDataSetChanged();
			if (!NetUtils.isConnected(CollectHuoDeng.this)) {
				MyToast.showToast(CollectHuoDeng.this, "网络不给力！").show();
			}

			// Status_2 / 10000 == 4 holds for codes 40000 to 49999 (for example 40001 / 10000 = 4)
			// and opens the login screen even though no rows loaded; a plain success only
			// refreshes the adapter.
			if (result || Status_2 / 10000 == 4) {
				if (Status_2 / 10000 == 4 ) {
					Toast.makeText(CollectHuoDeng.this, "请重新登录", Toast.LENGTH_SHORT).show(); 
					Intent it = new Intent(CollectHuoDeng.this,LoginActivity.class);
					startActivity(it);
					overridePendingTransition(R.anim.push_up_in,
							R.anim.push_up_out);
				} else {
					adapter.notifyDataSetChanged();
				}
			} else {
				// A failure on page 1 while the network is up is treated as an empty collection,
				// and the empty-state header is shown; a failure on a later page adds nothing.
				if (NetUtils.isConnected(CollectHuoDeng.this)) {
					if (mCurrentPageIndex == 1) {
						noContent = NoContentView.getView(CollectHuoDeng.this);
						listview.addHeaderView(noContent);
					}
				}
			}

			if (isHeader) {
				listview.onRefreshHeaderComplete();
			} else {
				mFooter.reset();
			}
			// Adding the footer after the first load satisfies the scroll listener's footer
			// condition, which enables load-more.
			if (listview.getFooterViewsCount() == 0) {
				listview.addFooterView(mFooter);
			}

		}

		@Override
		protected Boolean doInBackground(Boolean... params) {
			// Returns true only when the response code is 0 and the page has at least one row;
			// rows are set only in that case.
			Boolean b = false;
			final RentTaskParam Param = new RentTaskParam();
			Param.setNewsPaperGroupId(Integer.parseInt("2986"));
			// The index is incremented before the request is built, so a refresh sends page 1 and
			// each load-more sends the next number.
			mCurrentPageIndex++;
			Param.setPageIndex(mCurrentPageIndex);
			Param.setPageSize(15);
			Param.setToken(AppContents.getUserInfo().getSessionId());

			final JSONAccessor mAccessor = new JSONAccessor(
					CollectHuoDeng.this, 2);

			JsonActmResult commentResult = mAccessor.execute(
					"http://voteapiv3.news.example/api/MyColleActivity",
					Param, JsonActmResult.class);

			if (commentResult != null) {
				// clear is set only for a refresh that got a response, so a refresh with no
				// response keeps the current rows.
				if (isHeader) {
					clear = true;
				}
				Status_2 = commentResult.getCode();

				if (Status_2 == 0) {
					if (commentResult.getData().size() > 0) {

						rows = commentResult.getData();
						b = true;
					}
				}
			}

			return b;

		}
	}
}
