/*
 * Renders each forum topic as a list row with its title, post time, author name, hit and reply
 * counts, and an avatar image. getView hands off to LoadData. LoadData inflates the row layout
 * only when no recycled view is given, and caches the row's child views in a ViewHolder stored as
 * the view's tag. The constructor's topic collection is the same list the ArrayAdapter counts. An
 * owner that clears or appends to it in place and then calls notifyDataSetChanged therefore sees
 * the new rows here.
 */
package com.raltetix.news.xingsharb.Gen.Forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Glide.GlideWrapper;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Forum.ForumTopic;
import sense.support.v1.DataProvider.Forum.ForumTopicCollections;
import sense.support.v1.Tools.DateTimeHelper;

public class ForumTopicListAdapter extends ArrayAdapter<ForumTopic>
{
    private boolean mBusy = false;
    private ForumTopicCollections _forumTopicCollections;
    private Context _context;
    private int _resource;

    public ForumTopicListAdapter(Context context, int resource, ForumTopicCollections objects)
    {
        super(context, resource, objects);
        _context = context;
        _resource = resource;
        _forumTopicCollections = objects;
    }

    public void setFlagBusy(boolean flagBusy)
    {
        this.mBusy = flagBusy;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return LoadData(position, convertView, parent);
    }

    private View LoadData(int position, View convertView, ViewGroup parent)
    {
        View view = null;
        ViewHolder viewHolder = null;
        // A null convertView means no row is available for reuse. A new row is inflated with
        // attachToRoot false, because the ListView attaches it itself, and its views are looked up
        // once. Otherwise the holder saved in the tag of an earlier inflation is reused.
        if (convertView == null)
        {
            LayoutInflater mInflater = LayoutInflater.from(_context);
            view = mInflater.inflate(_resource, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
            viewHolder.tvTime = (TextView) view.findViewById(R.id.time);
            viewHolder.ivTitlePic = (ImageView) view.findViewById(R.id.title_pic_1);

            viewHolder.tvUserName = (TextView) view.findViewById(R.id.user_name);
            viewHolder.tvPostInfo = (TextView) view.findViewById(R.id.post_info);

            view.setTag(viewHolder);
        }
        else
        {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        ForumTopic topic = this._forumTopicCollections.get(position);
        viewHolder.tvTitle.setText(topic.getForumTopicTitle());
        // The post time is shown to the second; the comment list elsewhere in this document shows
        // only the day.
        String date = DateTimeHelper.FormatToString(this._forumTopicCollections.get(position).getPostTime(), "yyyy-MM-dd HH:mm:ss");
        viewHolder.tvTime.setText(date);
        viewHolder.tvUserName.setText(topic.getUserName());
        // The hit count and the reply count each get a one-character label, and the two are joined
        // by a slash.
        viewHolder.tvPostInfo.setText("阅"+topic.getHitCount()+"/回"+topic.getReplyCount());

        String imgUrl = this._forumTopicCollections.get(position).getAvatarUploadFilePath();
        // Null and empty paths both fall back to the bundled default avatar. Setting it explicitly
        // also replaces any image left in a recycled row.
        if(null != imgUrl && !"".equals(imgUrl) )
        {
            // A path without a scheme is taken as relative to the site. For example,
            // "/upload/a.jpg" becomes the config_site_url string followed by "/upload/a.jpg".
            // Because the check uses contains, a scheme appearing anywhere in the string counts.
            if (!imgUrl.contains("http://") && !imgUrl.contains("https://"))
            {
                imgUrl = _context.getString(R.string.config_site_url) + imgUrl;
            }
            if (!mBusy)
            {
                GlideWrapper.load(_context,imgUrl,viewHolder.ivTitlePic);
            } else
            {
                GlideWrapper.load(_context,imgUrl,viewHolder.ivTitlePic);
            }
        }
        else{
            viewHolder.ivTitlePic.setImageResource(R.drawable.user_center_av);
        }

        return view;
    }

    static class ViewHolder
    {
        TextView tvTitle;
        TextView tvTime;
        ImageView ivTitlePic;
        TextView tvUserName;
        TextView tvPostInfo;
    }
}
