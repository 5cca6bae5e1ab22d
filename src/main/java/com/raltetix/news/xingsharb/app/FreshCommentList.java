/*
 * Shows a paged list of comments for one item, whose id and type come from the launching intent,
 * and lets the user like a comment, open its detail screen, or post a new comment from a bottom
 * dialog. onCreate reads the theme colour and then calls initView and find, which wire up the
 * views, the adapter and the list listeners. The refresh listener calls updateList, and the scroll
 * listener starts a HotCommentTask for later pages. HotCommentTask shares mCurrentPageIndex,
 * mTotalPage and mList with the adapter: a refresh resets the index to 0 and replaces the list,
 * while a scroll load appends to it. PraiseTask and SubmitCommentTask post to the server and, when
 * the post succeeds, call updateList to reload from page one.
 */
package com.raltetix.news.xingsharb.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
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

public class FreshCommentList extends BaseActivity {
	private static final String TAG = "FreshCommentList";
	private MyRefreshListView hot_listview;
	private AheadNews2Application application;
	/**
	 * Number of the last page requested. The next request asks for this value plus one, and a
	 * header refresh resets it to 0 before its task runs.
	 */
	private int mCurrentPageIndex;
	/**
	 * Total page count from the latest non-empty successful response. Once mCurrentPageIndex
	 * reaches it, the footer is removed, so the scroll listener starts no more page loads.
	 */
	private long mTotalPage;
	/**
	 * Rows behind CommentListAdapter; HotCommentTask.onPostExecute clears or extends it on the UI
	 * thread.
	 */
	private List<HotCommentResult.Data> mList = new ArrayList<>();
	private CommentListAdapter hotadapter;
	private MoreFooter mFooter;
	/**
	 * Most recent list task; getLoadCondition checks its status so that a scroll load is not
	 * started while another load runs.
	 */
	private HotCommentTask getfeedbacktask;
	private EditText edit_content;
	private int dataIdx;
	private ImageView pinlun;
	private String TypeValue_key;
	/**
	 * Item id from the intent, 0 if absent. It is used in the comment list URL and as both Idx and
	 * ArticleId when posting.
	 */
	private int Id;
	private String themeColor;
	private SharedPreferences settings;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.update_comment_layout);
		application = (AheadNews2Application) getApplication();
		// Falls back to the default colour string when no theme colour has been saved.
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		//读取主题色值
		themeColor = settings.getString("ThemeColor", "#e76414");
		// initView must run before find, because find uses hot_listview, which initView assigns.
		initView();
		find();

	}
	@SuppressLint("NewApi")
	private void initView() {
		final Button rmpl = (Button) findViewById(R.id.rmpl);
		GradientDrawable gd=new GradientDrawable();
		// Radii are four x/y pairs clockwise from top-left, so the left corners stay square and
		// the right corners are rounded by 5 pixels.
		gd.setCornerRadii(new float[]{0f, 0f,5f,5f,5f,5f,0f,0f});
		gd.setColor(Color.parseColor(themeColor));
		rmpl.setBackground(gd);
		hot_listview = (MyRefreshListView) findViewById(R.id.hotlist_view);
		mFooter = new MoreFooter(this);
		Id = getIntent().getIntExtra("Id", 0);
		TypeValue_key = getIntent().getStringExtra("TypeValue_key");

		pinlun = (ImageView) findViewById(R.id.pn);
		pinlun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showImageDialog();

			}
		});
	}

	private void find() {
		hotadapter = new CommentListAdapter();
		hot_listview.setAdapter(hotadapter);

		initListView();
		// Called only after the adapter and the listeners are attached.
		hot_listview.instantLoad(FreshCommentList.this);
	}

	private void initListView() {
		hot_listview.setOnRefreshHeaderListener(
				new OnRefreshListener() {
					@Override
					public void onRefresh(boolean... _isRefresh) {
						updateList();
					}
				});

		hot_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page only when scrolling has stopped, the last position is
				// visible, no list task is running and the footer is still attached; the footer is
				// removed once every page has been loaded.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() + 1 == view.getAdapter().getCount() // 头部加上ListView只的数量
						&& getLoadCondition()
						&& hot_listview.getFooterViewsCount() > 0) {
					getfeedbacktask = new HotCommentTask(false);
					getfeedbacktask.execute();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}

			// 判断是否可以执行加载
			private boolean getLoadCondition() {
				// 判断任务是否执行中
				if ((getfeedbacktask == null || getfeedbacktask
						.getStatus() != AsyncTask.Status.RUNNING)) {
					return true;
				} else {
					return false;
				}
			}
		});
	}

	/**
	 * The header-mode constructor resets the page index, so this fetches page 1 and replaces mList
	 * in onPostExecute.
	 */
	protected void updateList() {
		getfeedbacktask = new HotCommentTask(true);
		getfeedbacktask.execute();
	}
	/**
	 * Fills a rounded rectangle whose corner radius is half the width, then draws the source with
	 * SRC_IN so only pixels inside that shape remain. For a 100x100 bitmap the radius is 50,
	 * giving a circle; integer division makes a width of 101 also give 50.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = bitmap.getWidth() / 2;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
	public class CommentListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mList.size();
		}
		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoler holer;
			// Reuses the holder stored in the tag of a recycled row, so findViewById runs only for
			// newly inflated rows.
			if (convertView == null){
				holer = new ViewHoler();
				convertView = View.inflate(getApplicationContext(), R.layout.hotpin_item_text, null);

				holer.image_pinlun = (ImageView)convertView.findViewById(R.id.tupian_pinlun);
				holer.nicheng = (TextView) convertView.findViewById(R.id.nicheng_text);
				holer.time_pinlun = (TextView)convertView.findViewById(R.id.postime_pinlun);
				holer.zantext = (TextView)convertView.findViewById(R.id.dian_zantext);
				holer.toubiao_pinlun = (ImageView)convertView.findViewById(R.id.pinlun_toubiao);
				holer.viewlight_zan = (ImageView)convertView.findViewById(R.id.light_imagezan);
				holer.pinlun_shu = (TextView)convertView.findViewById(R.id.pinlun_shutext);
				holer.pindetail = (TextView)convertView.findViewById(R.id.pinlun_detail);

				convertView.setTag(holer);
			}
			else{
				holer = (ViewHoler) convertView.getTag();
			}

			final HotCommentResult.Data data = (HotCommentResult.Data) getItem(position);
			final String HeadImg_url = data.getHeadImg();
			String UserName = data.getUserName();
			String postime = data.getPostDate();
			int ZambiaCount = data.getZambiaCount();
			final int CommentCount = data.getCommentCount();
			String Detail = data.getDetail();
			dataIdx = data.getIdx();
			// A null or empty URL falls back to the bundled drawable; otherwise Glide loads the
			// image and crops it with CircleTransform.
			if (HeadImg_url != null&&HeadImg_url.length()>0) {
				Glide.with(FreshCommentList.this).load(HeadImg_url).crossFade().transform(new CircleTransform(FreshCommentList.this)).into(holer.image_pinlun);
			}else {
				holer.image_pinlun.setImageDrawable(getResources().getDrawable(R.drawable.listpl_image));
			}
			// A name longer than five characters keeps all but its last five characters and gains
			// "...", so "abcdefgh" shows "abc...". A name of five characters or fewer is shown
			// unchanged.
			if (UserName.length()>5){
				String Nameresult = UserName.substring(0, UserName.length()-5);
				holer.nicheng.setText(Nameresult+"...");
			}else {
				holer.nicheng.setText(UserName);
			}
			// A value containing "T" that is at least 19 characters long is cut to its first ten
			// characters; shorter values and values without "T" are shown as they are.
			if (postime.contains("T")) {
				if (postime.length() >= 19) {
					String subvalitime = postime.substring(0, 10).replace("T", " ");
					holer.time_pinlun.setText(subvalitime);
				} else {
					holer.time_pinlun.setText(postime);
				}
			} else
			{
				holer.time_pinlun.setText(postime);
			}

			holer.zantext.setText(ZambiaCount+"");
			// The listener is set again on every bind, so a recycled row always likes the comment
			// it currently shows, sending that comment's Idx to PraiseTask.
			holer.viewlight_zan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new PraiseTask("http://cms.example/api/Article/PostArticleZambia").execute(data
							.getIdx());
				}
			});
			holer.toubiao_pinlun.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Here "Id" carries the comment's own Idx, not the activity's Id.
					Intent intent = new Intent(FreshCommentList.this,FreshCommentsDetail.class);
					intent.putExtra("HeadImg_url",HeadImg_url);
					intent.putExtra("UserName", data.getUserName());
					intent.putExtra("plun_time", data.getPostDate());
					intent.putExtra("plun_detail", data.getDetail());
					intent.putExtra("Id", data.getIdx());
					startActivity(intent);
				}
			});
			holer.pinlun_shu.setText(CommentCount+"");
			holer.pindetail.setText(Detail);

			return convertView;
		}
	}
	class ViewHoler {
		public ImageView image_pinlun;
		public TextView nicheng;
		public TextView pinlun_shu;
		public TextView time_pinlun;
		public TextView zantext;
		public ImageView toubiao_pinlun;
		public ImageView viewlight_zan;
		public TextView pindetail;
		public ImageView image_tx;
		public TextView nicheng_name;
		public TextView pindetail_second;
		public ImageView lightse;
		public TextView time_second;
		public ImageView imagesecond_pinlun;
		public TextView pinlunse_shu;
		public TextView zantext_second;

	}
	
	private class HotCommentTask extends AsyncTask<Boolean, Void, Boolean> {
		private boolean isHeader;
		private int backcode;
		private List<HotCommentResult.Data> mNewData;
		/**
		 * The constructor runs on the calling thread, so the page reset happens before
		 * doInBackground reads mCurrentPageIndex.
		 */
		public HotCommentTask(boolean header){
			isHeader=header;
			if (isHeader) {
				mCurrentPageIndex = 0;
			}
		}

		@Override
		protected void onPreExecute() {
			// The footer's loading state is shown only for scroll loads; a header refresh relies
			// on the list's own header.
			if(!isHeader){
			    mFooter.loading();}
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The result is false only when the accessor returned null. The list is then left
			// alone, but the header completion and the footer state below still run.
			if(result){
				if (isHeader) {
					mList.clear();
				}
				// mNewData stays null when the status is false or the data is empty, so such a
				// refresh leaves the list cleared.
				if (mNewData != null) {
					mList.addAll(mNewData);
				}
				hotadapter.notifyDataSetChanged();
			}
           if (isHeader) {
					hot_listview.onRefreshHeaderComplete();
				}
			// For example, after page 3 of 3, mCurrentPageIndex is 3, which is >= 3, so the footer
			// is removed. While mTotalPage is still 0 because no non-empty page has arrived, the
			// first load also removes it.
			if (mCurrentPageIndex >= mTotalPage) {
					hot_listview.removeFooterView(mFooter);
					} else {
					// The footer is added only if it is missing, so it is never attached twice;
					// reset takes it out of the loading state.
					if (hot_listview.getFooterViewsCount() == 0) {
					hot_listview.addFooterView(mFooter);
				}
					mFooter.reset();
				}
		}
		@Override
		protected Boolean doInBackground(Boolean... params) {
			JSONAccessor mAccessor = new JSONAccessor(FreshCommentList.this, 2);
			HotCommentParam param = new HotCommentParam();
			param.setIsHot(1);
			// Integer.parseInt throws NumberFormatException for a non-numeric extra; an absent key
			// uses 4.
			if(TypeValue_key != null){
				param.setTypeValue(Integer.parseInt(TypeValue_key));
			}else {
				param.setTypeValue(4);
			}
			// Requests the next page (numbered from 1) with 15 rows, then advances the index so
			// the next scroll load asks for the following page. The advance happens even if the
			// request then fails.
			param.setPage(mCurrentPageIndex + 1);
			param.setPageSize(15);
			mCurrentPageIndex = mCurrentPageIndex + 1;
			HotCommentResult commentResult = mAccessor.execute(
					"http://cms.example/api/CommentApi/GetComments/" + Id,
					param, HotCommentResult.class);
			if (commentResult != null) {
				boolean Status = commentResult.getStatus();
				// mTotalPage and mNewData change only for a successful, non-empty page.
				if(Status&& commentResult.getData().size() > 0){
					mNewData = new ArrayList<>(commentResult.getData());
					mTotalPage = commentResult.getAllPage();
				}
				// Returns true whenever a response object arrived, even when its status is false.
				return true;
			} else {
				return false;
			}
		}
	}
	private class PraiseTask extends AsyncTask<Integer, Void, PraiseJsonResult> {
		private String mUrl;
		public PraiseTask(String Url){
			mUrl = Url;
		}
		@Override
		protected PraiseJsonResult doInBackground(Integer... params) {
			JSONAccessor accessor = new JSONAccessor(FreshCommentList.this,
					1);
			PraiseParam InfoParam = new PraiseParam();
			InfoParam.setTypeValue(11);
			// params[0] is the Idx from the liked row; user id, session id and device id come from
			// AppContents.getUserInfo and getDeviceId_2.
			InfoParam.setTypeIndex(params[0]);
			InfoParam.setUserIdx(String.valueOf(AppContents.getUserInfo().getUserId()));
			InfoParam.setToken(AppContents.getUserInfo().getSessionId());
			InfoParam.setDeviceKey(getDeviceId_2());
			PraiseJsonResult JsonResult = accessor.execute(
					mUrl,InfoParam,PraiseJsonResult.class);
			return JsonResult;
		}
		@Override
		protected void onPostExecute(PraiseJsonResult result) {
			super.onPostExecute(result);
			// No toast is shown when the result is null or has an empty message. On success the
			// list reloads from page 1 before the message is shown.
			if (result!=null&&result.getMessage()!=null&&result.getMessage().length() > 0){
				if (result.Result){
                     updateList();
					hotadapter.notifyDataSetChanged();
					Toast.makeText(FreshCommentList.this, result.Message, Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(FreshCommentList.this, result.Message, Toast.LENGTH_SHORT).show();
				}
			}

		}
	}
	private String getDeviceId_2() {
		TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId;
		// Falls back to a constant string when TelephonyManager returns no device id.
		if(tm.getDeviceId()!= null){
			deviceId = tm.getDeviceId();
		}else{
			deviceId = "000000000000000";
		}
		return deviceId;
	}
	private void showImageDialog() {
		// The dialog spans the full width at the bottom of the screen and is not dismissed by
		// touches outside it.
		final Dialog commentsdialog = new Dialog(this, R.style.MyDialog);
		commentsdialog.setCanceledOnTouchOutside(false);
		View commentsdialogview = getLayoutInflater().inflate(
				R.layout.layoutlog_item_text, null);

		commentsdialog.setContentView(commentsdialogview);
		Window dialogWindow = commentsdialog.getWindow();

		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialogWindow.setGravity(Gravity.BOTTOM);

		TextView fCancele = (TextView) commentsdialog
				.findViewById(R.id.dia_fcell);
		fCancele.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commentsdialog.dismiss();
			}
		});

		TextView send_comment = (TextView) commentsdialog
				.findViewById(R.id.videosend_comments);
		// Reassigned on every opening of the dialog, so SubmitCommentTask reads the field of the
		// most recently shown dialog.
		edit_content = (EditText) commentsdialog
				.findViewById(R.id.comment_getcontent);
		send_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog closes before the input is checked, so empty input only shows a toast
				// and the user has to reopen the dialog.
				commentsdialog.dismiss();
				String msg = edit_content.getText().toString().trim();
				int length = msg.getBytes().length;
				if (msg == null || msg.length() <= 0) {// 评论内容不能为空
					Toast.makeText(getApplicationContext(), getResources().getText(R.string.needcentpn), Toast.LENGTH_SHORT).show();
					return;
				}
				else {
					new SubmitCommentTask().execute();
				}

			}
		});

		commentsdialog.show();
	}
	private class SubmitCommentTask extends AsyncTask<Void, Void, NewsCommentResult>{
		@Override
		protected NewsCommentResult doInBackground(Void... params) {
			JSONAccessor Accessor = new JSONAccessor(FreshCommentList.this, 1);
			EditCommentParam param = new EditCommentParam();
			// Id is sent as both Idx and ArticleId; flow and floor indexes are 0 and the type
			// falls back to 4 as in HotCommentTask.
			param.setIdx(Id);
			param.setDetail(edit_content.getText().toString().trim());
			param.setU_Id((int)AppContents.getUserInfo().getUserId());
			param.setToken(AppContents.getUserInfo().getSessionId());
			param.setNid(Integer.parseInt("2986"));
			param.setArticleId(Id);
			param.setFlowIdx(0);
			param.setFloorIdx(0);
			if(TypeValue_key != null){
				param.setTypeValue(Integer.parseInt(TypeValue_key));
			}else {
				param.setTypeValue(4L);
			}
			NewsCommentResult results = Accessor.execute("http://cms.example/api/Article/Comment", param, NewsCommentResult.class);
			LogHelper.d(TAG, Id+">>" +"ArticleId"+ Id + "Id>>"
					+edit_content.getText().toString().trim()+ "Detail>>"
					+AppContents.getUserInfo().getUserId()+"U_Id>>"
					+"Token>>"
					+"2986"+">>"
					+ Id+"00>>"+4+">>"+"Constants.CLASSIFY_NEWS");
			return results != null ? results : null;
		}
		@Override
		protected void onPostExecute(NewsCommentResult result) {
			if (result != null) {
				// The result is compared as the string "true"; any other value shows the server's
				// message instead.
				if ("true".equals(result.getResult())) {
					Toast.makeText(FreshCommentList.this, "评论成功", Toast.LENGTH_SHORT).show();
					updateList();
					// Clears the input and hides the keyboard only after a successful post, so
					// failed text stays in the field.
					edit_content.setText("");
					edit_content.clearFocus();
					//发表评论后将键盘隐藏
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); // 得到InputMethodManager
					imm.hideSoftInputFromWindow(edit_content.getWindowToken(), 0); // 隐藏软键盘
				}else {
					Toast.makeText(FreshCommentList.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(FreshCommentList.this, "服务器请求失败", Toast.LENGTH_SHORT).show();
			}

		}

	}

}
