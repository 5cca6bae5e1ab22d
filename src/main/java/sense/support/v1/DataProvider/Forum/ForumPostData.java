/*
 * Fetches lists of forum posts and creates forum posts through a site's default.php endpoint, on a
 * pool thread, and reports results to the Handler given to the constructor. Callers fill Site,
 * User, ForumTopic, ForumPost, the image pairs, paging and order through the setters, then call
 * GetDataFromHttp, which stores the operation type and cache flag and queues run. run picks one
 * branch by operation type and builds the URL and POST parameters. The list branches can read and
 * write a file cache under forum_data, keyed by getCacheFileName. Each branch then posts a Message
 * whose what and obj depend on the branch.
 */
package sense.support.v1.DataProvider.Forum;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.Tools.ACache;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

/**
 * Each instance keeps its request inputs in plain fields that run reads later on another thread,
 * so a setter called after GetDataFromHttp can change what that pending run sends.
 */
public class ForumPostData extends BaseData implements Runnable {
	private Site Site;
	private User User;
	private ForumTopic ForumTopic;
	private ForumPost ForumPost;
	private List<List> PicImgArrayList;
	/**
	 * Sent as p and ps in both list URLs and part of both list cache keys; both stay 0 if never
	 * set.
	 */
	private int PageIndex, PageSize;
	private String Order;
	/**
	 * Receives every message run sends and is dereferenced there without a check, so the instance
	 * needs a real Handler before any request.
	 */
	private Handler MyHandler = null;
	
	private ForumPostDataOperateType MyOperateType;
	
	// 缓存部分
	private final static String CacheDir = "forum_data";
	
	public ForumPostData(Handler handler) {
		this.MyHandler = handler;
	}
	
	public void setSite(Site site) {
		this.Site = site;
	}
	
	public void setUser(User user) {
		this.User = user;
	}
	
	public void setForumTopic(ForumTopic forumTopic) {
		this.ForumTopic = forumTopic;
	}
	
	public void setForumPost(ForumPost forumPost) {
		this.ForumPost = forumPost;
	}
	
	public void setPicImgArrayList(List<List> picImgArrayList) {
		this.PicImgArrayList = picImgArrayList;
	}
	
	public void setPageIndex(int pageIndex) {
		this.PageIndex = pageIndex;
	}
	
	public void setPageSize(int pageSize) {
		this.PageSize = pageSize;
	}
	
	public void setOrder(String order) {	
		this.Order = order;
	}

