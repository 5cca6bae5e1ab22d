/*
 * Builds and runs the HTTP requests for forum topics: listing a forum's topics, listing a user's
 * topics, listing topics by a user's posts, and creating a topic. A caller sets the site, user,
 * forum, topic and paging fields through the setters, then calls GetDataFromHttp, which stores the
 * operation type and cache flag and hands this Runnable to ThreadPoolUtils. run() then reads those
 * fields, posts to the site's default.php with device parameters attached, and reports back only
 * by sending messages to the Handler given at construction. List responses can be read from and
 * written to an ACache directory, keyed by getCacheFileName.
 */
package sense.support.v1.DataProvider.Forum;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.Tools.ACache;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

public class ForumTopicData extends BaseData implements Runnable{
	/**
	 * Cache directory shared by all operations; clearDirCache empties all of it, while
	 * clearCurrentFileCache removes only the entry named for one operation's current query.
	 */
	private static final String CacheDir="forum_data";
	/**
	 * Receives every result message, and is also passed to RunPost with each request.
	 */
	private Handler MyHandler=null;
	/**
	 * 操作类型
	 */
	private ForumTopicDataOperateType MyOperateType;
	/**
	 * 站点
	 */
	private Site Site;
	/**
	 * 用户信息
	 */
	private User User;
	/**
	 * 论坛
	 */
	private Forum Forum;
	/**
	 * 主题
	 */
	private ForumTopic ForumTopic;
	/**
	 * 页码
	 */
	private int PageIndex;
	/**
	 * 页大小
	 */
	private int PageSize;
	/**
	 * 排序
	 */
	private String Order;
	/**
	 * 构造函数
	 * @param handle  操作线程Handle
	 */
	public ForumTopicData(Handler handle)
	{
		this.MyHandler=handle;
	}
	/**
	 * 站点
	 */
	public void setSite(Site site)
	{
		this.Site=site;
	}
	/**
	 * 用户信息
	 */
	public void setUser(User user)
	{
		this.User=user;
	}
	/**
	 * 论坛信息（查询条件）
	 */
	public void setForum(Forum forum)
	{
		this.Forum=forum;
	}
	/**
	 * 论坛主题信息（新增时）
	 */
	public void setForumTopic(ForumTopic forumTopic)
	{
		this.ForumTopic=forumTopic;
	}
	/**
	 * 页码
	 */
	public void setPageIndex(int pageIndex)
	{
		this.PageIndex=pageIndex;
	}
	/**
	 * 页大小
	 */
	public void setPageSize(int pageSize)
	{
		this.PageSize=pageSize;
	}
	/**
	 * 排序
	 */
	public void setOrder(String order)
	{
		this.Order=order;
	}
	/**
	 * Dispatches on MyOperateType. Each branch returns without sending any message when its
	 * required site URL or id is missing or not positive, and a null result also sends nothing, so
	 * the handler must not count on always getting a reply. The three list branches differ only in
	 * the f= action, the id parameter and the cache name.
	 */
	@Override
	public void run()
	{
		Map<String, Object> params = new HashMap<String, Object>();
		// Device parameters go into every request; the branches below add credentials or topic
		// fields to this same map.
		DeviceInfoHelper.getInstance().attachForPublic(params);
		if (MyOperateType==ForumTopicDataOperateType.GetListOfForum) {
			if (Site.getSiteUrl() == null || Site.getSiteUrl().length() < 1) {
				return;
			}
			if (Forum.getForumId() <= 0) {
				return;
			}
			String url = Site.getSiteUrl() + "/default.php?client=android&mod=forum_topic&f=list_of_forum"
						+ "&forum_id=" + Forum.getForumId()
						+ "&p=" + PageIndex
						+ "&ps=" + PageSize
						+ "&order=" + Order;
			String result = null;
			try {
				// With caching on, a stored response under this query's cache name is used with no
				// network call. On a miss, the posted response is stored, so later identical
				// queries reuse it until clearCurrentFileCache or clearDirCache removes it.
				if (IsUseCache) {
					String cacheName =getCacheFileName(MyOperateType);
					ACache myACache = ACache.getInstance().get(CacheDir);
					result = myACache.getAsString(cacheName);
					if (result == null) {
						result = super.RunPost(url, MyHandler, params, false);
						myACache.put(cacheName,result);
						MyLog.e("url", url);
					}
				} else {
					result = super.RunPost(url, MyHandler, params, false);
					MyLog.e("url", url);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// FINISH_GET carries the parsed ForumTopicCollections in obj; if parsing throws,
			// ERROR_GET is sent with no payload instead.
			if (result != null) {
				try {
					ForumTopicCollections forumTopics = new ForumTopicCollections();
					forumTopics.ParseJson(result);
					Message message = MyHandler.obtainMessage();
					message.what = HttpClientStatus.FINISH_GET.ordinal();
					message.obj = forumTopics;
					MyHandler.sendMessage(message);
				} catch (Exception ex) {
					ex.printStackTrace();
					MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}
		}
		else if (MyOperateType==ForumTopicDataOperateType.GetListOfUser) {
			if (Site.getSiteUrl() == null || Site.getSiteUrl().length() < 1) {
				return;
			}
			// Only positive user ids are queried; the account and password, when present, travel
			// as POST parameters rather than in the URL.
			if (User.getUserId() <= 0) {
				return;
			}
			if (User.getUserAccount() != null) {
			    params.put("UserAccount", User.getUserAccount());
			}
			if (User.getUserPass() != null) {
			    params.put("UserPass", User.getUserPass());
			}
			String url = Site.getSiteUrl() + "/default.php?client=android&mod=forum_topic&f=list_of_user"
					+ "&user_id=" + User.getUserId()
						+ "&p=" + PageIndex
						+ "&ps=" + PageSize
						+ "&order=" + Order;
			String result = null;
			try {
				if (IsUseCache) {
					String cacheName =getCacheFileName(MyOperateType);
					ACache myACache = ACache.getInstance().get(CacheDir);
					result = myACache.getAsString(cacheName);
					if (result == null) {
						result = super.RunPost(url, MyHandler, params, false);
						myACache.put(cacheName,result);
						MyLog.e("url", url);
					}
				} else {
					result = super.RunPost(url, MyHandler, params, false);
					MyLog.e("url", url);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (result != null) {
				try {
					ForumTopicCollections forumTopics = new ForumTopicCollections();
					forumTopics.ParseJson(result);
					Message message = MyHandler.obtainMessage();
					message.what = HttpClientStatus.FINISH_GET.ordinal();
					message.obj = forumTopics;
					MyHandler.sendMessage(message);
				} catch (Exception ex) {
					ex.printStackTrace();
					MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}
		}
		else if (MyOperateType==ForumTopicDataOperateType.GetListOfUserByPost) {
			if (Site.getSiteUrl() == null || Site.getSiteUrl().length() < 1) {
				return;
			}
			if (User.getUserId() <= 0) {
				return;
			}
			if (User.getUserAccount() != null) {
			    params.put("UserAccount", User.getUserAccount());
			}
			if (User.getUserPass() != null) {
			    params.put("UserPass", User.getUserPass());
			}
			String url = Site.getSiteUrl() + "/default.php?client=android&mod=forum_topic&f=list_of_user_post_forum"
					+ "&user_id=" + User.getUserId()
						+ "&p=" + PageIndex
						+ "&ps=" + PageSize
						+ "&order=" + Order;
			String result = null;
			try {
				if (IsUseCache) {
					String cacheName =getCacheFileName(MyOperateType);
					ACache myACache = ACache.getInstance().get(CacheDir);
					result = myACache.getAsString(cacheName);
					if (result == null) {
						result = super.RunPost(url, MyHandler, params, false);
						myACache.put(cacheName,result);
						MyLog.e("url", url);
					}
				} else {
					result = super.RunPost(url, MyHandler, params, false);
					MyLog.e("url", url);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (result != null) {
				try {
					ForumTopicCollections forumTopics = new ForumTopicCollections();
					forumTopics.ParseJson(result);
					Message message = MyHandler.obtainMessage();
					message.what = HttpClientStatus.FINISH_GET.ordinal();
					message.obj = forumTopics;
					MyHandler.sendMessage(message);
				} catch (Exception ex) {
					ex.printStackTrace();
					MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}
		}
		else if (MyOperateType==ForumTopicDataOperateType.Create) {
			// Creation checks the site id and the topic, builds the URL from getSiteUrl, and sends
			// the topic's own SiteId, UserId and ForumId values.
			if (Site == null || Site.getSiteId() <= 0) {
			        return;
			}
			if (ForumTopic == null) {
			        return;
			}
			if (User.getUserAccount() != null) {
			    params.put("UserAccount", User.getUserAccount());
			}
			if (User.getUserPass() != null) {
			    params.put("UserPass", User.getUserPass());
			}
			params.put("SiteId", Integer.toString(ForumTopic.getSiteId()));
			params.put("UserId", Integer.toString(ForumTopic.getUserId()));
			params.put("ForumId", Integer.toString(ForumTopic.getForumId()));
			params.put("ForumTopicTitle", ForumTopic.getForumTopicTitle().toString());
			try {
				String url = Site.getSiteUrl() + "/default.php?client=android&mod=forum_topic&f=create";
			        MyLog.e("url", url);
				String result = super.RunPost(url, MyHandler, params, false);
				if (result != null) {
				    try {
				        // The message code is whatever ParseJsonForOne returns, and obj is the
				        // same ForumTopic instance that parsed the response. A parse failure is
				        // only printed and sends nothing.
				        int msgID=ForumTopic.ParseJsonForOne(result);
				        Message message = MyHandler.obtainMessage();
                        message.what = msgID;
                        message.obj = ForumTopic;
                        MyHandler.sendMessage(message);
				    } catch (Exception ex) {
				        ex.printStackTrace();
				    }
			    }    
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} 
		}
	}
	
	/**
	 * Shorthand that always skips the cache.
	 */
	public void GetDataFromHttp(ForumTopicDataOperateType operateType){
		this.GetDataFromHttp(operateType, false);
	}
	/*
	 * 获取操作必须的数据
	 */
	public void GetDataFromHttp(ForumTopicDataOperateType operateType, boolean isUseCache )
	{
		// run() reads both fields, so they are set before the Runnable is handed to
		// ThreadPoolUtils; the other inputs must already be set through the setters.
		this.MyOperateType=operateType;
		this.IsUseCache=isUseCache;
		ThreadPoolUtils.execute(this);
	}

	 /**
     * 获取缓存的名称
     */
	protected String getCacheFileName(ForumTopicDataOperateType operateType) {
		// Keys a cache entry by operation and query. For example, forum 5, page 1, size 20 and
		// order "time" give forumTopicGetListOfForum.cache_forumId=5_p=1_ps=20_order=time. The
		// user lists key on user id, page and size. Create and Null yield an empty string.
		String cacheName = "";
		if (operateType == ForumTopicDataOperateType.GetListOfForum) {
			cacheName = "forumTopicGetListOfForum.cache"+"_forumId="+Forum.getForumId()+"_p="+PageIndex+"_ps="+PageSize+"_order="+Order;
		} else if (operateType == ForumTopicDataOperateType.GetListOfUser) {
			cacheName = "forumTopicGetListOfUser.cache"
                                + "_userId=" + User.getUserId()
                                + "_p=" + PageIndex
                                + "_ps=" + PageSize;
		} else if (operateType == ForumTopicDataOperateType.GetListOfUserByPost) {
			cacheName = "forumTopicGetListOfUserByPost.cache"
                                + "_userId=" + User.getUserId()
                                + "_p=" + PageIndex
                                + "_ps=" + PageSize;
		}
		return cacheName;
	}

    /**
     * 清除目录中的所有的缓存文件
     */
    public void clearDirCache() {
        clearDirCache(CacheDir);
    }

	/**
     * 清除当前操作的缓存文件
     */
    public void clearCurrentFileCache(ForumTopicDataOperateType operateType) {
    	clearCacheByFileName(CacheDir, getCacheFileName(operateType));
    }
}
