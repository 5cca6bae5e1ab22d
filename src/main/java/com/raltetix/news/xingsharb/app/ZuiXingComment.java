/*
 * Shows a paged list of the latest comments for the item whose id arrives in the "Id" intent
 * extra, and lets the user post a comment or like one. HotCommentTask loads one page of 15 in the
 * background and appends it to mList, which CommentListAdapter renders. A pull-to-refresh resets
 * the page counter so the list is replaced. Scrolling to the end appends the next page, but only
 * if no load is running and the footer is present. The task, the adapter and the scroll check
 * share mList, mCurrentPageIndex, mTotalPage and getfeedbacktask. A successful post or like also
 * reloads the list from page 1.
 */
package com.raltetix.news.xingsharb.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.AheadNews2Application;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.net.data.NewsCommentResult;
import com.raltetix.news.xingsharb.newparam.EditCommentParam;
import com.raltetix.news.xingsharb.newparam.HotCommentParam;
import com.raltetix.news.xingsharb.newparam.HotCommentResult;
import com.raltetix.news.xingsharb.newparam.PraiseParam;
import com.raltetix.news.xingsharb.result.PraiseJsonResult;
import com.raltetix.news.xingsharb.view.CircleTransform;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新评论Activity
 */

public class ZuiXingComment extends BaseActivity
{

