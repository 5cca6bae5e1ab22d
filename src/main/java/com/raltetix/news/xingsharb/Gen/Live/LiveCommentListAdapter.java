/*
 * Binds live comments to RecyclerView rows showing the comment text, the author and the creation
 * day. onCreateViewHolder inflates comment_list_item without attaching it, and the VideoHolder
 * constructor looks up the three text views once. onBindViewHolder then fills them from the
 * comment at the bound index. The collection is kept by reference, so its size at each
 * getItemCount call decides the row count, and it must not be null.
 */
package com.raltetix.news.xingsharb.Gen.Live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Comment.Comment;
import sense.support.v1.DataProvider.Comment.CommentCollections;
import sense.support.v1.Tools.DateTimeHelper;

public class LiveCommentListAdapter extends RecyclerView.Adapter<LiveCommentListAdapter.VideoHolder>
{
    private Context context;
    private CommentCollections commentCollections;

    LiveCommentListAdapter(Context context, CommentCollections commentCollections)
    {
        this.context = context;
        this.commentCollections = commentCollections;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.comment_list_item,viewGroup,false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoHolder videoHolder,int index)
    {
        Comment comment = commentCollections.get(index);

        videoHolder.tvCommentContent.setText(comment.getContent());

        // Null and empty user names both get a fixed fallback label. Every row therefore sets the
        // name, so a recycled holder never keeps the previous comment's author.
        if(comment.getUserName()==null || comment.getUserName().equals(""))
        {
            videoHolder.tvUserName.setText("网友");
        }
        else {
            videoHolder.tvUserName.setText(comment.getUserName());
        }

        // The pattern keeps only the date, so comments from the same day show identical times.
        String date = DateTimeHelper.FormatToString(commentCollections.get(index).getCreateDate(), "yyyy-MM-dd");
        videoHolder.tvCommentTime.setText(date);
    }

    @Override
    public int getItemCount() {
        return commentCollections.size();
    }

    class VideoHolder extends RecyclerView.ViewHolder
    {
        TextView tvCommentContent;
        TextView tvCommentTime;
        TextView tvUserName;

        VideoHolder(View itemView)
        {
            super(itemView);
            tvCommentContent=(TextView)itemView.findViewById(R.id.comment_content);
            tvCommentTime=(TextView)itemView.findViewById(R.id.comment_time);
            tvUserName=(TextView)itemView.findViewById(R.id.user_name);
        }
    }
}
