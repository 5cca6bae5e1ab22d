/*
 * Shows one comment, passed in through intent extras, at the top of the screen, lists comments for
 * the same id beneath it, and lets the user post a reply. onCreate reads the theme colour,
 * initView binds the views and the header avatar, and find fills in the header text, attaches
 * UpNowListAdapter and wires the listeners. UPCommentTask fetches pages of 15 into upList, which
 * the adapter reads directly. A pull-down refresh restarts at page one, and an idle scroll to the
 * bottom loads the next page. SubmitCommentTask posts the text typed in the bottom dialog and
 * refreshes the list when the post succeeds.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.net.data.NewsCommentResult;
import com.raltetix.news.xingsharb.newparam.EditCommentParam;
import com.raltetix.news.xingsharb.newparam.HotCommentParam;
import com.raltetix.news.xingsharb.newparam.HotCommentResult;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.CircleTransform;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FreshCommentsDetail extends BaseActivity {
	private static final String TAG = "FreshCommentsDetail";
	private ImageView back ;
	private MyRefreshListView repectlist ;
	private MoreFooter upFooter;
	/**
	 * Comment id taken from the "Id" extra, 0 when the extra is absent. It becomes the last path
	 * segment of the list request and is sent as both idx and article id when posting.
	 */
	private int Id;
	private String themeColor;
	private SharedPreferences settings;
	private LinearLayout title;
	private TextView title_hotpn;
	private ImageView put_image ;
	private EditText edit_content ;
	private TextView name ;
	private TextView date ;
	private TextView detail ;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.comment_fdetail);
	settings = this.getSharedPreferences("PrefsFile",Context.MODE_PRIVATE);
	// Falls back to the default colour when no theme is stored. initView passes this string to
	// Color.parseColor, which throws IllegalArgumentException for a value it cannot parse.
	themeColor = settings.getString("ThemeColor", "#e76414");
	View layoutAll = findViewById(R.id.layout_All);
	ScreenUtils.setTranslucentStatus(this, layoutAll, themeColor);
	// initView parses themeColor, so the preference read above must come first. find then uses the
	// views that initView binds.
	initView();
	find();
}

private void initView() {
	title = (LinearLayout)findViewById(R.id.title_bg);
	title.setBackgroundColor(Color.parseColor(themeColor));
	back = (ImageView)findViewById(R.id.list_inback);
	repectlist = (MyRefreshListView)findViewById(R.id.repectlist_view);
	upFooter = new MoreFooter(this);
	put_image = (ImageView)findViewById(R.id.comment_image);
	ImageView tupian = (ImageView)findViewById(R.id.tupian_pinlun);
	String HeadImg_url = getIntent().getStringExtra("HeadImg_url");
	// A missing or empty avatar URL shows the bundled placeholder and skips Glide.
	if(HeadImg_url != null&& HeadImg_url.length()>0){
		Glide.with(this).load(HeadImg_url).crossFade().transform(new CircleTransform(this)).into(tupian);
	}else{
		tupian.setImageDrawable(getResources().getDrawable(R.drawable.listpl_image));
	} 
	name = (TextView)findViewById(R.id.ni_cheng);
	date = (TextView)findViewById(R.id.date_plun);
	detail = (TextView)findViewById(R.id.detail_first);
	title_hotpn = (TextView)findViewById(R.id.zuixing_title);
}
private void find() {
	Id = getIntent().getIntExtra("Id",0);
	String UserName = getIntent().getStringExtra("UserName");
	String plun_time = getIntent().getStringExtra("plun_time");
	String plun_detail = getIntent().getStringExtra("plun_detail");
	//昵称
	if(UserName.length()>5){
		String Nameresult = UserName.substring(0, UserName.length()-5);
		name.setText(Nameresult +"...");
	}else{
		name.setText(UserName);
	}
	//时间
	if(plun_time.contains("T")){
		if(plun_time.length()>=19){
			String subvalitime = plun_time.substring(0,10).replace("T", " ");
			date.setText(subvalitime);
		}else{
			date.setText(plun_time);
		}
	}else{
		date.setText(plun_time);
	}
	detail.setText(plun_detail);
	// The adapter is attached before any load, so each page added to upList has a list to refresh.
	hotadapter = new UpNowListAdapter() ;
	repectlist.setAdapter(hotadapter);
	initListView();
	repectlist.instantLoad(this);
}
private void initListView() {
	back.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			FreshCommentsDetail.this.finish();
		}
	});
	repectlist.setOnRefreshHeaderListener(new OnRefreshListener() {
		@Override
		public void onRefresh(boolean... _isRefresh) {
			updateList();
		}});
	repectlist.setOnScrollListener(new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Loads the next page only when scrolling has stopped, the last visible row is the
			// adapter's last row, no task is running and the footer is still attached. The footer
			// is removed once all pages are in, and that stops further paging.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() + 1 == view.getAdapter().getCount()
					&& getLoadCondition() && repectlist.getFooterViewsCount() > 0) {
				upfeedbacktask = new UPCommentTask(false);
				upfeedbacktask.execute();

			}
		}

		private boolean getLoadCondition() {

			// A task that is pending or finished does not block a new load; only a running one
			// does.
			return upfeedbacktask == null || upfeedbacktask.getStatus() != AsyncTask.Status.RUNNING;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}
	});
	put_image.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showImageDialog();
		
		}
	});
}
/**
 * Created in find and notified by UPCommentTask after each change to upList.
 */
