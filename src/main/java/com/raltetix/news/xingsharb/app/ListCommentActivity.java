/*
 * Shows a paged list of comments for one article and lets the user post a new comment or a reply.
 * LatestCommentTask fetches one page per run: a refresh resets the page counter and replaces
 * mItems, while a scroll to the footer appends the next page. After each load, the footer is kept
 * or removed by comparing mCurrentPageIndex with mTotalPage. showImageDialog collects text, and
 * SubmitLayCommentTask posts it and reloads the list from page one on success. Both tasks share
 * the id, typeValue_key and edit_content fields.
 */
package com.raltetix.news.xingsharb.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.comment.SimpleAdapter;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.net.data.NewsCommentResult;
import com.raltetix.news.xingsharb.newparam.BigComment;
import com.raltetix.news.xingsharb.newparam.EditCommentParam;
import com.raltetix.news.xingsharb.newparam.LatestCommentParam;
import com.raltetix.news.xingsharb.newparam.LatestCommentsResult;
import com.raltetix.news.xingsharb.newparam.LayerComment;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;
import com.totyu.lib.view.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class ListCommentActivity extends Activity{

	private static final String TAG = "ListCommentActivity";
	
	private SimpleAdapter mAdapter;
	private static final int MAIN = 1;
	private static final int OTHER = 0;
	/**
	 * Article id from the "Id" intent extra, or -1 when absent; it is the list query id and the
	 * target of main comments.
	 */
	private int id;
	private String typeValue_key;
	private EditText edit_content;
	/**
	 * Last page requested, counted from 1 after the increment in doInBackground; a refresh task
	 * resets it to 0.
	 */
	private int mCurrentPageIndex;
	/**
	 * Page count from the last successful non-empty response; it stays 0 until one arrives, which
	 * keeps the footer removed.
	 */
	private long mTotalPage;
	private TextView send_comment ,textcomment;
	private BigComment bigcomment;
	
	private MyRefreshListView mItemsView;
	private MoreFooter mFooter;
	
	private List<BigComment> mItems = new ArrayList<BigComment>();
	
	/**
	 * Most recent list task, checked so a scroll load does not start while it is still running.
	 */
	private LatestCommentTask getfeedbacktask;
	private ImageView pinlun,back;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listcomment);
		id = getIntent().getIntExtra("Id", -1);
		typeValue_key = getIntent().getStringExtra("TypeValue_key");
		initview();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so each return to this screen builds a new adapter over the same
		// mItems list and attaches the listeners again.
		initData();
	}
	
	private void initListView() {
		mItemsView.setOnRefreshHeaderListener(new OnRefreshListener(){
			public void onRefresh(boolean... _isRefresh) {
				updateList();
			}
		});
		
		mItemsView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page only when scrolling has stopped on the adapter's last row,
				// no list task is running, and the footer is attached, meaning more pages remain.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && 
					view.getLastVisiblePosition() + 1 == view.getAdapter().getCount() && getLoadCondition() &&
					mItemsView.getFooterViewsCount() > 0) {
					getfeedbacktask = new LatestCommentTask(false);
					getfeedbacktask.execute();
				}
			} 
			
			private boolean getLoadCondition() {
				return getfeedbacktask == null || getfeedbacktask.getStatus() != AsyncTask.Status.RUNNING;
	        }

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
    }
	
	private void initData() {
		mAdapter = new SimpleAdapter(mItems, this);
		mItemsView.setAdapter(mAdapter);
		// A reply to a layer comment opens the dialog with that comment's idx and the OTHER tag,
		// so the submit task sends type value 11.
		mAdapter.setMainCommentListener(new com.raltetix.news.xingsharb.comment.SimpleAdapter.MainCommentListener() {
			@Override
			public void MainComment(LayerComment data) {
				showImageDialog(data.getIdx(), OTHER);
			}
		});
        initListView();
		mItemsView.instantLoad(this);
	}

	private void initview() {
		textcomment = (TextView) findViewById(R.id.text_comment);
		mItemsView = (MyRefreshListView) findViewById(R.id.listview);
		mFooter = new MoreFooter(this);
		pinlun = (ImageView) findViewById(R.id.pn);
		back = (ImageView) findViewById(R.id.listactivityback);
		// This hint is visible only while the list is empty; it opens the dialog without a login
		// check, and login is checked when the user sends.
		textcomment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					showImageDialog(id, MAIN);
				
			}
		});
		
		pinlun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean islogin = isLogin();
				if (islogin) {
					showImageDialog(id, MAIN);
				}
				
			}
		});
		
		back.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View v) {
				finish();

			}
		});
	}
																											   
	/**
	 * Starts a header task, which resets the page counter so the next request is page 1 and the
	 * old items are cleared on success.
	 */
	protected void updateList() {
		getfeedbacktask = new LatestCommentTask(true);
		getfeedbacktask.execute();
	}
	
	private class LatestCommentTask extends AsyncTask<Boolean, Void, Boolean> {
        @SuppressWarnings("unused")
		private boolean isHeader;
        private int backcode;
        private LatestCommentsResult mResult;
        /**
         * The constructor runs on the calling thread before execute, so the reset to 0 happens
         * before doInBackground increments the counter.
         */
        public LatestCommentTask(boolean header) {
        	isHeader = header;
			if (isHeader) {
				mCurrentPageIndex = 0;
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
        	// A false result means the request returned nothing; the list is left as it was, but
        	// the footer logic below still runs.
        	if (result) {
        		if (isHeader) {
        			mItems.clear();
        		}
        		if(mResult.isStatus() && mResult.getData().size()>0){
        			mItems.addAll(mResult.getData());
        			mTotalPage = mResult.getAllPage();
        		}
        		mAdapter.notifyDataSetChanged();
        		if(mItems.size()>0 && mItems != null){
        			textcomment.setVisibility(View.GONE);
        		}else{
        			textcomment.setVisibility(View.VISIBLE);
        		}
        		
        	}
        	if (isHeader) {
				mItemsView.onRefreshHeaderComplete();
			}
        	// Example: a refresh with allPage 3 leaves the index at 1, so the footer stays; after
        	// scroll loads of pages 2 and 3 the index is 3, 3 >= 3, and the footer is removed.
        	if (mCurrentPageIndex >= mTotalPage) {
        		mItemsView.removeFooterView(mFooter);
        	}else{
	        	if (mItemsView.getFooterViewsCount() == 0) {
	            	mItemsView.addFooterView(mFooter);
	        	}
	            mFooter.reset();
        	}
        }
        	
		@Override
		protected Boolean doInBackground(Boolean... params) {
			JSONAccessor mAccessor = new JSONAccessor(ListCommentActivity.this, 2);
			LatestCommentParam param = new LatestCommentParam();
			param.setId(id);
			// A non-empty key is parsed as the type value, so a non-numeric key throws
			// NumberFormatException; an empty key uses type 4.
			if(typeValue_key.length()>0 && !"".equals(typeValue_key)){
				param.setTypeValue(Integer.parseInt(typeValue_key));
			}else{
				param.setTypeValue(4);
			}
			// The counter advances before the request, even if the request then fails.
			param.setPage(++mCurrentPageIndex);
			param.setPageSize(15);
			param.setToken(AppContents.getUserInfo().getSessionId());
			LatestCommentsResult commentResult = mAccessor.execute(
					"https://cms.news.example/api/CommentApi/GetCommentList/", param, LatestCommentsResult.class);
			Boolean b = false;
			if(commentResult != null) {
				mResult = commentResult;
				b = true;
			}
			return b;
		}
	}
	
	/**
	 * id is the article id for MAIN or a layer comment idx for OTHER; tag picks the type value in
	 * SubmitLayCommentTask.
	 */
	private void showImageDialog(final int id,final int tag) {
   	 final Dialog dialog = new Dialog(ListCommentActivity.this,R.style.MyDialog);//调用自定义样式
   	 dialog.setCanceledOnTouchOutside(false);
   	 View view=getLayoutInflater().inflate(R.layout.layoutlog_item_text, null);
   	 dialog.setContentView(view);
   	 Window window = dialog.getWindow();
   	 window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);  
   	 window.setGravity(Gravity.BOTTOM);
   	 TextView fCancele = (TextView)dialog.findViewById(R.id.dia_fcell);
   	 fCancele.setOnClickListener(new View.OnClickListener() {
		 
		@Override
		public void onClick(View v) {
			dialog.dismiss(); 
		}
	});
   	 // These fields are reassigned on each dialog, so the submit task reads the text of the most
   	 // recently shown dialog.
   	 send_comment = (TextView) dialog.findViewById(R.id.videosend_comments);
   	 edit_content = (EditText) dialog.findViewById(R.id.comment_getcontent);
   	 send_comment.setOnClickListener(new View.OnClickListener() {
		 
		@Override
		public void onClick(View v) {
				// The dialog closes before the login check; if the user is not logged in, the
				// login screen opens and nothing is sent.
				dialog.dismiss(); 
				boolean isLogin = isLogin();
				if(isLogin){
					String msg = edit_content.getText().toString().trim();
					if(!TextUtils.isEmpty(msg) && msg.length()>0){
						new SubmitLayCommentTask(id,tag).execute();
					}else{
						Toast.makeText(getApplicationContext(),  getResources().getText(R.string.needcentpn), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
    dialog.show();
	}
	
	/**
	 * Counts the user as logged in when the session id is non-null and non-empty; otherwise it
	 * starts LoginActivity with request code 0 and a slide-up animation, and returns false.
	 */
	private boolean isLogin() {
		boolean z = false;
		if (AppContents.getUserInfo().getSessionId() != null && AppContents.getUserInfo().getSessionId().length() > 0) {
			z = true;
		} else {
			//登入注册框
			Intent it = new Intent(ListCommentActivity.this, LoginActivity.class);
			startActivityForResult(it, 0);
			overridePendingTransition(R.anim.push_up_in,
					R.anim.push_up_out);
		}
		return z;
	}
	
	private class SubmitLayCommentTask extends AsyncTask<Void, Void, NewsCommentResult> {
		
		private int subid;
		private int tag;
		private long typevlaue;
		public SubmitLayCommentTask(int id,int tag) {
			subid = id;
			this.tag = tag;
		}
		
		@Override
		protected NewsCommentResult doInBackground(Void... params) {
			JSONAccessor Accessor = new JSONAccessor(ListCommentActivity.this, 1);
			EditCommentParam param = new EditCommentParam();
			param.setIdx(0);
			param.setTitle("");
			// The text is read again here, on the background thread, rather than being passed in
			// from the click.
			param.setDetail(edit_content.getText().toString().trim());
			param.setU_Id((int) AppContents.getUserInfo().getUserId());
			param.setToken(AppContents.getUserInfo().getSessionId());
			param.setNid(Integer.parseInt("2986"));
			param.setArticleId(subid);
			param.setFlowIdx(0);
			param.setFloorIdx(0);
			// For a main comment with an empty key, no type value is set here; any reply always
			// gets 11.
			if(MAIN == tag){
				if(typeValue_key.length()>0 && !"".equals(typeValue_key)){
					param.setTypeValue(Integer.parseInt(typeValue_key));
				}
			}else{
				param.setTypeValue(11);
			}
			typevlaue = param.getTypeValue();
			NewsCommentResult results = Accessor.execute(
					"https://cms.news.example/api/Article/Comment", param, NewsCommentResult.class);
			if(results==null){
				results=null;
			}
			return results;
		}

		@Override
		protected void onPostExecute(NewsCommentResult result) {
			if (result != null) {
				// Success is the exact string "true"; on success the list is reloaded from page 1,
				// the input is cleared, and the keyboard is hidden.
				if ("true".equals(result.getResult())) {
					Toast.makeText(ListCommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
					updateList();
					edit_content.setText("");
					// 让软键盘消失
					edit_content.clearFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edit_content.getWindowToken(), 0);
				} else {
					// A non-success response shows the server's message, while a null response
					// shows the generic request-failed toast.
					Toast.makeText(ListCommentActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(ListCommentActivity.this, "服务器请求失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	

	
	/**
	 * Returns the bottom edge of the window's visible display frame; this edge moves up when the
	 * soft keyboard covers part of the window.
	 */
	private int getDecorViewHeight() {
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		return rect.bottom;
	}
}
