/*
 * Screen that, once a user with a positive id is found in shared preferences, fetches a page of
 * forum topics for that user over HTTP and shows them in a pull-to-refresh list. Pulling the
 * header resets to page 1 and clears ForumPostData's cache directory; pulling the footer moves to
 * the next page; both set refreshType and call LoadData again. ForumPostListByForumHandler
 * receives the result and, depending on refreshType, builds a new adapter, refills the shared
 * collection in place, or appends to it. Tapping a row stores the topic in AppApplication and
 * opens ForumPostListGen. Without a stored user, the screen starts UserLoginGen and finishes.
 */
package com.raltetix.news.xingsharb.Gen.User;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Gen.Forum.ForumPostListGen;
import com.raltetix.news.xingsharb.Plugins.PullToRefresh.PullToRefreshView;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Forum.ForumPostData;
import sense.support.v1.DataProvider.Forum.ForumTopic;
import sense.support.v1.DataProvider.Forum.ForumTopicCollections;
import sense.support.v1.DataProvider.Forum.ForumTopicData;
import sense.support.v1.DataProvider.Forum.ForumTopicDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.Tools.HttpClientStatus;

/**
 * @ClassName: UserForumPostListGen
 * @Description:我的评论页面 列表主体
 */
public class UserForumPostListGen extends BaseGen{	
	
    /** 列表 **/
    private ListView listViewOfForumPostList;
    /** 列表适配器 **/
    UserForumPostListAdapter userForumPostListAdapter;
    
    /** 刷新类型 1:初始加载，2:头部刷新 ,3：尾部刷新 **/
    private int refreshType =1;
    
    /**
         * 每页条数
         */
		int PageSize;
    
        /**
         * 页索引
         */
		int PageIndex;
    
    /**
     * 用户户对象
     */
	private User user;
	/**
	 * 当前主题对象
	 */
    private ForumTopic forumTopic;
    /**
     * The rows currently shown. The adapter is built over this same object, so an in-place clear
     * or addAll followed by notifyDataSetChanged updates the list without creating a new adapter.
     */
    ForumTopicCollections forumTopicCollectionsOfForumId;
    // 列表没有找到数据时的展示图标
    private ImageView content_list_empty_icon;
    
    private TextView titleTxt;// 页面名称
    private ImageView backBtn;// 返回按钮
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before initView, which inflates into topBarLayout, bodyLayout and bottomBarLayout
        // and looks up views by id.
        this.setFrameMainContentView();
        
        // 获取用户信息，若有信息，则进入页面，若无，转到登录页面
		UserData userData = new UserData(null);
		User user = userData.GetUserFromSharedPreferences(this);

