/*
 * ArrayAdapter that draws each ForumPost as a list row: title, post date as yyyy-MM-dd, user name,
 * HTML content whose images are fetched by ImageGetterAsync, and an avatar loaded through
 * GlideWrapper. Rows are recycled with a ViewHolder kept in the view's tag, so each lookup by id
 * happens once per inflated row. The collection is handed to ArrayAdapter as well, so the
 * adapter's count and the index used in LoadData refer to the same list.
 */
package com.raltetix.news.xingsharb.Gen.Forum;

import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Control.ImageGetterAsync;
import com.raltetix.news.xingsharb.Glide.GlideWrapper;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Forum.ForumPost;
import sense.support.v1.DataProvider.Forum.ForumPostCollections;
import sense.support.v1.Tools.DateTimeHelper;

public class ForumPostListAdapter extends ArrayAdapter<ForumPost>{
	private FragmentActivity _context;
	private int _resource;
	private ForumPostCollections _forumPostCollections;
	private ImageGetterAsync imageGetterAsync;


	// 滚动状态标记
	private boolean mBusy = false;



	public ForumPostListAdapter(FragmentActivity context, int textViewResourceId,
								ForumPostCollections forumPostCollections) {

		// Passing the collection to super makes ArrayAdapter report its size as the row count.
		super(context, textViewResourceId, forumPostCollections);

		_context = context;
		_resource = textViewResourceId;
		_forumPostCollections = forumPostCollections;

	}

	/**
	 * 是否已滚动完毕
	 * @param flagBusy
	 */
	public void setFlagBusy(boolean flagBusy) {
		this.mBusy = flagBusy;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return LoadData(position, convertView, parent);
	}

	static class ViewHolder{
		TextView tvTitle;
		TextView tvTime;
		ImageView ivTitlePic;
		TextView tvUserName;
		TextView tvContent;
	}

	private View LoadData(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		ViewHolder holder;
		// Only a fresh row is inflated and has its child views looked up; a recycled row gets its
		// cached holder back from the tag.
		if (v == null) {
			LayoutInflater vi = LayoutInflater.from(_context);
			v = vi.inflate(_resource, parent, false);

			holder = new ViewHolder();
			holder.tvTitle = (TextView) v.findViewById(R.id.title);
			holder.tvTime = (TextView) v.findViewById(R.id.time);
			holder.ivTitlePic = (ImageView) v.findViewById(R.id.title_pic_1);
			holder.tvUserName = (TextView) v.findViewById(R.id.user_name);
			holder.tvContent = (TextView) v.findViewById(R.id.content);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}


		ForumPost post = _forumPostCollections.get(position);
		holder.tvTitle.setText(post.getForumPostTitle());
		// 时间
		String postTime = DateTimeHelper.FormatToString(
				_forumPostCollections.get(position).getPostTime(),
				"yyyy-MM-dd");
		holder.tvTime.setText(postTime);

		holder.tvUserName.setText(post.getUserName());

		String siteUrl = _context.getString(R.string.config_site_url);
		// A new image getter is made for each bind and tied to this row's content TextView; the
		// field only keeps the most recent one.
		imageGetterAsync = new ImageGetterAsync(_context,
				siteUrl, holder.tvContent);
		// Html.fromHtml asks the image getter for each img tag; no tag handler is given, so tags
		// it does not support are dropped.
		holder.tvContent.setText(Html.fromHtml(
				post.getForumPostContent(), imageGetterAsync, null));

		String uploadFilePath = _forumPostCollections.get(position).getAvatarUploadFilePath();
		if (uploadFilePath != null && !uploadFilePath.equals("")){
			//不是绝对路径
			if(!uploadFilePath.contains("http://") && !uploadFilePath.contains("https://")){
				uploadFilePath = _context.getString(R.string.config_site_url) + uploadFilePath;
			}
			GlideWrapper.load(_context, uploadFilePath, holder.ivTitlePic);

		}else {
			// The default avatar is set explicitly, so a recycled row does not keep the previous
			// post's picture.
			holder.ivTitlePic.setImageResource(R.drawable.user_center_av);
		}

		return v;
	}
}