	private MyRefreshListView hot_listview;
	/**
	 * Item id from the "Id" extra, defaulting to 0; it is appended to the list request path and
	 * sent as both Idx and ArticleId when posting.
	 */
	private int Id;
	private CommentListAdapter hotadapter;
	/**
	 * Backing rows for the adapter; changed only in HotCommentTask.onPostExecute, which runs on
	 * the UI thread.
	 */
	private List<HotCommentResult.Data> mList = new ArrayList<HotCommentResult.Data>();
	private EditText edit_content;
	/**
	 * Numeric type key as a string; it is parsed with Integer.parseInt, so a non-numeric value
	 * throws inside the background task.
	 */
	private String TypeValue_key;
	/**
	 * Count of pages already requested; it is incremented in doInBackground before the response
	 * arrives, so a failed request still counts.
	 */
	private int mCurrentPageIndex;
	/**
	 * Page total from the last successful non-empty response; it stays 0 until one arrives.
	 */
	private long mTotalPage;
	private HotCommentTask getfeedbacktask;
	private SharedPreferences settings;
	private String themeColor;
	private MoreFooter mFooter;
	private static final String TAG = "FreshCommentList";
	private AheadNews2Application application;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zuixingment);
		application = (AheadNews2Application) getApplication();
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		// Falls back to the default colour when no theme has been saved; Color.parseColor throws
		// on a malformed stored value.
		themeColor = settings.getString("ThemeColor", "#e76414");
		initView();
		find();
	}

	@SuppressLint("NewApi")
	private void initView()
	{
		
		Button zxpl = (Button) findViewById(R.id.zxpl);
		
		GradientDrawable gd = new GradientDrawable();//创建drawable
	    // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
	    // bottom-left, so only the two right-hand corners are rounded by 5px.
	    gd.setCornerRadii(new float[]{0,0,5,5,5,5,0,0});
		gd.setColor(Color.parseColor(themeColor));
		zxpl.setBackground(gd);
		
		
		
		
		hot_listview = (MyRefreshListView) findViewById(R.id.second_list);
		mFooter = new MoreFooter(this);
		Id = getIntent().getIntExtra("Id", 0);
		TypeValue_key = getIntent().getStringExtra("TypeValue_key");
		ImageView image_pn = (ImageView) findViewById(R.id.pn_zuixing);
		image_pn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{

				showImageDialog();
			}
		});

	}

	private void find()
	{
		hotadapter = new CommentListAdapter();
		hot_listview.setAdapter(hotadapter);
		initListView();
		hot_listview.instantLoad(this);
	}

	private void initListView()
	{

		hot_listview.setOnRefreshHeaderListener(new OnRefreshListener()
		{

			@Override
			public void onRefresh(boolean... params)
			{

				updateList();
			}
		});

		hot_listview.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Loads more only when scrolling stops with the last adapter position visible. It
				// also needs no task to be running and the footer to be attached. The footer is
				// removed once the last page is reached, which stops further loads.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() + 1 == view.getAdapter().getCount() && getLoadCondition() && hot_listview.getFooterViewsCount() > 0)
				{
					getfeedbacktask = new HotCommentTask(false);
					getfeedbacktask.execute();

				}
			}

			// Prevents overlapping loads by checking the shared task field; a refresh replaces
			// that field too, so it also blocks scroll loads while it runs.
			private boolean getLoadCondition()
			{

				if (getfeedbacktask == null)
					return true;
				else if (getfeedbacktask.getStatus() != AsyncTask.Status.RUNNING)
					return true;

				return false;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
			}

		});

	}

	protected void updateList() {
		// The constructor resets the page counter synchronously on the UI thread, so this load
		// requests page 1 and its result replaces the list.
		getfeedbacktask = new HotCommentTask(true);
		getfeedbacktask.execute();
		
	}

	/**
	 * Fetches one page of comments; isHeader selects replace (refresh) versus append (scroll)
	 * behaviour in onPostExecute.
	 */
	private class HotCommentTask extends AsyncTask<Boolean, Void, Boolean> {

		private boolean isHeader;

		private int backcode;

		private HotCommentResult mResult;

		public HotCommentTask(boolean header) {
			isHeader = header;
			if (isHeader)
				mCurrentPageIndex = 0;
		}

		@Override
		protected void onPreExecute() {
			if (!isHeader)
				mFooter.loading();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// False means the accessor returned null; the rows are then left untouched, but the
			// footer logic below still runs.
			if (result) {
				if (isHeader) {
					// Clearing waits for a non-null response, so a failed refresh keeps the rows
					// already shown.
					mList.clear();
				}
				boolean Status = mResult.getStatus();
				if (Status == true) {
					// An empty page leaves both mList and mTotalPage unchanged.
					if (mResult.getData().size() > 0) {
						mList.addAll(mResult.getData());
						mTotalPage = mResult.getAllPage();
					}
				}
				hotadapter.notifyDataSetChanged();
			}

			if (isHeader)
				hot_listview.onRefreshHeaderComplete();


			// Example with 3 total pages: after pages 1 and 2 the counter is below 3, so the
			// footer stays; after page 3 it equals 3 and the footer is removed. Before any
			// successful load mTotalPage is 0, so the footer is removed.
			if (mCurrentPageIndex >= mTotalPage)
				hot_listview.removeFooterView(mFooter);
			else {
				// Avoids adding the same footer twice when it is already attached.
				if (hot_listview.getFooterViewsCount() == 0) 
						hot_listview.addFooterView(mFooter);
				
				mFooter.reset();
		    }
	    }

		@Override
	    protected Boolean doInBackground(Boolean... params) {

		    JSONAccessor mAccessor = new JSONAccessor(ZuiXingComment.this,
			2);

		    HotCommentParam param = new HotCommentParam();
		    if (TypeValue_key != null) {
			    param.setTypeValue(Integer.parseInt(TypeValue_key));

		    } else {
			    // Without a type key the request uses type value 4.
			    param.setTypeValue(4);
		    }
		    // Pages are 1-based: with a counter of 0 this requests page 1, then the counter
		    // becomes 1.
		    param.setPage(mCurrentPageIndex + 1);
		    param.setPageSize(15);
		    mCurrentPageIndex += 1;
		    param.setIsHot(0);
		    HotCommentResult commentResult = mAccessor.execute("http://cms.example/api/CommentApi/GetComments/" + Id, param,
				HotCommentResult.class);
			
			// True only when a response object came back; its own status flag is checked later on
			// the UI thread.
			Boolean b = false;
			if (commentResult != null) {
				mResult = commentResult;
				b = true;
			}
			return b;
		}
	}

	public class CommentListAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{

			return mList.size();

		}

		@Override
		public Object getItem(int position)
		{
			return mList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			// Uses the ViewHolder pattern: recycled rows reuse their cached views from the tag,
			// and only new rows are inflated.
			ViewHoler holer = null;
			if (convertView == null)
			{
				holer = new ViewHoler();
				convertView = View.inflate(getApplicationContext(), R.layout.hotpin_item_text, null);
				holer.image_pinlun = (ImageView) convertView.findViewById(R.id.tupian_pinlun);
				holer.nicheng = (TextView) convertView.findViewById(R.id.nicheng_text);
				holer.time_pinlun = (TextView) convertView.findViewById(R.id.postime_pinlun);
				holer.zantext = (TextView) convertView.findViewById(R.id.dian_zantext);
				holer.toubiao_pinlun = (ImageView) convertView.findViewById(R.id.pinlun_toubiao);
				holer.viewlight_zan = (ImageView) convertView.findViewById(R.id.light_imagezan);
				holer.pinlun_shu = (TextView) convertView.findViewById(R.id.pinlun_shutext);
				holer.pindetail = (TextView) convertView.findViewById(R.id.pinlun_detail);
				convertView.setTag(holer);

			}
			else
				holer = (ViewHoler) convertView.getTag();
			final HotCommentResult.Data data = (HotCommentResult.Data) getItem(position);
			final String HeadImg_url = data.getHeadImg();
			final String UserName = data.getUserName();
			String postime = data.getPostDate();
			int ZambiaCount = data.getZambiaCount();
			int CommentCount = data.getCommentCount();
			String Detail = data.getDetail();
			// A null or empty avatar URL shows the bundled drawable instead, so a recycled row
			// never keeps the previous user's image.
			if (HeadImg_url != null && HeadImg_url.length() > 0)
			{

				Glide.with(ZuiXingComment.this).load(HeadImg_url).crossFade().transform(new CircleTransform(ZuiXingComment.this)).into(holer.image_pinlun);
			} else
			{
				holer.image_pinlun.setImageDrawable(getResources().getDrawable(R.drawable.listpl_image));
			}
			if (UserName.length() > 5)
			{
				String Nameresult = UserName.substring(0, UserName.length() - 5);
				holer.nicheng.setText(Nameresult + "...");
			} else
			{
				holer.nicheng.setText(UserName);
			}
			// A date string that contains "T" and has at least 19 characters is cut to its first
			// 10 characters, such as the "yyyy-MM-dd" part of "yyyy-MM-ddTHH:mm:ss". Shorter or
			// T-less strings are shown unchanged.
			if (postime.contains("T"))
			{
				if (postime.length() >= 19)
				{
					String subvalitime = postime.substring(0, 10).replace("T", " ");
					holer.time_pinlun.setText(subvalitime);
				} else
				{
					holer.time_pinlun.setText(postime);
				}
			}else
			{
				holer.time_pinlun.setText(postime);
			}
			holer.zantext.setText(ZambiaCount + "");

			/*
			 * 点赞功能
			 */

			holer.viewlight_zan.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{

					// Each tap sends the comment's Idx as the like target; taps are not debounced,
					// so rapid taps start several requests.
					new PraiseTask("http://cms.example/api/Article/PostArticleZambia").execute((Integer) data.getIdx());

				}

			});
			
			holer.toubiao_pinlun.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The "Id" extra here is the comment's Idx, not the item Id used by this
					// screen.
					Intent intent = new Intent(ZuiXingComment.this, ZuiXingDetailAct.class);
					intent.putExtra("UserName", data.getUserName());
					intent.putExtra("plun_time", data.getPostDate());
					intent.putExtra("HeadImg_url", HeadImg_url);
					intent.putExtra("plun_detail", data.getDetail());
					intent.putExtra("Id", data.getIdx());
					startActivity(intent);
				}
			});

			

			holer.pinlun_shu.setText(CommentCount + "");
			holer.pindetail.setText(Detail);
			return convertView;
		}

	}

	/**
	 * Caches row views; getView assigns only eight of these fields.
	 */
	class ViewHoler
	{

		public ImageView image_pinlun, toubiao_pinlun, viewlight_zan, lightse, imagesecond_pinlun;
		public TextView nicheng, time_pinlun, zantext, pinlun_shu,pindetail, nicheng_name, time_second, zantext_second, pinlunse_shu, pindetail_second;

	}

	/**
	 * 文字评论
	 */
	@SuppressLint("ShowToast")
	private void showImageDialog()
	{
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		// Touching outside does not close the dialog; only cancel or a non-empty send dismisses
		// it.
		dialog.setCanceledOnTouchOutside(false);
		@SuppressLint("InflateParams")
		View view = getLayoutInflater().inflate(R.layout.layoutlog_item_text, null);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		// Full width, content height, anchored to the bottom of the screen.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		TextView fCancele = (TextView) dialog.findViewById(R.id.dia_fcell);
		fCancele.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				dialog.dismiss();

			}
		});

		TextView send_comment = (TextView) dialog.findViewById(R.id.videosend_comments);
		// The field is reassigned for each dialog opened; SubmitCommentTask reads the text from it
		// later.
		edit_content = (EditText) dialog.findViewById(R.id.comment_getcontent);
		send_comment.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				String msg = edit_content.getText().toString().trim();
				int length = msg.getBytes().length;
				// Input that is empty after trimming shows a toast and keeps the dialog open.
				if (msg != null && msg.length() > 0)
				{

					dialog.dismiss();
					// The dialog is dismissed first, but edit_content still holds the text the
					// task will send.
					new SubmitCommentTask().execute();

				} else
				{

					Toast.makeText(getApplicationContext(), ZuiXingComment.this.getResources().getText(R.string.needcentpn), Toast.LENGTH_SHORT).show();

				}

			}
		});
		dialog.show();

	}

	/**
	 * 评论请求
	 */

	private class SubmitCommentTask extends AsyncTask<Void, Void, NewsCommentResult>
	{

		@Override
		protected NewsCommentResult doInBackground(Void... params)
		{

			JSONAccessor Accessor = new JSONAccessor(ZuiXingComment.this, 1);

			EditCommentParam param = new EditCommentParam();
			param.setIdx(Id);
			param.setDetail(edit_content.getText().toString().trim());
			// Identity and session token come from the stored user info; the user id is cast to
			// int.
			param.setU_Id((int) AppContents.getUserInfo().getUserId());
			param.setToken(AppContents.getUserInfo().getSessionId());
			param.setNid(Integer.parseInt("2986"));
			param.setArticleId(Id);
			param.setFlowIdx(0);
			param.setFloorIdx(0);
			// Uses the same type value rule as the list request: the parsed key, else 4.
			if (TypeValue_key != null)
			{
				param.setTypeValue(Integer.parseInt(TypeValue_key));

			} else
			{
				param.setTypeValue(4L);
			}

			NewsCommentResult results = Accessor.execute("http://cms.example/api/Article/Comment", param, NewsCommentResult.class);

			LogHelper.d(TAG, Id + ">>" + "ArticleId" + Id + "Id>>" + edit_content.getText().toString().trim() + "Detail>>" + AppContents.getUserInfo().getUserId() + "U_Id>>" + "Token>>" + "2986" + ">>" + Id + "00>>" + "4>>Constants.CLASSIFY_NEWS");
			if (results == null)
			{
				results = null;
			}

			return results;
		}

		@Override
		protected void onPostExecute(NewsCommentResult result)
		{

			if (result != null)
			{

				// Only the exact string "true" counts as success; any other value, including null,
				// opens the login screen.
				if ("true".equals(result.getResult()))
				{
					Toast.makeText(ZuiXingComment.this, "评论成功", Toast.LENGTH_SHORT).show();
					// Reloads from page 1 so the new comment appears, then clears the input and
					// hides the keyboard.
					updateList();
					edit_content.setText("");
					edit_content.clearFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edit_content.getWindowToken(), 0);
				} else
				{
					Intent it = new Intent(ZuiXingComment.this, LoginActivity.class);
					startActivity(it);
					overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				}
			} else
			{
				Toast.makeText(ZuiXingComment.this, "服务器请求失败", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * 獲取設備ID傳給服務器
	 */

	private String getDeviceId_2()
	{
		// Calls getDeviceId up to twice; when it returns null, a fixed constant string is returned
		// instead.
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId;
		if (tm.getDeviceId() != null)
			deviceId = tm.getDeviceId();
		else
			deviceId = "000000000000000";
		return deviceId;
	}

	/*
	 * 点赞网络请求
	 */

	private class PraiseTask extends AsyncTask<Integer, Void, PraiseJsonResult>
	{

		/**
		 * Endpoint for the like request, given by the caller.
		 */
		private String mUrl;

		public PraiseTask(String Url)
		{

			mUrl = Url;

		}

		@Override
		protected PraiseJsonResult doInBackground(Integer... params)
		{

			JSONAccessor accessor = new JSONAccessor(ZuiXingComment.this, 1);

			PraiseParam InfoParam = new PraiseParam();
			InfoParam.setTypeValue(11);
			// params[0] is the comment Idx passed from the row's click handler.
			InfoParam.setTypeIndex(params[0]);
			InfoParam.setUserIdx(String.valueOf(AppContents.getUserInfo().getUserId()));
			InfoParam.setToken(AppContents.getUserInfo().getSessionId());
			InfoParam.setDeviceKey(getDeviceId_2());
			PraiseJsonResult JsonResult = accessor.execute(mUrl, InfoParam, PraiseJsonResult.class);
			return JsonResult;

		}

		@Override
		protected void onPostExecute(PraiseJsonResult result)
		{
			super.onPostExecute(result);
			// A null result or an empty message shows nothing and does not refresh.
			if (result != null && result.getMessage() != null && result.getMessage().length() > 0)
			{
				if (result.Result)
				{

					// The refresh reloads page 1 asynchronously, so the notifyDataSetChanged call
					// right after it redraws the old rows until the new data arrives.
					updateList();
					hotadapter.notifyDataSetChanged();
					Toast.makeText(ZuiXingComment.this, result.Message, Toast.LENGTH_SHORT).show();

				} else
				{
					Toast.makeText(ZuiXingComment.this, result.Message, Toast.LENGTH_SHORT).show();
				}
			}
		}

	}
	
}