	@Override
	public void run() {
		// Stays null if RunPost throws UnsupportedEncodingException, and then the list branches
		// send no message at all.
		String strResult = null;
		Map<String, Object> param = new HashMap<String, Object>();
		// Device details go into param before the branch is chosen, so every operation's POST
		// carries them next to any branch-specific keys.
		DeviceInfoHelper.getInstance().attachForPublic(param);
		
		if (this.MyOperateType == ForumPostDataOperateType.GetListOfForumTopic) {
			// 判断条件是否正确，这里采用卫语句模式，将抛出异常前的所有判断条件都在这里判断 
			if (this.Site.getSiteUrl() == null) return;
			// A failed guard returns silently, so the Handler gets neither FINISH_GET nor
			// ERROR_GET; a topic id of 0 or less stops here.
			if (this.ForumTopic.getForumTopicId() <= 0) return;

			String fullUrl = this.Site.getSiteUrl() + "/default.php?client=android&mod=forum_post&f=list_of_forum_topic&forum_topic_id=" + this.ForumTopic.getForumTopicId() + "&p=" + this.PageIndex + "&ps=" + this.PageSize + "&order=" + this.Order;
			try {
				if (IsUseCache) { 
					// On a cache hit the stored string is used with no request and no URL log. On
					// a miss the response is fetched and written under the same key, and it is
					// served again until clearCurrentFileCache or clearDirCache removes it.
					String cacheKey = this.getCacheFileName(MyOperateType); 
					ACache fileCache = ACache.getInstance().get(CacheDir); 
					strResult = fileCache.getAsString(cacheKey);
					if (strResult == null) {
						strResult = super.RunPost(fullUrl, this.MyHandler, param, false);
						fileCache.put(cacheKey, strResult);
						MyLog.e("url", fullUrl);
					} 
				} else {
					strResult = super.RunPost(fullUrl, this.MyHandler, param, false);
					MyLog.e("url", fullUrl);
				}
			} catch (UnsupportedEncodingException ex) {
				ex.printStackTrace();
			}
			// Only a non-null response is parsed; a parse exception becomes an ERROR_GET message,
			// while success sends FINISH_GET with the filled ForumPostCollections as obj.
			if (strResult != null) {
				try {
					ForumPostCollections forumPostCollections = new ForumPostCollections();
					forumPostCollections.ParseJson(strResult);

					Message msg = this.MyHandler.obtainMessage();
					msg.what = HttpClientStatus.FINISH_GET.ordinal();
					msg.obj = forumPostCollections;
					this.MyHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}
		} else if (this.MyOperateType == ForumPostDataOperateType.GetListOfUser) {
			// 判断条件是否正确，这里采用卫语句模式，将抛出异常前的所有判断条件都在这里判断 
			if (this.Site.getSiteUrl() == null) return;
			// The user branch needs a positive user id; its URL and cache key both use it.
			if (this.User.getUserId() <= 0) return;

			// Account and password go into the POST body only when present, beside the device
			// fields already in param.
			if (this.User.getUserAccount() != null) {
				param.put("UserAccount", this.User.getUserAccount());
			}
			if (this.User.getUserPass() != null) {
				param.put("UserPass", this.User.getUserPass());
			}

			String fullUrl = this.Site.getSiteUrl() + "/default.php?client=android&mod=forum_post&f=list_of_user&user_id=" + this.User.getUserId() + "&p=" + this.PageIndex + "&ps=" + this.PageSize + "&order=" + this.Order;
			String logUrl = fullUrl;
			try {
				if (IsUseCache) { 
					// Same read-through cache as the topic branch, keyed by user id, page index
					// and page size instead of topic id.
					String cacheKey = this.getCacheFileName(MyOperateType); 
					ACache fileCache = ACache.getInstance().get(CacheDir); 
					strResult = fileCache.getAsString(cacheKey);
					if (strResult == null) {
						strResult = super.RunPost(fullUrl, this.MyHandler, param, false);
						fileCache.put(cacheKey, strResult);
						MyLog.e("url", logUrl);
					} 
				} else {
					strResult = super.RunPost(fullUrl, this.MyHandler, param, false);
					MyLog.e("url", logUrl);
				}
			} catch (UnsupportedEncodingException ex) {
				ex.printStackTrace();
			}
			if (strResult != null) {
				try {
					ForumPostCollections forumPostCollections = new ForumPostCollections();
					forumPostCollections.ParseJson(strResult);

					Message msg = this.MyHandler.obtainMessage();
					msg.what = HttpClientStatus.FINISH_GET.ordinal();
					msg.obj = forumPostCollections;
					this.MyHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}
		} else if (this.MyOperateType == ForumPostDataOperateType.Create) {
			// 判断条件是否正确，这里采用卫语句模式，将抛出异常前的所有判断条件都在这里判断 
			if (this.Site == null || this.Site.getSiteUrl().length() < 1) return;
			// Creation needs a Site with a non-empty URL and a ForumPost; it does not check the
			// user id.
			if (this.ForumPost == null) return;

			if (this.User.getUserAccount() != null) {
				param.put("UserAccount", this.User.getUserAccount());
			}
			if (this.User.getUserPass() != null) {
				param.put("UserPass", this.User.getUserPass());
			}
			// Ids are sent as decimal strings taken from the ForumPost, not from the Site or User
			// objects.
			param.put("SiteId", Integer.toString(this.ForumPost.getSiteId()));
			param.put("UserId", Integer.toString(this.ForumPost.getUserId()));
			param.put("ForumId", Integer.toString(this.ForumPost.getForumId()));
			param.put("ForumTopicId", Integer.toString(this.ForumPost.getForumTopicId()));
			param.put("ForumPostTitle", this.ForumPost.getForumPostTitle().toString());
			param.put("ForumPostContent", this.ForumPost.getForumPostContent().toString());
			
			// Each inner list gives a key at index 0 and a value at index 1, both via toString;
			// the pair a and b adds a=b, and a repeated key overwrites the earlier entry in the
			// map.
			if (this.PicImgArrayList != null && this.PicImgArrayList.size() > 0) {
				for (int i = 0; i < this.PicImgArrayList.size(); i ++) {
					param.put(this.PicImgArrayList.get(i).get(0).toString(), this.PicImgArrayList.get(i).get(1).toString());
				}
			}

			try {
				// Creation bypasses the cache entirely and always sends a request.
				String fullUrl = this.Site.getSiteUrl() + "/default.php?client=android&mod=forum_post&f=create";
				MyLog.e("url", fullUrl);
				strResult = super.RunPost(fullUrl, this.MyHandler, param, true);
				if (strResult != null) {
					try {
						// msg.what is the result code returned by ParseJsonForOne, not a
						// HttpClientStatus ordinal, and obj is the same ForumPost instance that
						// was sent; a parse exception is printed and no message is sent.
						int resultCode = this.ForumPost.ParseJsonForOne(strResult);
						Message msg = MyHandler.obtainMessage();
						msg.what = resultCode;
						msg.obj = this.ForumPost;
						MyHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (UnsupportedEncodingException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	public void GetDataFromHttp(ForumPostDataOperateType forumPostDataOperateType) {
		this.GetDataFromHttp(forumPostDataOperateType, false); 
	}
	
	/**
	 * Returns at once; the request runs later on the pool, with this type and cache flag.
	 */
	public void GetDataFromHttp(ForumPostDataOperateType forumPostDataOperateType, boolean isUseCache) {
		this.MyOperateType = forumPostDataOperateType;
		this.IsUseCache = isUseCache;
		ThreadPoolUtils.execute(this);
	}
	
	protected String getCacheFileName(ForumPostDataOperateType forumPostDataOperateType) {
		String cacheFileName = "";
		if (forumPostDataOperateType == ForumPostDataOperateType.GetListOfForumTopic) {
			// Topic 12, page 1, size 20 gives
			// forumPostGetListOfForumTopic.cache_forumTopicId=12_p=1_ps=20.
			cacheFileName = "forumPostGetListOfForumTopic.cache_forumTopicId=" + this.ForumTopic.getForumTopicId() + "_p=" + this.PageIndex + "_ps=" + this.PageSize;	
		} else if (forumPostDataOperateType == ForumPostDataOperateType.GetListOfUser) {
			cacheFileName = "forumPostGetListOfUser.cache_userId=" + this.User.getUserId() + "_p=" + this.PageIndex + "_ps=" + this.PageSize;
		}
		return cacheFileName;
	}
	
	/**
	 * Empties the whole forum_data cache directory, covering both list kinds.
	 */
	public void clearDirCache() { 
		this.clearDirCache(CacheDir); 
	} 
	  
	/**
	 * The key is rebuilt from the current field values, so they must match those of the cached
	 * request for the right file to be removed.
	 */
	public void clearCurrentFileCache(ForumPostDataOperateType forumPostDataOperateType) {
		this.clearCacheByFileName(CacheDir, this.getCacheFileName(forumPostDataOperateType));
	}
}
