/*
 * Shows the threaded replies of one main comment in a list, collapsing them to a short preview
 * until the user asks for more. setLayerComment supplies the BigComment, whose main comment's
 * open-more flag steers getCount, getViewTypeCount, getItemViewType and getItem together, so those
 * four must agree on the same row layout. getView binds each reply row, wires reply clicks to the
 * LayCommentListener, and starts two background tasks. PraiseTask posts a like to the server.
 * OpenCommentTask loads the full reply list and swaps it into mItems before refreshing the list.
 */
package com.raltetix.news.xingsharb.comment;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.BigComment;
import com.raltetix.news.xingsharb.newparam.LatestCommentParam;
import com.raltetix.news.xingsharb.newparam.LayerComment;
import com.raltetix.news.xingsharb.newparam.OpenCommentsResult;
import com.raltetix.news.xingsharb.newparam.PraiseParam;
import com.raltetix.news.xingsharb.result.PraiseJsonResult;
import com.totyu.lib.communication.http.JSONAccessor;

import java.util.ArrayList;
import java.util.List;

/**
 * While collapsed, the rows are reply, reply, a "more" bar, then the last reply; once expanded,
 * every reply in mItems gets its own row.
 */
public class TextAdapter extends BaseAdapter {

	private Context mContext;
	private final LayoutInflater layoutInflater;
	private List<LayerComment> mItems = new ArrayList<LayerComment>();
	private LayerComment mainLaycomm;// 主评论
	private BigComment bigcomment;
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_MORE = 1;
	/**
	 * A reply whose bottom flag equals this value is dropped from the loaded list in
	 * OpenCommentTask.
	 */
	private static final int IsMostBottom = 1;
	public final static int TOTAL = 48;

	private LayCommentListener commentListener;

	/**
	 * Must be called before the list is shown; until then mainLaycomm and bigcomment are null, so
	 * getCount simply returns the size of the empty list.
	 */
	public void setLayerComment(BigComment bigcomment) {
		this.bigcomment = bigcomment;
		mItems = bigcomment.getLayerCommentList();
		mainLaycomm = bigcomment.getMainComment();
	}

	public TextAdapter(Context context) {
		this.mContext = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Example: a layer count of 10 with the main comment collapsed gives 4 rows even if mItems
		// holds 10; after expanding, the row count is mItems.size().
		if (bigcomment != null && bigcomment.getLayerCount() > 4
				&& mainLaycomm != null && !mainLaycomm.isOpenMore()) {
			return 4;
		}
		return mItems.size();
	}

