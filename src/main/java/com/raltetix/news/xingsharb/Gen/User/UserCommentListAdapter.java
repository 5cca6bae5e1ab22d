/*
 * ArrayAdapter that fills one row per comment with its content, author name and creation date. Row
 * views are reused through a ViewHolder kept in the view's tag, so findViewById runs only once per
 * inflated row. The same CommentCollections is given to the superclass and kept for lookups, so
 * the row count and the items read by position come from one list.
 */
package com.raltetix.news.xingsharb.Gen.User;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Comment.Comment;
import sense.support.v1.DataProvider.Comment.CommentCollections;
import sense.support.v1.Tools.DateTimeHelper;

public class UserCommentListAdapter extends ArrayAdapter<Comment> {

    /**
     * Holds the three text views of a row; it is stored as the row view's tag.
     */
    static class ViewHolder {
        TextView tvCommentContent;
        TextView tvCommentTime;
        TextView tvUserName;
    }

    public UserCommentListAdapter(Context context, int textViewResourceId,
                                  CommentCollections objects) {
        super(context, textViewResourceId, objects);
        _context = context;
        _resource = textViewResourceId;
        _userCommentCollections = objects;
    }

    private Context _context;
    private int _resource;
    private boolean mBusy = false;
    private CommentCollections _userCommentCollections;

    public void setFlagBusy(boolean isAdapterBusy) {
        this.mBusy = isAdapterBusy;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return LoadData(position, convertView, parent);
    }

    private View LoadData(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated without
        // attaching to the parent and its views are cached; otherwise the cached holder is reused.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(_context);
            convertView = inflater.inflate(_resource, parent, false);
            holder = new ViewHolder();
            holder.tvCommentContent = (TextView) convertView.findViewById(R.id.comment_content);
            holder.tvCommentTime = (TextView) convertView.findViewById(R.id.comment_time);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.user_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Comment singleComment = _userCommentCollections.get(position);

        holder.tvCommentContent.setText(singleComment.getContent());
        holder.tvUserName.setText(singleComment.getUserName());
        // The creation date is shown as year-month-day only, with the time of day dropped.
        String formatString = "yyyy-MM-dd";

        String strFavoriteDate = DateTimeHelper.FormatToString(
                _userCommentCollections.get(position).getCreateDate(),
                formatString);
        holder.tvCommentTime.setText(strFavoriteDate);

        return convertView;
    }

}