private UpNowListAdapter hotadapter;

private void showImageDialog() {
		// The dialog is rebuilt on every tap, so edit_content is rebound to the new dialog's field
		// each time. SubmitCommentTask reads whichever field was bound last.
		final Dialog dialog = new Dialog(this,R.style.MyDialog);
		dialog.setCanceledOnTouchOutside(false);
		View view = getLayoutInflater().inflate(R.layout.layoutlog_item_text, null);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		// Full width, as tall as its content, and pinned to the bottom of the screen.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		TextView fCancele = (TextView)dialog.findViewById(R.id.dia_fcell);
		fCancele.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView send_comment = (TextView)dialog.findViewById(R.id.videosend_comments);
		edit_content = (EditText)dialog.findViewById(R.id.comment_getcontent);
		send_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the text is checked, so an empty entry shows the hint
				// toast with the dialog already gone.
				dialog.dismiss();
				String msg = edit_content.getText().toString().trim();
				int length = msg.getBytes().length;
				// The text was trimmed above, so input that is only whitespace counts as empty and
				// is not sent.
				if (msg != null &&msg.length() > 0) {
					new SubmitCommentTask().execute();
				} else {
					Toast.makeText(getApplicationContext(),
							getResources().getText(R.string.needcentpn), Toast.LENGTH_SHORT).show();
				}
			}
		});
		dialog.show();
	}
/**
 * Backing list for UpNowListAdapter. Only onPostExecute changes it, on the main thread, and it
 * notifies the adapter right after.
 */
private List<HotCommentResult.Data> upList = new ArrayList<HotCommentResult.Data>();

/**
 * Page count from the last reply that had items. It keeps its old value, 0 at the start, when a
 * page comes back empty.
 */
private long upTotalPage;
/**
 * Pages requested so far. A refresh task's constructor resets it to 0, and each doInBackground
 * raises it by one before the reply arrives.
 */
private int mCurrentPageIndex;
private UPCommentTask upfeedbacktask;
/**
 * The task built with true resets the page counter, so page one is fetched and upList is replaced
 * rather than added to.
 */
protected void updateList() {
	upfeedbacktask = new UPCommentTask(true);
	upfeedbacktask.execute();
		
	}
  private class UPCommentTask extends AsyncTask<Boolean, Void, Boolean> {
		/** 判断是下拉刷新还是翻页 */
		private boolean isHeader;
		private int backcode;
		/**
		 * This task's items. They stay null when the reply is null, its status is false or the
		 * page is empty.
		 */
		private List<HotCommentResult.Data> loaded;
		public UPCommentTask(boolean header) {
			isHeader = header;
			 if (isHeader) {
				 mCurrentPageIndex = 0;
			 }
		}
		
		@Override
		protected void onPreExecute() {
			// Only paging shows the footer's loading state; a refresh uses the list's header
			// instead.
			if (!isHeader) {
				upFooter.loading();
			}
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// result is true whenever a reply was parsed, even one with a false status, so a
			// refresh that returns no items still clears upList.
			if(result) {
				if(isHeader) {
					upList.clear();
				}
				if(loaded != null) {
					upList.addAll(loaded);
				}
				title_hotpn.setVisibility(View.VISIBLE);
				hotadapter.notifyDataSetChanged();
			}
			if(isHeader) {
				repectlist.onRefreshHeaderComplete();
			}
			// Example: if the server reports 3 pages, the third load leaves mCurrentPageIndex at 3
			// and the footer is removed. After page 2 the footer is added back if absent and
			// reset. If no reply has had items yet, upTotalPage is 0 and the footer is removed
			// after the first request.
			if (mCurrentPageIndex >= upTotalPage) {
				repectlist.removeFooterView(upFooter);
			}else {
				if (repectlist.getFooterViewsCount() == 0) {
					repectlist.addFooterView(upFooter);
				}
				upFooter.reset();
			}
			
		}
		@Override
		protected Boolean doInBackground(Boolean... params) {
			JSONAccessor mAccessor = new JSONAccessor(FreshCommentsDetail.this,2);
			HotCommentParam param = new HotCommentParam();
			param.setTypeValue(11);
			// Asks for the one-based page index+1 and raises the counter at once, so a request
			// that fails still uses up that page number.
			param.setPage(mCurrentPageIndex + 1);
			param.setPageSize(15);
			mCurrentPageIndex += 1;
			param.setIsHot(1);
			String url = "http://newsapi.example/api/CommentApi/GetComments/" + Id;
			// A null reply makes the task return false, and onPostExecute then leaves upList
			// unchanged.
			HotCommentResult commentResult = mAccessor.execute(url,param, HotCommentResult.class);
			if(commentResult != null){
				boolean Status = commentResult.getStatus();
				if(Status){
					if(commentResult.getData().size()>0){
						loaded = commentResult.getData();
						upTotalPage = commentResult.getAllPage();
					}
				}
				return true;
			}else{
				return false;
			}
		}
  }
  
