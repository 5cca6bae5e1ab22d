/*
 * Lists the user's exchange orders in a pull-to-refresh list that is loaded page by page from the
 * server, and opens RecodeDetailPage for the order that is tapped. A header refresh runs
 * RecordTask(true), which resets the page counter and replaces mList. Scrolling to the bottom
 * while the footer is attached and no task is running starts RecordTask(false), which appends the
 * next page. mCurrentPageIndex, mTotalPage, mList and gettask are shared between the list
 * callbacks and the task: the task's constructor and onPostExecute run on the UI thread, while the
 * counter is advanced in doInBackground. The footer stays attached only while the counter is below
 * the total page count.
 */
package com.raltetix.news.xingsharb.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.TalkPararm;
import com.raltetix.news.xingsharb.result.RecordJsonResult;
import com.raltetix.news.xingsharb.result.RecordJsonResult.Data.RecordData;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.raltetix.news.xingsharb.view.MyToast;
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RecordMocbActivity extends BaseActivity implements OnClickListener{
	private ImageView dui_back;
	private LinearLayout titleBg;
	private SharedPreferences settings;
	private String themeColor;
	private MyRefreshListView listview;
	private MoreFooter mFooter;
	private ListAdapter adapter;
	/**
	 * Backing data for ListAdapter; it is changed only in onPostExecute, on the UI thread, before
	 * notifyDataSetChanged.
	 */
	private List<RecordJsonResult.Data.RecordData> mList = new ArrayList<RecordJsonResult.Data.RecordData>();
	/**
	 * Most recently started task; its status blocks a second bottom load while one is running.
	 */
	private RecordTask gettask;
	/**
	 * Number of pages requested so far; the next request asks for this value plus one.
	 */
	private int mCurrentPageIndex;
	/**
	 * Page total from the last non-empty response; it stays 0 until such a response arrives.
	 */
	private long mTotalPage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_mocb);
		settings = getSharedPreferences("PrefsFile",
				Context.MODE_PRIVATE);
		 themeColor = settings.getString("ThemeColor", "#e76414");
		initViews();
		find();
	}
	
	private void initViews() {
		titleBg = (LinearLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));//将获取的颜色值设置到布局中
		dui_back = (ImageView) findViewById(R.id.duihuan_back);
		listview = (MyRefreshListView) findViewById(R.id.coplist);
		mFooter = new MoreFooter(this);
	}
	private void find() {
		dui_back.setOnClickListener(this);
		adapter = new ListAdapter();
		listview.setAdapter(adapter);
		// Listeners are set before instantLoad so that the first load's callbacks find them in
		// place.
		initListView();
		listview.instantLoad(RecordMocbActivity.this);
	}
	private void initListView() {
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				// Adapter rows start one position later than mList, so tapped position 1 maps to
				// mList index 0.
				RecordJsonResult.Data.RecordData data = mList.get(position-1);
			Intent intent = new Intent(RecordMocbActivity.this,RecodeDetailPage.class);
			intent.putExtra("OrderId", data.getOrderId());
			startActivity(intent);
			}
		});
		listview.setOnRefreshHeaderListener(new OnRefreshListener() {
			@Override
			public void onRefresh(boolean... isRefresh) {
				updateList();
			}
		});
		listview.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The count comes from the view's adapter, which includes header and footer rows,
				// so this fires when the scroll stops with the last row on screen.
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() + 1 == view
								.getAdapter().getCount()
						&& getLoadCondition()) {
					// The footer is attached only while pages remain, so its absence stops loading
					// past the last page.
					if (listview.getFooterViewsCount() > 0) { // 有底部栏才能执行此操作
						gettask = new RecordTask(false);
						gettask.execute();
					}
				}
			}

			// True when no task has started yet or the last one is pending or finished.
			private boolean getLoadCondition() {
				if (gettask == null
						|| gettask.getStatus() != AsyncTask.Status.RUNNING) {
					return true;
				}

				return false;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

		});
	
	}
	
	
	protected void updateList() {
		// The constructor resets the page counter, so this reloads from page 1.
		gettask = new RecordTask(true);
		gettask.execute();
	}
	
	 /**
     * 获取数据的task
     */
    private class RecordTask extends
	    AsyncTask< Boolean,Void, Boolean > {
    	
    	private boolean isHeader;
	    private int Code;
	    private List<RecordJsonResult.Data.RecordData> fetched;

	    /**
	     * Runs on the UI thread before execute, so a header reload resets the counter before
	     * doInBackground increments it.
	     */
	    public RecordTask(boolean header) {
	    	isHeader = header;
	    	if (isHeader) {
	    		mCurrentPageIndex = 0;
	    	}
    	}
			
			@Override
			protected void onPreExecute() {
				// Only a bottom load shows the footer's loading state.
				if (!isHeader) { // header的progressbar已经作为加载动画了，就不用提前显示了
					mFooter.loading();
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);

			    // True means a response arrived at all; a non-zero code still gets here, with no
			    // new rows.
			    if (result ) {
					if (isHeader) { 
						// A refresh replaces the list, while a bottom load appends to it.
						mList.clear();
					}
					if (fetched != null) {
						mList.addAll(fetched);
					}
					adapter.notifyDataSetChanged();
					// Integer division selects codes from 40000 to 49999; for example, 40001/10000
					// is 4, and the user is sent to LoginActivity.
					if(Code/10000==4){
						Toast.makeText(RecordMocbActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
						Intent it = new Intent(RecordMocbActivity.this, LoginActivity.class);
						RecordMocbActivity.this.startActivity(it);
						RecordMocbActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
					}else{
						adapter.notifyDataSetChanged();
					}
			    }
				// The header spinner is stopped whether or not the load succeeded.
				if (isHeader) {
					listview.onRefreshHeaderComplete();
				}

				// 全部加载完毕时移除底部栏
				if (mCurrentPageIndex >= mTotalPage) {
					// With a total of 3 pages, the third request leaves the counter at 3 and the
					// footer is removed. An empty first page leaves the total at 0, which removes
					// it as well.
					listview.removeFooterView(mFooter);
				} else {
					// 设置footer
					if (listview.getFooterViewsCount() == 0) {
						listview.addFooterView(mFooter);
					}
					mFooter.reset();
				}
				
				// The connectivity toast is checked after every load, successful or not.
				if (!NetUtils.isConnected(RecordMocbActivity.this)) {
					MyToast.showToast(RecordMocbActivity.this, "网络不给力！").show();
				}
			}
			
			@Override
			protected Boolean doInBackground(Boolean... params) {
				Boolean b;
			    JSONAccessor mAccessor = new JSONAccessor(
				    RecordMocbActivity.this,
				    2);
			    TalkPararm param = new TalkPararm();
			    param.setToken(AppContents.getUserInfo().getSessionId());
			    // Server pages are numbered from 1. The counter advances before the request, so a
			    // failed request still moves it on by one page.
			    param.setPage(mCurrentPageIndex + 1);
			    param.setPageSize(15);
			    mCurrentPageIndex++;
				RecordJsonResult commentResult= 
				    mAccessor
				    .execute(
					     "http://cmsapiv3.portal.example/api/User/QueryMyIntegralOrders",
					     param,
					     RecordJsonResult.class);
				
				if (commentResult != null ) {
					Code = commentResult.getCode();
					if(Code==0){
						// An empty page leaves fetched null and the page total unchanged, so
						// nothing is appended.
						if (commentResult.getData().getData().size()>0) {
							fetched = commentResult.getData().getData();
							mTotalPage=commentResult.getData().getAllPage();
						}
					}
					b = true;
				} else {
					b = false;
				}
				return b;
			}	
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.duihuan_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	public class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Counts only data rows, so any header or footer rows added by the list view are not
			// counted here.
			return mList.size();
		}

		@Override
		public RecordData getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHoler holer;
			// Views are inflated once and then reused through the holder stored in the tag.
			if (view == null) {
				holer = new ViewHoler();
				view = View.inflate(getApplicationContext(), R.layout.record_getitem,null);
				holer.title = (TextView) view.findViewById(R.id.duih_title);
				holer.image = (ImageView) view.findViewById(R.id.duihuan_photos);
				holer.num = (TextView) view.findViewById(R.id.duihuan_cbi_num);
				holer.Image_state = (ImageView) view.findViewById(R.id.duihuang_result);
				holer.img1 = (ImageView) view.findViewById(R.id.duihuang_cbi);
				holer.img2 = (ImageView) view.findViewById(R.id.duihuang_run);
				view.setTag(holer);
			} else {
				holer = (ViewHoler) view.getTag();
			}
			RecordData data = getItem(position);
			// The tint is applied on every bind, so recycled rows pick up the current theme color.
			holer.img1.setColorFilter(Color.parseColor(themeColor));//将CB图标设置为主题色
			holer.img2.setColorFilter(Color.parseColor(themeColor));
			if(data!=null){
			String Name = data.getCommodityName();	
				holer.title.setText(Name);
				holer.num.setText(data.getTotalFee()+"");
				holer.num.setTextColor(Color.parseColor(themeColor));
				data.getOrdersState();
					 String image = data.getCommodityImage();
				// An empty image string shows the default drawable; a value containing "http"
				// loads as given; anything else is taken as a path on the image host and the host
				// is put in front.
				if(image.equals("")){
						holer.image.setImageResource(R.drawable.default_image);	
					}else if(image.contains("http")){
						Glide.with(RecordMocbActivity.this).load(image).crossFade().into(holer.image);
					}else {
						Glide.with(RecordMocbActivity.this).load("http://cmsuiv3.portal.example" + image).crossFade().into(holer.image);
					}
				}
			return view;
		}
	}
	
	/**
	 * Caches the row's child views so that reused rows skip findViewById.
	 */
	class ViewHoler{
		public TextView title;
		public ImageView image;
		public TextView num;
		public ImageView Image_state;
		private ImageView img1,img2;
	}
}