	@Override
	public int getViewTypeCount() {
		// Two view types exist only while collapsed with more than three rows, which in practice
		// means the four-row preview.
		if (mainLaycomm != null && !mainLaycomm.isOpenMore() && getCount() > 3) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Row 2 becomes the "more" bar, so with a 10-reply list the item at index 2 is not shown
		// until the list is expanded.
		if (getViewTypeCount() == 2 && position == 2) {
			return TYPE_MORE;
		} else {
			return TYPE_ITEM;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;

		ViewMoreHolder mMoreHolder = null;

		int type = getItemViewType(position);

		// A recycled view may carry the other row type's holder, so each type checks the tag
		// before reusing it.
		if (convertView == null) {
			switch (type) {
			case TYPE_ITEM:
				mHolder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.item_text, null);
				mHolder.nicheng = (TextView) convertView
						.findViewById(R.id.nicheng_text);
				mHolder.pinlun_shutext = (TextView) convertView
						.findViewById(R.id.pinlun_shutext);
				mHolder.dian_zanimg = (ImageView) convertView
						.findViewById(R.id.dian_zanimg);
				mHolder.pindetail = (TextView) convertView
						.findViewById(R.id.pinlun_detail);
				mHolder.number = (TextView) convertView
						.findViewById(R.id.number);
				mHolder.allshow = (ImageView) convertView
						.findViewById(R.id.allshow);
				mHolder.rel_look = (RelativeLayout) convertView
						.findViewById(R.id.rellook);
				convertView.setTag(mHolder);
				break;
			case TYPE_MORE:
				mMoreHolder = new ViewMoreHolder();
				convertView = layoutInflater.inflate(R.layout.item_more, null);
				mMoreHolder.line_more = (LinearLayout) convertView
						.findViewById(R.id.line_more);
				convertView.setTag(mMoreHolder);

				break;
			}
		} else {
			switch (type) {
			case TYPE_ITEM:
				if (convertView.getTag() instanceof ViewHolder) {
					mHolder = (ViewHolder) convertView.getTag();
				} else {// 这里要重新实例化一次，否则，如果先从convertview获取到一个more型的BViewHolder，再getTag会报错(convertview在more变为item的时候构造不完整导致的)
					mHolder = new ViewHolder();
					convertView = layoutInflater.inflate(R.layout.item_text,
							null);
					mHolder.nicheng = (TextView) convertView
							.findViewById(R.id.nicheng_text);
					mHolder.pinlun_shutext = (TextView) convertView
							.findViewById(R.id.pinlun_shutext);
					mHolder.dian_zanimg = (ImageView) convertView
							.findViewById(R.id.dian_zanimg);
					mHolder.pindetail = (TextView) convertView
							.findViewById(R.id.pinlun_detail);
					mHolder.number = (TextView) convertView
							.findViewById(R.id.number);
					mHolder.allshow = (ImageView) convertView
							.findViewById(R.id.allshow);
					mHolder.rel_look = (RelativeLayout) convertView
							.findViewById(R.id.rellook);
					mHolder.allshow = (ImageView) convertView
							.findViewById(R.id.allshow);
					mHolder.rel_look = (RelativeLayout) convertView
							.findViewById(R.id.rellook);
					convertView.setTag(mHolder);
				}
				break;
			case TYPE_MORE:
				if (convertView.getTag() instanceof ViewMoreHolder) {
					mMoreHolder = (ViewMoreHolder) convertView.getTag();
				} else {// 这里要重新实例化一次，否则，如果先从convertview获取到一个more型的BViewHolder，再getTag会报错(convertview在more变为item的时候构造不完整导致的)
					mMoreHolder = new ViewMoreHolder();
					convertView = layoutInflater.inflate(R.layout.item_more,
							null);
					mMoreHolder.line_more = (LinearLayout) convertView
							.findViewById(R.id.line_more);
					convertView.setTag(mMoreHolder);
				}
				break;
			}
		}
		switch (type) {
		case TYPE_ITEM:
			if (getItem(position) != null) {

				// Replies longer than 48 characters show the expand control; shorter ones hide it.
				if (getItem(position).getDetail().length() > 48) {
					mHolder.rel_look.setVisibility(View.VISIBLE);
				} else {
					mHolder.rel_look.setVisibility(View.GONE);
				}

			}

			// Expanded mode binds each row straight from its own position.
			if (mainLaycomm != null && mainLaycomm.isOpenMore()) {
				mHolder.pindetail.setText(getItem(position).getDetail());
				mHolder.number.setText("" + getItem(position).getLayerRowNum());
				mHolder.nicheng.setText(getItem(position).getUserName());
				mHolder.pinlun_shutext.setText(""
						+ getItem(position).getZambiaCount());
				mHolder.pindetail.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// Tapping the text asks the listener for a reply only when the comment's
						// author index differs from the logged-in user's id cast to int, so users
						// cannot reply to themselves this way.
						if ((getItem(position).getUserIdx() != (int) AppContents.getUserInfo()
								.getUserId()))
							if (commentListener != null) {
								commentListener.LayComment(getItem(position));
							}
					}
				});

			} else {

				// In the collapsed preview, row 3 shows the last reply in mItems; getItem maps row
				// 3 the same way, so the later like and expand code act on that reply.
				if (3 == position) {
					mHolder.pindetail
							.setText(getItem(mItems.size() - 1).getDetail());
					mHolder.number.setText(""
							+ getItem(mItems.size() - 1).getLayerRowNum());
					mHolder.nicheng.setText(getItem(mItems.size() - 1)
							.getUserName());
					mHolder.pinlun_shutext.setText(""
							+ getItem(mItems.size() - 1).getZambiaCount());
					mHolder.pindetail.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {

									if ((getItem(mItems.size() - 1)
											.getUserIdx() != (int) AppContents
											.getUserInfo().getUserId())) {
										if (commentListener != null) {
											commentListener
													.LayComment(getItem(mItems
															.size() - 1));
										}
									}
								}
							});
				} else {
					mHolder.pindetail.setText(getItem(position).getDetail());
					mHolder.number.setText(""
							+ getItem(position).getLayerRowNum());
					mHolder.nicheng.setText(getItem(position).getUserName());
					mHolder.pinlun_shutext.setText(""
							+ getItem(position).getZambiaCount());
					mHolder.pindetail.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {

									if ((getItem(position).getUserIdx() != (int) AppContents
											.getUserInfo().getUserId())) {
										if (commentListener != null) {
											int id = getItem(position).getIdx();
											System.out.print("这是子回复里面的回复id"
													+ id);
											commentListener
													.LayComment(getItem(position));
										}
									}
								}
							});
				}
			}
			// A reply already praised on the server is tinted red and marked as clicked, so a
			// later tap does not add a second local count.
			if (1 == getItem(position).getIsPraised()) {
				mHolder.dian_zanimg.setColorFilter(Color.parseColor("#FF0000"));
				getItem(position).setIshasclick(true);
			} else {
				mHolder.dian_zanimg.clearColorFilter();
			}
			final ImageView clicklikeimg = mHolder.dian_zanimg;
			mHolder.dian_zanimg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The request is started on every tap; only the local tint, animation and
					// count change are guarded by the clicked flag.
					new PraiseTask(getItem(position), clicklikeimg).execute();
					// Example: a count of 5 not yet clicked becomes 5 + 1 = 6, and the row redraws
					// with the new number.
					if (!getItem(position).isIshasclick()) {

						clicklikeimg.setColorFilter(Color.parseColor("#FF0000"));
						Animation a = AnimationUtils.loadAnimation(mContext,
								R.anim.trans_click_a_like);
						clicklikeimg.startAnimation(a);
						getItem(position).setIshasclick(true);
						getItem(position).setIsPraised(1);
						getItem(position).setZambiaCount(getItem(position).getZambiaCount() + 1);
						notifyDataSetChanged();
					}

				}
			});

			final TextView mContentText = mHolder.pindetail;
			// Collapsed text is limited to four lines; expanded text has no line limit.
			if (!getItem(position).ishasMore()) {
				mContentText.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
				// 这里进行requestLayout，获取最新的layout，否则lineCount会不变
				mContentText.requestLayout();
			} else {
				mContentText.setMaxLines(Integer.MAX_VALUE);
				// 这里进行requestLayout，获取最新的layout，否则lineCount会不变
				mContentText.requestLayout();
			}

			mHolder.allshow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles the expand flag on the reply itself, so the state survives view
					// recycling, then redraws.
					getItem(position).sethasMore(
							!getItem(position).ishasMore());
					notifyDataSetChanged();
				}
			});
			break;
		case TYPE_MORE:
			// 点击展开更多回复
			mMoreHolder.line_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Setting the flag first makes getCount return mItems.size() on the next
					// refresh, even before the task's data arrives.
					mainLaycomm.setOpenMore(true);
					new OpenCommentTask().execute();
				}
			});
			break;
		}

		return convertView;
	}

	// 获取单独一行的字符数
	private static final int NUMBER_PRE_LINE = 12;
	// 评论内容最多显示4行
	private static final int VIDEO_CONTENT_DESC_MAX_LINE = 4;

	private static int mState = TextAdapter.SHRINK_UP_STATE;

	/** 需要显示全部 */
	private static final int SPREAD_STATE = 2;

	/** 收起状态 */
	private static final int SHRINK_UP_STATE = 1;

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public LayerComment getItem(int position) {
		// Must match the row layout used by getView: collapsed row 3 maps to the last element of
		// mItems.
		if (mainLaycomm != null && !mainLaycomm.isOpenMore() && getCount() > 3
				&& position == 3) {
			return mItems.get(mItems.size() - 1);
		} else {
			return mItems.get(position);
		}
	}

	public void setLayCommentListener(LayCommentListener listener) {
		this.commentListener = listener;
	}

	/**
	 * Receives the reply a user tapped to answer; it is not called for the user's own replies.
	 */
	public static interface LayCommentListener {
		void LayComment(LayerComment comment);
	}

	class ViewHolder {
		public TextView nicheng;
		public TextView pinlun_shutext;
		public ImageView dian_zanimg;
		public TextView pindetail;
		public TextView number;
		public ImageView allshow;
		RelativeLayout rel_look;

	}

	class ViewMoreHolder {
		public LinearLayout line_more;

	}

	/**
	 * Sends a like for one reply on a background thread and shows the server's message on the UI
	 * thread.
	 */
	private class PraiseTask extends
			AsyncTask<Void, Void, PraiseJsonResult> {

		private LayerComment mainComment;
		ImageView dian_zanimg;

		public PraiseTask(LayerComment comment, ImageView image) {
			this.mainComment = comment;
			this.dian_zanimg = image;
		}

		@Override
		protected PraiseJsonResult doInBackground(Void... params) {

			// Builds the request from the reply's index, the stored user id and session token, and
			// this device's telephony id, then posts it and returns the parsed result or null.
			JSONAccessor mAccessor = new JSONAccessor(mContext, 1);
			PraiseParam praiseParam = new PraiseParam();
			praiseParam.setTypeValue(11);// 点赞为11
			praiseParam.setTypeIndex(mainComment.getIdx());
			praiseParam.setUserIdx(String.valueOf(AppContents.getUserInfo()
					.getUserId()));
			praiseParam.setToken(AppContents.getUserInfo().getSessionId());
			praiseParam.setDeviceKey(getDeviceId());
			praiseParam.setNewspaperGroupIdx(Integer.parseInt("2986"));
			PraiseJsonResult results = mAccessor.execute(
					"https://cms.news.example/api/Article/PostArticleZambia",
					praiseParam, PraiseJsonResult.class);
			if (results == null) {
				results = null;
			}
			return results;
		}

		@Override
		protected void onPostExecute(PraiseJsonResult result) {
			super.onPostExecute(result);
			// A toast appears only when the server returns a non-empty message, whether or not the
			// like succeeded; a null result shows nothing.
			if (null != result && null != result.getMessage()
					&& result.getMessage().length() > 0) {
				if (result.Result) {// 点赞成功

					Toast.makeText(mContext, result.Message, Toast.LENGTH_SHORT)
							.show();

				} else {

					Toast.makeText(mContext, result.Message, Toast.LENGTH_SHORT)
							.show();

				}
			}
		}

	}

	// 更多回复的查询task
	private class OpenCommentTask extends AsyncTask<Boolean, Void, Boolean> {

		private List<LayerComment> mNewItems;

		@Override
		protected Boolean doInBackground(Boolean... params) {
			// Fetches every reply under the main comment's index using the session token.
			JSONAccessor mAccessor = new JSONAccessor(mContext, 2);
			LatestCommentParam mpostparam = new LatestCommentParam();
			mpostparam.setId(mainLaycomm.getIdx());
			mpostparam.setToken(AppContents.getUserInfo().getSessionId());
			OpenCommentsResult mResults = mAccessor.execute(
					"https://cms.news.example/api/CommentApi/GetLayarList/",
					mpostparam, OpenCommentsResult.class);
			if (null != mResults) {
				boolean Status = mResults.isStatus();
				if (Status) {

					if (mResults.getData().size() > 0) {
						for (int i = 0; i < mResults.getData().size(); i++) {
							// Only the first reply carrying the bottom flag is removed, because
							// the loop stops right after removing it.
							if (!(mResults.getData().get(i).getIsMostBottom() == IsMostBottom)) {

							} else {
								mResults.getData().remove(i);
								break;
							}
						}
						// mNewItems stays null when the status is false or the data is empty, and
						// the current rows are then kept.
						mNewItems = new ArrayList<LayerComment>(mResults.getData());

					}
				}
				// Any non-null response counts as success, so the list is refreshed even when the
				// status was false.
				return true;
			} else {

				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean isSuccess) {
			super.onPostExecute(isSuccess);
			if (isSuccess) {
				if (mNewItems != null) {
					// Replaces the contents of the existing list instead of assigning a new one,
					// so the adapter keeps the same list object.
					mItems.clear();
					mItems.addAll(mNewItems);
				}
				notifyDataSetChanged();
			}

		}

	}

	/** 获取手机的DeviceId */
	private String getDeviceId() {
		String deviceId = "";
		// Returns the telephony device id, or a fixed digit string when the service reports none.
		TelephonyManager manager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (manager.getDeviceId() != null)
			deviceId = manager.getDeviceId();
		else {
			deviceId = "000000000000000";
		}
		return deviceId;
	}

	public void clear() {
		// Resetting the layer count to 1 takes getCount off the four-row preview, so the list
		// falls back to mItems.size(), which is 0 after the clear.
		bigcomment.setLayerCount(1);
		mItems.clear();
	}
}
