/*
 * Shows one comment's user name, time and text, taken from the "UserName", "plun_time" and
 * "plun_detail" extras, above a pull-to-refresh list. A pull-down runs UPCommentTask as a header
 * load: the page counter is reset, a page of 15 is requested with type value 4 and hot flag 1, and
 * in the background upList is cleared and then filled with the returned items when the status is
 * true and the data is non-empty. On the main thread the adapter is notified, the refresh ends,
 * and the footer is added or removed by comparing the counter with upTotalPage. UpNowListAdapter
 * always reports 0 items.
 */
package com.raltetix.news.xingsharb.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.newparam.HotCommentParam;
import com.raltetix.news.xingsharb.newparam.HotCommentResult;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CreateComment extends BaseActivity{
	private UpNowListAdapter hotadapter;
	/**
	 * Counts pages requested; a header task resets it to 0 when it is built.
	 */
	private int mCurrentPageIndex;
	private UPCommentTask upfeedbacktask;
	/**
	 * Updated only when a response has a true status and non-empty data; otherwise it keeps its
	 * earlier value, starting at 0.
	 */
	private long upTotalPage;
	private MoreFooter upFooter;
	private MyRefreshListView repectlist;
	private List<HotCommentResult.Data> upList = new ArrayList<HotCommentResult.Data>();
	private TextView dataplun;
	private TextView nicheng_name;
	private TextView firstperson_detail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_fdetail);
		// initView must run first, because find sets text on the views initView looks up.
		initView();
		find();
	}

	private void initView() {
		repectlist = (MyRefreshListView) findViewById(R.id.repectlist_view);
		upFooter =new MoreFooter(this);
		nicheng_name=(TextView)findViewById(R.id.ni_cheng);
		dataplun=(TextView)findViewById(R.id.date_plun);
		firstperson_detail=(TextView)findViewById(R.id.detail_first);
	}

	private void find() {
		String UserName=getIntent().getStringExtra("UserName");
		String plun_time=getIntent().getStringExtra("plun_time");
		String plun_detail=getIntent().getStringExtra("plun_detail");
		nicheng_name.setText(UserName);
		dataplun.setText(plun_time);
		firstperson_detail.setText(plun_detail);
		hotadapter=new UpNowListAdapter();
		repectlist.setAdapter(hotadapter);
		initListView();
	}
	
	private void initListView() {
        repectlist.setOnRefreshHeaderListener(new OnRefreshListener() {

            @Override
            public void onRefresh(boolean... _isRefresh) {
                updateList();
            }
        });
	}
	
	private class UPCommentTask extends AsyncTask<Boolean, Void, Boolean> {
		private boolean isHeader;
		private int backcode;
		public UPCommentTask(boolean header) {
			isHeader = header;
			// The reset happens before execute, so doInBackground asks for page 1.
			if (isHeader) {
				mCurrentPageIndex = 0;
			}
		}

		@Override
		protected void onPreExecute() {
			if (!isHeader) {
				upFooter.loading();
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				hotadapter.notifyDataSetChanged();
			}
			if (isHeader) {
				repectlist.onRefreshHeaderComplete();
			}
			// With upTotalPage 0, as after an empty or failed first load, 1 >= 0 removes the
			// footer.
			if (mCurrentPageIndex >= upTotalPage) {
					repectlist.removeFooterView(upFooter);			
			} else {
				if (repectlist.getFooterViewsCount() == 0) {
					repectlist.addFooterView(upFooter);
				}
				upFooter.reset();
			}
		}
		

		@Override
		protected Boolean doInBackground(Boolean... params) {
			boolean backCode = true;

			// 参数
			JSONAccessor mAccessor = new JSONAccessor(CreateComment.this, 2);

			HotCommentParam param =new HotCommentParam();
			param.setTypeValue(4);
			// Pages are 1-based: counter 0 requests page 1 and then becomes 1.
			param.setPage(mCurrentPageIndex+1);
			param.setPageSize(15);
			mCurrentPageIndex+=1;
			param.setIsHot(1);
			HotCommentResult commentResult = mAccessor.execute("http://cmswebv3.news-portal.example/api/CommentApi/GetComments/596623", param, HotCommentResult.class);

			if (commentResult != null){
				// For a header load the old items are dropped even when the new response brings no
				// items.
				if(isHeader){
					upList.clear();
				}
				boolean Status = commentResult.getStatus();
				if(Status&&commentResult.getData().size()>0){
					upList.addAll(commentResult.getData());
					upTotalPage=commentResult.getAllPage();
				} 
			}else{
				// Only a null response reports failure; a false status or empty data still returns
				// true.
				backCode = false;
			}
			return backCode;
		}
		
	}
	
	/**
	 * Every refresh builds a new task, because an AsyncTask instance can be executed only once.
	 */
	protected void updateList(){
		upfeedbacktask = new UPCommentTask(true);
		upfeedbacktask.execute(new Boolean[0]);
	}
	
	public class UpNowListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Always reports no rows, whatever upList holds, so the list shows no items.
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return null;
		}
		
	}
	
}
