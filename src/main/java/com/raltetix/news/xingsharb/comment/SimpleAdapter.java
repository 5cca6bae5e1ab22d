/*
 * Binds a list of BigComment entries to list rows, each showing a main comment (avatar, shortened
 * name, time, like count, collapsible text) above a nested list of layer replies drawn by
 * TextAdapter. When an entry has no main comment, getView promotes a flagged layer comment to main
 * comment and removes it from the layer list, changing the data itself. Tapping the like icon
 * starts PraiseTask to send the like to the server while the row updates its count and tint
 * locally. Taps on the comment text or on a nested reply are passed to the MainCommentListener set
 * by the caller, except taps on the signed-in user's own main comment.
 */
package com.raltetix.news.xingsharb.comment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.BigComment;
import com.raltetix.news.xingsharb.newparam.LayerComment;
import com.raltetix.news.xingsharb.newparam.PraiseParam;
import com.raltetix.news.xingsharb.result.PraiseJsonResult;
import com.raltetix.news.xingsharb.util.CommonMethod;
import com.raltetix.news.xingsharb.util.DateUtils;
import com.raltetix.news.xingsharb.view.CircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.totyu.lib.communication.http.JSONAccessor;

import java.text.ParseException;
import java.util.List;

public class SimpleAdapter extends BaseAdapter {
	private static final int VIDEO_CONTENT_DESC_MAX_LINE = 4;
	private static final int NUMBER_PRE_LINE = 14;
	private final LayoutInflater layoutInflater;
	private Context mContext;
	/**
	 * 14 characters per line times 4 lines gives 56; details longer than this show the expand
	 * control.
	 */
	public static final int TOTAL = NUMBER_PRE_LINE * VIDEO_CONTENT_DESC_MAX_LINE;
	private List<BigComment> mItems;
	/**
	 * Value of getIsMostBottom that marks the layer comment to promote to main comment.
	 */
	private static final int IsMostBottom = 1;
	private final String TAG = "SimpleAdapter";
	private SharedPreferences settings;
	private String themeColor;
	public SimpleAdapter(List<BigComment> items, Context cxt) {
		mItems = items;
		mContext = cxt;
		layoutInflater = LayoutInflater.from(mContext);
	}

	public void setMainCommentListener(MainCommentListener mcommentListener) {
		this.mcommentListener = mcommentListener;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public BigComment getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View view;
		ViewHolder holder;
		// A new row inflates its views and its own nested TextAdapter and keeps them in the tag; a
		// recycled row reuses them, so the values set below overwrite those of the entry it showed
		// before.
		if (convertView == null) {
			view = layoutInflater.inflate(R.layout.item_list, null);
			holder = new ViewHolder();
			holder.tupian_pinlun = (ImageView) view
					.findViewById(R.id.tupian_pinlun);
			holder.nicheng_text = (TextView) view.findViewById(R.id.nicheng_text);
			holder.dian_zanimg=(ImageView)view.findViewById(R.id.dian_zanimg);
			holder.pinlun_shutext=(TextView)view.findViewById(R.id.pinlun_shutext);
			holder.postime_pinlun =  (TextView) view.findViewById(
					R.id.postime_pinlun);
			holder.pinlun_detail=(TextView)view.findViewById(R.id.pinlun_detail);
			holder.mListView = (ListViewForScroll) view
					.findViewById(R.id.list_for_scroll);
			holder.mAdapter = new TextAdapter(mContext);
			holder.mListView.setAdapter(holder.mAdapter);
			holder.rel_look = (RelativeLayout) view.findViewById(R.id.rellook);
			holder.allshow = (ImageView) view.findViewById(R.id.allshow);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		final BigComment data = getItem(position);
			// Example: layers [A(0), B(1), C(0)] make B the main comment and leave [A, C]. Later
			// calls find a main comment and skip this, and the break matters because remove shifts
			// the indices.
			if (data.getMainComment() == null) {
			for (int i = 0; i < data.getLayerCommentList().size(); i++) {
				if (data.getLayerCommentList().get(i).getIsMostBottom() == IsMostBottom) {
					data.setMainComment(data.getLayerCommentList().get(i));
					data.getLayerCommentList().remove(i);
					break;
				}
			}
		}

		if (data.getMainComment() != null) {
			// An empty head-image URL falls back to the default avatar drawable.
			if (!"".equals(data.getMainComment().getHeadImg())&&data.getMainComment().getHeadImg().length() > 0) {
				Glide.with(mContext).load(data.getMainComment().getHeadImg()).
						crossFade().transform(new BitmapTransformation[]{new CircleTransform(mContext)}).into(holder.tupian_pinlun);
			} else {
				holder.tupian_pinlun.setImageDrawable(mContext.getResources()
						.getDrawable(R.drawable.listpl_image));
			}

			holder.pinlun_detail.setText(data.getMainComment()
					.getDetail());
			if (data.getMainComment().getDetail() != null&&!"".equals(data.getMainComment().getDetail())) {
				if (data.getMainComment().getDetail().length() > TOTAL) {
				holder.rel_look.setVisibility(View.VISIBLE);
			} else {
				
				holder.rel_look.setVisibility(View.GONE);
			}}
			// hasMore false limits the text to 4 lines and true removes the limit; the allshow
			// click flips the flag and notifyDataSetChanged rebinds the row.
			if (!data.getMainComment().ishasMore()) {
				holder.pinlun_detail.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
				holder.pinlun_detail.requestLayout();
			} else {
				holder.pinlun_detail.setMaxLines(Integer.MAX_VALUE);
				holder.pinlun_detail.requestLayout();
			}
			holder.allshow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					data.getMainComment().sethasMore(
							!data.getMainComment().ishasMore());
					notifyDataSetChanged();
				}
			});
			