		// A user id of 0 or below counts as signed out, the same as no stored user. Inside this
		// branch the order matters: initListener sets listeners on views found by initView, and
		// initParamData sets the PageIndex and PageSize that LoadData reads.
		if (user != null && user.getUserId() > 0) {
			// 加载页面
			initView();
			// 加载事件
			initListener();
	        // 设置异步线程加载完成标志
	        loadCompleteFlagArr = new Boolean[] { false };
	        // 显示正在加载
	        this.displayProgressLayout();
	        // 参数赋值
	        this.initParamData();
	        // 加载数据
	        this.LoadData();
		} else {
			Intent intent = new Intent(UserForumPostListGen.this,
					UserLoginGen.class);
			intent.setClass(UserForumPostListGen.this, UserLoginGen.class);
			// Request code 3 is passed. onActivityResult reloads only when both codes are 1, and
			// finish follows right away, so this screen closes while the login screen opens.
			startActivityForResult(intent, 3);
			finish();
		}	        	        
    }
    
    /**
     * 初始化页面
     */
    private void initView(){
    	// 顶部
    	topBarLayout.addView(LayoutInflater.from(this).inflate(R.layout.user_top_nav_bar, null));
		// 主体
		bodyLayout.addView(LayoutInflater.from(this).inflate(R.layout.user_forum_post_list, null));
		// 底部
		bottomBarLayout.setVisibility(View.GONE);
		// 上拉下拉列表视图   
        pullToRefreshView = (PullToRefreshView) this.findViewById(R.id.forum_post_list_pull_refresh_view);
        // 列表
        listViewOfForumPostList = (ListView) findViewById(R.id.forum_post_list_view);
        //内容不存在时显示的图标
        content_list_empty_icon = (ImageView) findViewById(R.id.content_list_empty_icon);
        // 页面标题
        titleTxt=(TextView) findViewById(R.id.title_txt);
        titleTxt.setText("我参与的主题");
        // 返回按钮
        backBtn=(ImageView) findViewById(R.id.back_btn);
    }
    
    /**
     * 点击事件处理
     */
    private void initListener()
    {
    	//顶部返回按钮
    	backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	
    	//用于上拉下啦列表视图
    	pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

             @Override
             public void onHeaderRefresh(final PullToRefreshView view) {
                 //重新设置刷新标志
                 refreshType = 2;
                 //重置页面索引
                 PageIndex = 1;
                 //设置异步线程加载完成标志
                 loadCompleteFlagArr = new Boolean[] { false };
				 //删除现有缓存数据
				 ForumPostData forumPostData=new ForumPostData(null);
				 // A header refresh empties this cache directory before page 1 is requested again.
				 forumPostData.clearDirCache();
                 //重新加载节点数据
                 LoadData();
             }
         });

         // A footer refresh increments PageIndex before LoadData reads it. If the request fails,
         // the ERROR_GET branch decrements it again, so a failed load of page 3 leaves PageIndex
         // at 2.
         pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
                public void onFooterRefresh(final PullToRefreshView view) {
                 //重新设置刷新标志
                 refreshType = 3;
                 //页面索引自加1
                 PageIndex++;
                //设置异步线程加载完成标志
                 loadCompleteFlagArr = new Boolean[] { false };
                //加载节点数据
                 LoadData();
             }
         });
    }
    
    // ==========================================================================
    // 加载对象数据
    // ==========================================================================  
   
    /**
     * 初始化缺省数据
     */
    private void initParamData() {
            //刷新类型默认为1:初始加载，2:头部刷新 ,3：尾部刷新
            refreshType = 1;
            //缺省每页条数
            PageSize = 10;
            //缺省页索引
            PageIndex = 1;
         
    }
    
    /**
     * 加载节点数据集合
     */
    private void LoadData() {
		forumTopic=((AppApplication) getApplicationContext()).getCurrentForumTopic();
        
		//获取默认站点
		String siteUrl = getString(R.string.config_site_url);
		Site site = new Site();
		// config_site_id must hold a decimal integer string; otherwise Integer.parseInt throws
		// NumberFormatException.
		site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
		site.setSiteUrl(siteUrl);
        
        //获取用户
		UserData userData = new UserData(null);
        // The user is read again from shared preferences on every load, rather than taken from
        // onCreate's local variable, so each refresh sends whatever is stored at that moment.
        user = userData.GetUserFromSharedPreferences(this);

        //绑定数据并进行加载
		ForumPostListByForumHandler handler = new ForumPostListByForumHandler();
        // Each request gets a new handler. A Handler built with no arguments runs its messages on
        // the creating thread's looper, here the UI thread, so the handler can change views.
        ForumTopicData forumTopicData = new ForumTopicData(handler);
       
		forumTopicData.setSite(site);
		forumTopicData.setUser(user);
		forumTopicData.setPageIndex(PageIndex);
		forumTopicData.setPageSize(PageSize);
		// The request carries the site, the user, and the PageIndex and PageSize set above; its
		// result comes back through the handler as a message.
		forumTopicData.GetDataFromHttp(ForumTopicDataOperateType.GetListOfUserByPost);
    }
    
    // ==========================================================================
    // Http异步请求处理
    // ==========================================================================    

    private class ForumPostListByForumHandler extends Handler
    {
        @Override
        public void dispatchMessage(final Message msg)
        {
            // msg.what is treated as an HttpClientStatus ordinal; a value outside 0 to
            // values().length - 1 throws ArrayIndexOutOfBoundsException.
            HttpClientStatus clientStatus = HttpClientStatus.values()[msg.what];
            
            switch(clientStatus) 
            {
                // Nothing changes on screen when the request starts.
                case START_GET:
                    break;
                // setCompleteFlag(0, true) marks slot 0 of loadCompleteFlagArr, the one-element
                // array that is reset before each request.
                case FINISH_GET:
            		//设置加载完成标志
            		setCompleteFlag(0, true);
            		//隐藏进度提示
                    hiddenProgressLayout();

                    switch(refreshType)
                    {
                        //初始加载处理
                        case 1:
                        	// The initial load takes the result object itself as the collection
                        	// and builds a fresh adapter over it.
                        	forumTopicCollectionsOfForumId=(ForumTopicCollections) msg.obj;
                            //展示列表
                            showListViewOfForumPostList();
                            break;
                        //头部刷新处理
                        case 2:
                        	// If no list has been shown yet, for example because the initial load
                        	// hit ERROR_GET, a refresh falls back to the initial-load path.
                        	if (forumTopicCollectionsOfForumId == null || userForumPostListAdapter == null) {
                        		forumTopicCollectionsOfForumId=(ForumTopicCollections) msg.obj;
                        		showListViewOfForumPostList();
                        	} else {
                        		// Clearing and refilling the object the adapter already holds
                        		// swaps in the new page 1; assigning a new reference here would
                        		// leave the adapter pointing at the old list.
                        		forumTopicCollectionsOfForumId.clear();
                        		forumTopicCollectionsOfForumId.addAll((ForumTopicCollections) msg.obj);
                        		userForumPostListAdapter.notifyDataSetChanged();
                        	}
                            //提示刷新完成
                            hiddenHeaderRefreshLayout();
                            break;
                        //尾部刷新处理
                        case 3:
                        	if (forumTopicCollectionsOfForumId == null || userForumPostListAdapter == null) {
                        		forumTopicCollectionsOfForumId=(ForumTopicCollections) msg.obj;
                        		showListViewOfForumPostList();
                        	} else {
                        		// Appends the next page after the existing rows, so 10 shown rows
                        		// plus a page of 10 gives 20.
                        		forumTopicCollectionsOfForumId.addAll((ForumTopicCollections) msg.obj);
                        		userForumPostListAdapter.notifyDataSetChanged();
                        	}
                            //提示刷新完成
                            hiddenFooterRefreshLayout();
                            break;
                        default:
                            break;
                    }
                    break;
                case ERROR_GET:
                    // Only a footer refresh moved PageIndex forward, so only that case steps it
                    // back; the initial load and header refresh keep it at 1.
                    if (refreshType == 3) PageIndex--;//恢复页面索引
                    hiddenLayoutOnError(0);
                    Toast.makeText(UserForumPostListGen.this, "加载失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    };
    
    // ==========================================================================
    // 页面列表处理
    // ==========================================================================    
    
    /**
     * 显示主题列表
     */
    private void showListViewOfForumPostList() 
    {
        // Looks the ListView up again if the field is still null, so setAdapter below has a view
        // to act on.
        if (listViewOfForumPostList == null)
        {
        	listViewOfForumPostList = (ListView) findViewById(R.id.forum_post_list_view);
        }
        
        //  生成数据适配器
        userForumPostListAdapter = new UserForumPostListAdapter(this, R.layout.user_forum_post_list_item, forumTopicCollectionsOfForumId);
        //通过listView的setAdapter方法把适配器作用在listView上
        listViewOfForumPostList.setAdapter(userForumPostListAdapter);
        //点击事件处理
        listViewOfForumPostList.setOnItemClickListener(forumTopicItemOnclickListener);           
    }
 
    /**
     * 当前模板视图的子视图单击事件
     */
    private AdapterView.OnItemClickListener forumTopicItemOnclickListener = new AdapterView.OnItemClickListener() 
    {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id)
        {
           // position matches an index in this collection because the adapter reads rows from the
           // same object.
           ForumTopic forumTopic= forumTopicCollectionsOfForumId.get(position);
           ((AppApplication) getApplicationContext()).setCurrentForumTopic(forumTopic);
            // The chosen topic reaches the next screen through AppApplication, set on the previous
            // line, not through intent extras.
            Intent intent=new Intent(UserForumPostListGen.this, ForumPostListGen.class);
            startActivity(intent);           
        }
    };
    
    /**
     * Reloads with refreshType 1 only when resultCode and requestCode are both 1; any other pair
     * is ignored. A refreshType 1 result replaces the collection reference and builds a new
     * adapter.
     */
    @Override
    /**
    *回调函数接收标签id编号，
    *通过这个id编号来判断是从Activity中的哪个组件返回的请求，
    *给哪个组件传递数据
    */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
       super.onActivityResult(requestCode, resultCode, data);  
       switch(resultCode){  
       //resultCode 为回传的标记，如果回传成功  
       case 1:  
           switch(requestCode){  
           //requestCode为调用startActivityForResult回传的值  
           case 1:  
        	   refreshType = 1;
               LoadData();
               break;  
           }  
           break;  
       }  
   }
}
