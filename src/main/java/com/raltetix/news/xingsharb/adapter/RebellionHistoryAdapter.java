/*
 * Binds a list of HistoryBean records to rows that show subject, content, applicant name and
 * phone, a status icon, a formatted creation time and up to five thumbnails. getView inflates each
 * row once and caches its views, plus a nested ImageAdapter, in a ViewHolder, so a recycled row is
 * only refilled. The bean's file type decides whether the grid shows its pictures (type 3) or one
 * video thumbnail (type 2). The list then goes to the nested adapter through addData, followed by
 * notifyDataSetChanged. Tapping a picture opens AlbumActivity with the whole picture list, and
 * tapping a video's play icon goes through playVideo.
 */
package com.raltetix.news.xingsharb.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.comment.AlbumActivity;
import com.raltetix.news.xingsharb.newparam.HistoryBean;
import com.raltetix.news.xingsharb.util.DateUtils;
import com.raltetix.news.xingsharb.util.GlideRoundTransform;
import com.raltetix.news.xingsharb.view.DefineGirdView;
import com.bumptech.glide.Glide;
import com.totyu.lib.util.DensityUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class RebellionHistoryAdapter extends BaseAdapter {

	private final String TAG = "SimpleAdapter";
	private final LayoutInflater layoutInflater; // 用来显示地导入布局视图
	private List<HistoryBean> mItems;
	private Context mContext;

	/**
	 * Colour string for row titles, passed to Color.parseColor on every bind, so it must be a form
	 * that method accepts, such as #RRGGBB, or getView throws IllegalArgumentException.
	 */
	private String themeColor;

	public RebellionHistoryAdapter(List<HistoryBean> items, Context context, String _themeColor) {
		this.mItems = items;
		this.mContext = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.themeColor = _themeColor;
		themeColor = _themeColor;
	}

	// 决定列表中显示多少项
	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public HistoryBean getItem(int position) {
		return mItems.get(position);
	}

	// 实现父类的方法，实现item
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;

		// The holder and its ImageAdapter are built only for a fresh row; a recycled row keeps
		// both, so one ImageAdapter is refilled for every item that row shows.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_history_listview, null);
			vh = new ViewHolder();
			vh.text_title = (TextView) convertView.findViewById(R.id.texttitle);
			vh.img_examine = (ImageView) convertView.findViewById(R.id.imgexamine);
			vh.text_context = (TextView) convertView.findViewById(R.id.textcontext);
			vh.text_name = (TextView) convertView.findViewById(R.id.textname);
			vh.text_phone = (TextView) convertView.findViewById(R.id.textphone);
			vh.text_time = (TextView) convertView.findViewById(R.id.texttime);

			vh.gridview = (DefineGirdView) convertView.findViewById(R.id.grid_view);
			vh.adapter = new ImageAdapter();
			vh.gridview.setAdapter(vh.adapter);
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) vh.gridview.getLayoutParams();// 取控件gridview当前的布局参数
			DisplayMetrics dm = new DisplayMetrics();
			dm = mContext.getResources().getDisplayMetrics();
			int screenWidth = dm.widthPixels;
			// Each grid cell is (screen width minus 60dp) / 4 wide and the grid is five cells
			// wide, matching ImageAdapter's cap of five. Example: a 1080px screen at density 3
			// gives (1080 - 180) / 4 = 225 per cell and 225 * 5 = 1125px for the grid; integer
			// division drops any remainder before the multiply.
			linearParams.width = (screenWidth - DensityUtils.dp2px(mContext, 60)) / 4 * 5;// 宽

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		vh.text_title.setText(getItem(position).getSubject());
		vh.text_title.setTextColor(Color.parseColor(themeColor));
		vh.text_context.setText(getItem(position).getContent());
		vh.text_name.setText(getItem(position).getApplyName());
		vh.text_phone.setText(getItem(position).getApplyTel());

		// Status 0 and 1 get their own icons; any other value falls to the notthrough icon.
		int status = getItem(position).getStatus();
		if (status == 0) {
			vh.img_examine.setImageResource(R.drawable.notaudited);
		} else if (status == 1) {
			vh.img_examine.setImageResource(R.drawable.alreadypassed);
		} else {
			vh.img_examine.setImageResource(R.drawable.notthrough);
		}

		String postime = getItem(position).getCreateDate();
		// An empty result from DateUtils.getRebellionTime hides the time view, while a
		// ParseException shows the raw createDate string so an unparsable date stays visible.
		try {
			if ("".equals(DateUtils.getRebellionTime(postime))) {
				vh.text_time.setVisibility(View.GONE);
			} else if (DateUtils.getRebellionTime(postime).length() > 0) {
				vh.text_time.setVisibility(View.VISIBLE);
				vh.text_time.setText(DateUtils.getRebellionTime(postime));
			} else {
				vh.text_time.setVisibility(View.GONE);
			}
		} catch (ParseException e) {
			vh.text_time.setVisibility(View.VISIBLE);
			vh.text_time.setText(postime);
		}

		// Stays null for any file type other than 2 or 3, which hides the grid below.
		List<String> mImageValues = null;
		int filetype = getItem(position).getFileType();// 3是图片
		String video = null;// 视频
		if (filetype == 3) {
			mImageValues = new ArrayList<String>();// 新闻图片
			mImageValues.addAll(getItem(position).getPictrueList());
			video = "";
		} else if (filetype == 2) {
			mImageValues = new ArrayList<String>();// 新闻图片
			// A video row gets exactly one cell, its thumbnail URL, and passes the video file URL
			// on for the play icon.
			String mQiNiuUrl = getItem(position).getQiniuVideoThumbnailUrl();
			mImageValues.add(mQiNiuUrl);
			video = getItem(position).getQiniuFile();

		}

		if (mImageValues != null && mImageValues.size() > 0) {
			vh.gridview.setVisibility(View.VISIBLE);
			// addData replaces the nested adapter's contents rather than appending, so a recycled
			// row drops the previous item's pictures.
			vh.adapter.addData(mImageValues, filetype, video);
			vh.adapter.notifyDataSetChanged();
		} else {
			vh.gridview.setVisibility(View.GONE);

		}

		return convertView;
	}

	class ViewHolder {

		public TextView text_title;
		public ImageView img_examine;
		public TextView text_context;
		public TextView text_name;
		public TextView text_phone;
		public TextView text_time;
		public DefineGirdView gridview;
		public ImageAdapter adapter;

	}

	class ImgHolder {
		// 图片
		ImageView iv_pic;
		ImageView imgplay;

	}

	private class ImageAdapter extends BaseAdapter {
		private ArrayList<String> mPhotoList = new ArrayList<String>();
		private String video;
		private int mFileType;

		public void addData(List<String> photoList, int filetype, String _video) {
			mPhotoList.clear();
			mPhotoList.addAll(photoList);
			mFileType = filetype;
			video = _video;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			// Caps the grid at five cells: seven pictures give five cells, while the album opened
			// on click still receives all seven.
			return mPhotoList.size() <= 5 ? mPhotoList.size() : 5;
		}

		@Override
		public Object getItem(int position) {
			return mPhotoList.get(position);
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ImgHolder vh;
			if (convertView == null) {
				vh = new ImgHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_history_gridview, null);
				vh.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
				vh.imgplay = (ImageView) convertView.findViewById(R.id.imgplay);

					DisplayMetrics dm = new DisplayMetrics();
					dm = mContext.getResources().getDisplayMetrics();
					int screenWidth = dm.widthPixels;
					// Cells are square and use the same per-cell width as the grid width set in
					// the outer getView.
					convertView.setLayoutParams(new AbsListView.LayoutParams((screenWidth - DensityUtils.dp2px(mContext, 60)) / 4, (screenWidth - DensityUtils.dp2px(mContext, 60)) / 4));

				convertView.setTag(vh);
			} else {
				vh = (ImgHolder) convertView.getTag();
			}

			// Picture cells hide the play icon but keep its space, and open the album at the
			// tapped index, captured through the final position.
			if (mFileType == 3) {// 是图片
				vh.imgplay.setVisibility(View.INVISIBLE);
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, AlbumActivity.class);
						intent.putExtra("EXTRA_ALBUM_INDEX", position);
						intent.putExtra("SHOW_ALBUM_BOTTOM", 1);
						intent.putStringArrayListExtra("EXTRA_ALBUM_DATA", mPhotoList);
						mContext.startActivity(intent);
					}
				});
			} else if (mFileType == 2) {// 视频
				vh.imgplay.setVisibility(View.VISIBLE);
				if (null != video && video.length() > 0) {
					vh.imgplay.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							playVideo(video);

						}
					});
				}
			}
			Glide.with(mContext).load(mPhotoList.get(position)).transform(new GlideRoundTransform(mContext, DensityUtils.px2dp(mContext, 12))).into(vh.iv_pic);

			return convertView;
		}
	}

	// 播放视频
	protected void playVideo(String video) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(video), "video/*");
		mContext.startActivity(intent);
	}

}
