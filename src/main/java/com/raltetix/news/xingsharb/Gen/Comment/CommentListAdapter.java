/*
 * Binds a list of Comment objects to rows that show the commenter's name, avatar, date and text.
 * The CommentCollections passed in is handed to ArrayAdapter and also kept in _commentCollections,
 * so both refer to the same list. A caller that changes that list and then calls
 * notifyDataSetChanged sees its rows refresh. Rows are recycled through a ViewHolder stored in
 * each row view's tag.
 */
package com.raltetix.news.xingsharb.Gen.Comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.util.FormatShowUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import sense.support.v1.DataProvider.Comment.Comment;
import sense.support.v1.DataProvider.Comment.CommentCollections;
import sense.support.v1.Tools.StringUtils;

public class CommentListAdapter extends ArrayAdapter<Comment> {
    private Context _context;
    private int _resource;
    /**
     * Same list object the base ArrayAdapter holds; getView reads rows from it by position.
     */
    private CommentCollections _commentCollections;
    // 是否加载图片标识符
    private boolean mBusy = false;

    public CommentListAdapter(Context context, int layoutResourceId, CommentCollections resourceCollections) {
        // Requires CommentCollections to be a List<Comment>, since ArrayAdapter takes a List here.
        super(context, layoutResourceId, resourceCollections);
        this._context = context;
        this._resource = layoutResourceId;
        this._commentCollections = resourceCollections;
    }

    public void setFlagBusy(boolean flagBusy) {
        mBusy = flagBusy;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return LoadData(position, convertView, parent);
    }

    private View LoadData(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        ViewHolder holder;
        // A new row is inflated and its child views looked up only once. Recycled rows get their
        // holder back from the tag, so every field below must be overwritten to avoid showing the
        // previous comment's data.
        if (itemView == null) {
            LayoutInflater inflater = LayoutInflater.from(_context);
            itemView = inflater.inflate(_resource, parent, false);
            holder = new ViewHolder();
            holder.ivAvatar = (ImageView) itemView.findViewById(R.id.img_head);
            holder.tvCommentContent = (TextView) itemView.findViewById(R.id.comment_content);
            holder.tvCommentTime = (TextView) itemView.findViewById(R.id.comment_time);
            holder.tvUserName = (TextView) itemView.findViewById(R.id.user_name);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        Comment comment = this._commentCollections.get(position);
        //获取内容
        holder.tvCommentContent.setText(comment.getContent());

        //获取用户名
        String userNameTemp = comment.getUserName();
        // A missing or empty user name falls back to a generic client-user label.
        if (StringUtils.isNull(userNameTemp)) {
            userNameTemp = "掌上星沙客户端网友";
        }
        holder.tvUserName.setText(userNameTemp);

        //获取评论时间
        String commentTime = FormatShowUtil.FormatDateInRegular(this._commentCollections.get(position).getCreateDate(), "yyyy-MM-dd");
        holder.tvCommentTime.setText(commentTime);

        //评论人头像，相对地址时加上站点域名
        String avatarUrl = this._commentCollections.get(position).getAvatar();
        if (!StringUtils.isNull(avatarUrl)) {
            // Anything not containing an http or https scheme is treated as a path on the site.
            // For example "/upload/a.jpg" becomes config_site_url followed by "/upload/a.jpg".
            if (!avatarUrl.contains("http://") && !avatarUrl.contains("https://")) {
                //添加服务器域名
                avatarUrl = _context.getString(R.string.config_site_url) + avatarUrl;
            }

            // The row shows white while the image loads and the default avatar if the load fails.
            RequestOptions options = new RequestOptions()
                    .placeholder(android.R.color.white)
                    .error(R.drawable.comment_default_avatar);

            Glide.with(_context)
                    .load(avatarUrl)
                    .apply(options)
                    .into(holder.ivAvatar);
        } else {
            // Clearing cancels any Glide load still pending for this recycled ImageView, so a late
            // result cannot replace the default avatar set next.
            Glide.with(_context).clear(holder.ivAvatar);
            holder.ivAvatar.setImageResource(R.drawable.comment_default_avatar);
        }

        return itemView;
    }

    /**
     * Caches one row's child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        TextView tvUserName;//用户名
        TextView tvCommentContent;//评论内容
        ImageView ivAvatar;//头像图标
        TextView tvCommentTime;//评论时间
    }
}
