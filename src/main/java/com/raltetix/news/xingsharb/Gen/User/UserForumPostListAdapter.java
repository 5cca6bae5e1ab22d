/*
 * Shows one ForumTopic per list row, filling in the topic title, the day it was posted, the
 * poster's name, an HTML content area and an avatar slot. The list screen passes in the same
 * ForumTopicCollections that it later clears or appends to, so calling notifyDataSetChanged is
 * enough to redraw the rows. A row's child views are looked up once, when the row is inflated, and
 * kept in a ViewHolder stored as the row's tag, so recycled rows reuse them.
 */
package com.raltetix.news.xingsharb.Gen.User;

import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Control.ImageGetterAsync;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Forum.ForumTopic;
import sense.support.v1.DataProvider.Forum.ForumTopicCollections;
import sense.support.v1.Tools.DateTimeHelper;

/**
 * @ClassName: UserForumPostListAdapter
 * @Description: 我的评论页面 列表数据适配器
 */
public class UserForumPostListAdapter extends ArrayAdapter<ForumTopic> {

	/**
	 * 视图上下文
	 */
	private FragmentActivity _context;
	/**
	 * 数据适配器的item，生成的视图资源id
	 */
	private int _resource;
	/**
	 * 数据集合
	 */
	private ForumTopicCollections _forumTopicCollections;
	
    /** 列表是否处于忙碌状态 **/
	private boolean mBusy = false;

    /**
     * The collection is handed to ArrayAdapter and also kept in _forumTopicCollections as the same
     * object, so the superclass count and the lookup in LoadData describe one list.
     */
    public UserForumPostListAdapter(final FragmentActivity context, final int textViewResourceId, final ForumTopicCollections forumTopicCollections) {
        super(context, textViewResourceId, forumTopicCollections);
        this._context = context;
        this._resource = textViewResourceId;
        this._forumTopicCollections = forumTopicCollections;
    }
    
    /**
     * 当前列表的状态
     * @param flag 标志
     */
	public void setFlagBusy(boolean flag) {
		this.mBusy = flag;		
	}

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // All row building is done in LoadData.
        return LoadData(position, convertView, parent);
    }
    
    /**
     * 异步获取Html内容中的图片
     */
    private ImageGetterAsync imageGetterAsync;
    
    /** 加载布局数据
     * @param position 数据集合中的位置
     * @param convertView 产生的视图
     * @param parent 父视图对象      
     * @return 生成的视图
     * @see {@value getView}
     */
    private View LoadData(final int position, final View convertView, final ViewGroup parent)
    {    	
    	// A non-null convertView is a recycled row that already holds a ViewHolder in its tag from
    	// an earlier inflation in this method.
    	View rowView = convertView;    	
    	ViewHolder viewHolder;
		if (rowView == null) {
    	    LayoutInflater inflater = LayoutInflater.from(_context);
    	    // attachToRoot is false so the item layout takes its layout params from parent, while
    	    // the ListView itself adds the row.
    	    rowView = inflater.inflate(_resource, parent, false);
    		viewHolder = new ViewHolder(); 
    		viewHolder.tvTitle = (TextView) rowView.findViewById(R.id.title);
    		viewHolder.tvTime = (TextView) rowView.findViewById(R.id.time);
    		viewHolder.ivTitlePic = (ImageView) rowView.findViewById(R.id.title_pic_1);
    		viewHolder.tvUserName = (TextView) rowView.findViewById(R.id.user_name);
    		viewHolder.tvContent = (TextView) rowView.findViewById(R.id.content);
    		// The else branch depends on this tag, because it casts getTag back to ViewHolder for
    		// every recycled row.
    		rowView.setTag(viewHolder); 
    	} 
    	else {
    		viewHolder = (ViewHolder) rowView.getTag(); 
    	} 
    	
    	// position indexes the shared collection directly; the ListView asks only for positions
    	// below the adapter count, which is that collection's size.
    	ForumTopic forumTopic = _forumTopicCollections.get(position);
    	//标题
    	viewHolder.tvTitle.setText(forumTopic.getForumTopicTitle());
        //时间
        String  shortTime = DateTimeHelper.FormatToString(_forumTopicCollections.get(position).getPostTime(), "yyyy-MM-dd");
        // The yyyy-MM-dd pattern keeps only the day of the post time and drops the clock time.
        viewHolder.tvTime.setText(shortTime);
        //用户名
        viewHolder.tvUserName.setText(forumTopic.getUserName());
        /**
		 * 异步获取Html内容中的图片并显示
		 */
		String siteUrl=_context.getString(R.string.config_site_url);
		// The image getter is bound to this row's content TextView, so any image it fetches for
		// the HTML is drawn into this row; the field is replaced on each bind.
		imageGetterAsync=new ImageGetterAsync(_context,siteUrl,viewHolder.tvContent);
		String html="";
    	// Html.fromHtml calls the getter once per img tag; the empty string here has no tags, so
    	// the content view is set to empty text.
    	viewHolder.tvContent.setText(Html.fromHtml(html,imageGetterAsync, null));
        
        String avatarUploadFilePath = (_forumTopicCollections.get(position)).getAvatarUploadFilePath();
        // A null or empty avatar path falls through to the else branch, which shows the bundled
        // user_center_av drawable.
        if (avatarUploadFilePath != null && ! avatarUploadFilePath.equals(""))
        {
            if (!avatarUploadFilePath.contains("http://"))
            {
            	_context.getString(R.string.config_site_url);
            }
        }
        else
        {
            // 使用固定显示图片
        	viewHolder.ivTitlePic.setImageResource(R.drawable.user_center_av);
        } 
        
        return rowView;
    }
    
    /**
     * 页面布局实体
     */
    static class ViewHolder 
    { 
        /**
         * Each holder field is filled once when the row is inflated in LoadData and is read on
         * every later bind of that row.
         */
        TextView tvTitle;    
        TextView tvTime;
        ImageView ivTitlePic;
        TextView tvUserName;
        TextView tvContent;
    }
}