			String UserName =data.getMainComment().getUserName();
			// Names longer than 5 characters lose their last five: "abcdefgh" (8) shows as
			// "abc...".
			if(UserName.length()>5){
				String Nameresult= UserName.substring(0, UserName.length()-5);
				holder.nicheng_text.setText(Nameresult+"...");
			}
			else{
				holder.nicheng_text.setText(UserName);
			}

			
				String postime= data.getMainComment().getPostDate();
				try {
					// A non-empty formatted time is shown and an empty one hides the field; if
					// parsing throws, the raw postDate string is shown instead.
					if (!"".equals(DateUtils.get(postime))&&(DateUtils.get(postime)).length() > 0) {
					holder.postime_pinlun.setText((DateUtils.get(postime))); // 判断 改有没有 显示时间格式
					holder.postime_pinlun.setVisibility(View.VISIBLE);// 显示时间
					}else{
						holder.postime_pinlun.setVisibility(View.GONE);// 不显示
					}
				} catch (ParseException e) {
					holder.postime_pinlun.setText(postime);//取不到 显示原来时间
				}
				
				
			holder.pinlun_shutext.setText(""+data.getMainComment().getZambiaCount());
			
            int ispraise=data.getMainComment().getIsPraised();//获取是否 点赞标识
			
			// A server-reported like (1) tints the icon red and marks the comment clicked, so a
			// later tap does not raise the count again.
			if (1 == ispraise) {
				holder.dian_zanimg.setColorFilter(Color.parseColor("#FF0000"));//点 过赞
				data.getMainComment().setIshasclick(true);
			} else {
				holder.dian_zanimg.clearColorFilter();
			}
			// Final copy of the holder so the anonymous listener below can reach the icon.
			final ViewHolder holder1 = holder;
			holder.dian_zanimg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The request is sent on every tap, while the local tint, count increment and
					// animation happen only on the first.
					new PraiseTask(data.getMainComment(),holder1.dian_zanimg).execute();
					if(!data.getMainComment().isIshasclick()){
						holder1.dian_zanimg.setColorFilter(Color.parseColor("#FF0000"));
						Animation anim = AnimationUtils.loadAnimation(mContext,R.anim.trans_click_a_like);
						holder1.dian_zanimg.startAnimation(anim);
						data.getMainComment().setIshasclick(true);
						data.getMainComment().setIsPraised(1);
						data.getMainComment().setZambiaCount(
								data.getMainComment().getZambiaCount()+1);		
						notifyDataSetChanged();
						
					}
					
				
				}
			});
			
			holder.pinlun_detail.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// A comment whose user index equals the signed-in user's id gets no reply
					// action.
					if (data.getMainComment().getUserIdx() == (int) AppContents
							.getUserInfo().getUserId()) {
						// 自己的评论不回复
					} else {
						if (mcommentListener != null) {
							int id = data.getMainComment().getIdx();
							System.out.print("这是主回复里面的回复id" + id);
							mcommentListener.MainComment(data.getMainComment());
						}
					}				
				}
			});
			
			
		}
		// The nested list is shown only when layer comments remain after promotion; taps on them
		// go to the same listener as main-comment taps.
		if (data.getLayerCommentList() != null&&data.getLayerCommentList().size() > 0) {
			holder.mListView.setVisibility(View.VISIBLE);
			holder.mAdapter.setLayerComment(data);
			holder.mAdapter.setLayCommentListener(new TextAdapter.LayCommentListener() {
				@Override
				public void LayComment(LayerComment mainComment) {
					final LayerComment data2=mainComment;
					if (mcommentListener != null) {
						mcommentListener.MainComment(data2);
					}
				}
			});
			holder.mAdapter.notifyDataSetChanged();
		} else {
			holder.mListView.setVisibility(View.GONE);
		}
		return view;
	}
	/**
	 * Set through setMainCommentListener; while it is null, reply taps do nothing.
	 */
	private MainCommentListener mcommentListener;

	public interface MainCommentListener {
		
		public void MainComment(LayerComment mainComment);
	}

	class ViewHolder {
		public ImageView tupian_pinlun;
		public TextView nicheng_text;
		public ImageView dian_zanimg;
		public TextView pinlun_shutext;
		public TextView postime_pinlun;
		public TextView pinlun_detail;
		ListViewForScroll mListView;
		TextAdapter mAdapter;
		BigComment model;
		RelativeLayout rel_look;
		ImageView allshow;
	}
	  
	  
	  //点赞
	  private class PraiseTask extends AsyncTask<Void, Void, PraiseJsonResult> {
		  private LayerComment mainComment;
		  ImageView dian_zanimg;
		 
		  public PraiseTask(LayerComment mainComment, ImageView dian_zanimg) {
			super();
			this.mainComment = mainComment;
			this.dian_zanimg = dian_zanimg;
		}


		@Override
	        protected PraiseJsonResult doInBackground(Void... params) {
	            // The request carries the comment index, the signed-in user's id and session
	            // token, the device id and fixed type and group values.
	            JSONAccessor ja = new JSONAccessor(mContext, 1);
	            PraiseParam praiseparam = new PraiseParam();
	            praiseparam.setTypeValue(11);
	            praiseparam.setTypeIndex(mainComment.getIdx());
	            praiseparam.setUserIdx(String.valueOf(AppContents.getUserInfo()
						.getUserId()));
	            praiseparam.setToken(AppContents.getUserInfo().getSessionId());
	            praiseparam.setDeviceKey(CommonMethod.getDeviceId(mContext));
	            praiseparam.setNewspaperGroupIdx(Integer.parseInt("2986"));
	            PraiseJsonResult result = null;
	            result = ja.execute("http://cms.example/api/Article/PostArticleZambia", praiseparam,
	            		PraiseJsonResult.class);
	            return result;
	        }

	        @Override
	        protected void onPostExecute(PraiseJsonResult result) {
	            super.onPostExecute(result);
	            // A toast appears only for a non-null result with a non-empty message, and both
	            // branches show that same server message.
	            if (result != null && result.getMessage() != null
	                    && result.getMessage().length() > 0) {
	                if (result.Result) {
						Toast.makeText(mContext, result.Message, Toast.LENGTH_SHORT).show();
	                } else {
						Toast.makeText(mContext, result.Message, Toast.LENGTH_SHORT).show();
	                }
	            } 
	        }
	    }

	 

}
