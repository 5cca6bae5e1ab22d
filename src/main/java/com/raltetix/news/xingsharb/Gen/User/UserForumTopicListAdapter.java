/*
 * Shows one ForumTopic per list row: the title, the full post time, the poster's name, a read and
 * reply count line, and an avatar loaded through GlideWrapper. The owning screen refreshes rows by
 * changing the same ForumTopicCollections passed in here and calling notifyDataSetChanged. A row's
 * child views are cached in a ViewHolder stored as the row's tag, so recycled rows skip the id
 * lookups.
 */
package com.raltetix.news.xingsharb.Gen.User;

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

/**
 * @ClassName: UserForumTopicListAdapter
 * @Description: 我的主题页面 列表数据适配器
 */
public class UserForumTopicListAdapter extends ArrayAdapter<ForumTopic> {

    private Context _context;
    private int _resource;
    private ForumTopicCollections _forumTopicCollections;
    private boolean mBusy = false;

    /**
     * The collection serves both as the ArrayAdapter's backing list and as _forumTopicCollections,
     * so the count and the row lookups agree.
     */
    public UserForumTopicListAdapter(Context context, int textViewResourceId, ForumTopicCollections forumTopicCollections) {
        super(context, textViewResourceId, forumTopicCollections);
        this._context = context;
        this._resource = textViewResourceId;
        this._forumTopicCollections = forumTopicCollections;
    }
    
	public void setFlagBusy(boolean flag) {
		this.mBusy = flag;		
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // All row building is done in LoadData.
        return LoadData(position, convertView, parent);
    }
    
    /** 加载布局数据
     * @param position 数据集合中的位置
     * @param convertView 产生的视图
     * @param parent 父视图对象
     * @return 生成的视图
     * @see {@value getView}
     */
    private View LoadData(int position, View convertView, ViewGroup parent)
    {    	
    	View rowView = convertView;    	
    	ViewHolder viewHolder;
    	// A null convertView means there is no recycled row, so one is inflated and its holder is
    	// built; otherwise the holder is taken from the tag.
    	if (rowView == null) {
    	    LayoutInflater inflater = LayoutInflater.from(_context);
    	    // attachToRoot is false, so parent only supplies layout params and the ListView adds
    	    // the row itself.
    	    rowView = inflater.inflate(_resource, parent, false);

    		viewHolder = new ViewHolder(); 
    		viewHolder.tvTitle = (TextView) rowView.findViewById(R.id.title);
    		viewHolder.tvTime = (TextView) rowView.findViewById(R.id.time);
    		viewHolder.ivTitlePic = (ImageView) rowView.findViewById(R.id.title_pic_1);
    		viewHolder.tvUserName = (TextView) rowView.findViewById(R.id.user_name);
    		viewHolder.tvPostInfo = (TextView) rowView.findViewById(R.id.post_info);
    		// The else branch casts this tag back to ViewHolder for every recycled row, so it must
    		// be set here.
    		rowView.setTag(viewHolder); 
    	} 
    	else {
    		viewHolder = (ViewHolder) rowView.getTag(); 
    	} 
    	
    	// position is below the adapter count, which is the shared collection's size.
    	ForumTopic forumTopic = _forumTopicCollections.get(position);
    	//标题
    	viewHolder.tvTitle.setText(forumTopic.getForumTopicTitle());
        //时间
        String  shortTime = DateTimeHelper.FormatToString(_forumTopicCollections.get(position).getPostTime(), "yyyy-MM-dd HH:mm:ss");
        // The yyyy-MM-dd HH:mm:ss pattern shows the post time down to the second.
        viewHolder.tvTime.setText(shortTime);
        //用户名
        viewHolder.tvUserName.setText(forumTopic.getUserName());
        //阅读数/回复数
        String post_info = "阅"+forumTopic.getHitCount()+"/回"+forumTopic.getReplyCount();
        // Built as 阅 plus the hit count, then /回 plus the reply count, so 120 hits and 8 replies
        // display as 阅120/回8.
        viewHolder.tvPostInfo.setText(post_info);
        
        //进行图片的异步加载
        String avatarUploadFilePath = (_forumTopicCollections.get(position)).getAvatarUploadFilePath();
        //图片地址存在，则进行图片加载处理
        if (avatarUploadFilePath != null && ! avatarUploadFilePath.equals(""))
        {
        	//相对路径进行补全处理
            if (!avatarUploadFilePath.contains("http://") && !avatarUploadFilePath.contains("https://"))
            {
            	avatarUploadFilePath = _context.getString(R.string.config_site_url) + avatarUploadFilePath;
            }
            //异步加载头像
            if(!mBusy) {
                // GlideWrapper loads the full avatar URL into this row's ImageView.
                GlideWrapper.load(_context, avatarUploadFilePath,viewHolder.ivTitlePic);   
            } else {
                GlideWrapper.load(_context, avatarUploadFilePath,viewHolder.ivTitlePic);   
            }      
        }
        else
        {
            // 使用固定显示图片
        	viewHolder.ivTitlePic.setImageResource(R.drawable.user_center_av);
        } 
        
        return rowView;
    }
    
    static class ViewHolder 
    { 
        /**
         * Each holder field is set once when the row is inflated in LoadData and read on every
         * later bind.
         */
        TextView tvTitle;    
        TextView tvTime;
        ImageView ivTitlePic;
        TextView tvUserName;
        TextView tvPostInfo;
    }
}