//热门评论view
  class ViewHoler{
	  public ImageView image_pinlun;
	  public TextView nicheng;
	  public TextView pindetail;
	  public TextView time_pinlun;
  }
  public class UpNowListAdapter extends BaseAdapter {
	@Override
	public int getCount() {
		// Counts only the loaded comments, not the list's header or footer views.
		return upList.size();
	}
	@Override
	public Object getItem(int position) {
		return upList.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The id is the position, so an id names a different comment after a refresh.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoler holer;
		if(convertView == null){
			holer = new ViewHoler();
			convertView = View.inflate(getApplicationContext(), R.layout.case_textview, null);
			holer.image_pinlun = (ImageView)convertView.findViewById(R.id.tupian_pinlun);
			holer.nicheng = (TextView)convertView.findViewById(R.id.ni_cheng);
			holer.time_pinlun = (TextView)convertView.findViewById(R.id.date_plun);
			holer.pindetail = (TextView)convertView.findViewById(R.id.detail_first);
			convertView.setTag(holer);
		}else {
			holer = (ViewHoler)convertView.getTag();
		}
		HotCommentResult.Data data = (com.raltetix.news.xingsharb.newparam.HotCommentResult.Data) getItem(position);
		String HeadImg_url = data.getHeadImg();
		String UserName = data.getUserName();
		String postime = data.getPostDate();
		data.getZambiaCount();
		data.getCommentCount();
		String Detail = data.getDetail();
		if(HeadImg_url != null && HeadImg_url.length()>0){
			Glide.with(FreshCommentsDetail.this).load(HeadImg_url).crossFade().transform(new CircleTransform(FreshCommentsDetail.this)).into(holer.image_pinlun);
		}else{
			holer.image_pinlun.setImageDrawable(getResources().getDrawable(R.drawable.listpl_image));
		}
		// Same name-shortening rule as the header comment above the list.
		if(UserName.length()>5){
			String Nameresult = UserName.substring(0, UserName.length()-5);
			holer.nicheng.setText(Nameresult +"...");
		}else{
			holer.nicheng.setText(UserName);
		}
		// Same date-cutting rule as the header comment above the list.
		if(postime.contains("T")){
			if(postime.length()>=19){
				String subvalitime = postime.substring(0,10).replace("T", " ");
				holer.time_pinlun.setText(subvalitime);
			}else{
				holer.time_pinlun.setText(postime);
			}
		}else{
			holer.time_pinlun.setText(postime);
		}
		holer.pindetail.setText(Detail);
		return convertView;
	}
  }
  /**
   * Posts the text in edit_content as a reply under Id, with the user id and session id from
   * AppContents.
   */
  private class SubmitCommentTask extends AsyncTask<Void, Void, NewsCommentResult> {
		@Override
		protected NewsCommentResult doInBackground(Void... params) {
			JSONAccessor Accessor = new JSONAccessor(FreshCommentsDetail.this,1);
			EditCommentParam param = new EditCommentParam();
			param.setIdx(Id);
			// Reads the dialog's field on the worker thread, after the dialog has already closed.
			param.setDetail(edit_content.getText().toString().trim());
			// The cast narrows the user id to int.
			param.setU_Id((int) AppContents.getUserInfo().getUserId());
			param.setToken(AppContents.getUserInfo().getSessionId());
			param.setNid(Integer.parseInt("2986"));
			param.setArticleId(Id);
			param.setFlowIdx(0);
			param.setFloorIdx(0);
			param.setTypeValue(11L);
			NewsCommentResult results = Accessor.execute("http://newsapi.example/api/Article/Comment",param, NewsCommentResult.class);
			return results == null ? null : results;			
		}

		@Override
		protected void onPostExecute(NewsCommentResult result) {
			if(result != null){
				// Success means the result field equals the string "true". Any other value shows
				// the server's message.
				if("true".equals(result.getResult())){
					Toast.makeText(FreshCommentsDetail.this,"评论成功",Toast.LENGTH_SHORT).show();
					// updateList reloads from page one so the new comment can appear, and the
					// input is then cleared.
					updateList();
					edit_content.setText("");
					edit_content.clearFocus();
				}else{
					Toast.makeText(FreshCommentsDetail.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}else{
				// A null reply shows a request-failed toast.
				Toast.makeText(FreshCommentsDetail.this,"服务器请求失败",Toast.LENGTH_SHORT).show();
			}
		}
	}
}
