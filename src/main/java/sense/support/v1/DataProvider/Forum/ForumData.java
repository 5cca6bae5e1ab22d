/*
 * Fetches one page of forums for a site and rank, optionally through a file cache, and posts the
 * parsed ForumCollections to the caller's Handler. The caller sets site, channel, forum, page and
 * order through the setters, then calls GetDataFromHttp. GetDataFromHttp stores the operation and
 * the cache flag and hands this object to ThreadPoolUtils.execute, and run reads those same
 * fields. run sends a request only for GetListByRank.
 */
package sense.support.v1.DataProvider.Forum;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Channel.Channel;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.ACache;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

/**
 * 论坛数据访问
 */
public class ForumData extends BaseData implements Runnable {

	/**
	 * Cache directory shared by every ForumData instance; clearDirCache empties all of it.
	 */
	private static final String CacheDir = "forum_data";

	/**
	 * 操作类型
	 */
	private ForumDataOperateType MyOperateType;

	/**
	 * 安卓主线程的Handler对象
	 */
	private Handler MyHandler = null;

	private Channel Channel;
	private Forum forum;
	private Site Site;
	private int PageIndex, PageSize;
	private String Order;

	public ForumData(Handler handler) {
		this.MyHandler = handler;
	}

	public void setSite(Site site) {
		Site = site;
	}

	public void setChannel(Channel channel) {
		Channel = channel;
	}

	public void setForum(Forum forum) {
		this.forum = forum;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

	public void setOrder(String order) {
		Order = order;
	}

	@Override
	public void run() {

		String url = "";

		HashMap<String, Object> publicParameters = new HashMap<String, Object>();
		DeviceInfoHelper.getInstance().attachForPublic(publicParameters);

		/*
		 * 读取列表数据
		 */
		if (MyOperateType == ForumDataOperateType.GetListByRank) {
			// Without a site URL or a positive channel id, run returns without sending any message
			// to the Handler.
			if (Site.getSiteUrl() == null) {
				return;
			}
			if (Channel.getChannelId() <= 0) {
				return;
			}

			// Rank comes from the forum set by setForum. With site id 3, rank 2, page 1, size 20
			// and order "new", the query is
			// ?client=android&mod=forum&f=list_by_rank&site_id=3&rank=2&p=1&ps=20&order=new.
			url = Site.getSiteUrl() + "/default.php";
			url += "?client=android&mod=forum&f=list_by_rank";
			url += "&site_id=" + Site.getSiteId();
			url += "&rank=" + forum.getForumRank();
			url += "&p=" + PageIndex;
			url += "&ps=" + PageSize;
			url += "&order=" + Order;

			String result = null;
			try {
				if (IsUseCache) {

					// When getAsString yields a string, no request is made and the URL is not
					// logged. On a miss, the fresh response is stored under the key. The key omits
					// order and channel, so requests that differ only in those read one entry.
					String key = getCacheFileName(MyOperateType);
					ACache cache = ACache.getInstance().get(CacheDir);
					result = cache.getAsString(key);
					if (result == null) {
						result = super.RunPost(url, MyHandler,
								publicParameters, false);
						cache.put(key, result);
						MyLog.e("url", url);
					}

				} else {
					result = super.RunPost(url, MyHandler, publicParameters,
							false);
					MyLog.e("url", url);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// A null result sends no message, including after an UnsupportedEncodingException.
			// JSON errors are caught inside ForumCollections and still arrive as FINISH_GET, while
			// any other exception becomes ERROR_GET.
			if (result != null) {

				try {

					ForumCollections data = new ForumCollections();
					data.ParseJson(result);

					Message msg = MyHandler.obtainMessage();
					msg.what = HttpClientStatus.FINISH_GET.ordinal();
					msg.obj = data;
					MyHandler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();

					MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET
							.ordinal());
				}
			}
		}

	}

	/**
	 * 多线程 获取网络数据
	 * 
	 * @param operateType
	 *            数据操作类型
	 */
	public void GetDataFromHttp(ForumDataOperateType operateType) {
		this.GetDataFromHttp(operateType, false);
	}

	/**
	 * 多线程 获取网络数据
	 * 
	 * @param operateType
	 *            数据操作类型
	 * @param useCache
	 *            是否使用缓存
	 */
	public void GetDataFromHttp(ForumDataOperateType operateType,
			boolean useCache) {
		MyOperateType = operateType;
		IsUseCache = useCache;
		ThreadPoolUtils.execute(this);
	}

	/**
	 * 根据操作类型获取缓存文件名字
	 * 
	 * @param operateType
	 * @return 缓存文件名，其他操作类型返回空串
	 */
	protected String getCacheFileName(ForumDataOperateType operateType) {
		String result = "";
		switch (operateType) {
		case GetListByRank: {
			// Site id 3, rank 2, page 1 and size 20 give
			// forumGetListByRank.cache_siteId=3_rank=2_p=1_ps=20. The Null type keeps the empty
			// string.
			result = "forumGetListByRank.cache" + "_siteId=" + Site.getSiteId()
					+ "_rank=" + forum.getForumRank() + "_p=" + PageIndex
					+ "_ps=" + PageSize;
		}
			break;
		}
		return result;
	}

	/**
	 * 
	 * 清除文件夹
	 * 
	 */
	public void clearDirCache() {
		super.clearDirCache(CacheDir);
	}

	/**
	 * 清除当前操作缓存文件
	 * 
	 * @param operateType
	 */
	public void clearCurrentFileCache(ForumDataOperateType operateType) {
		// Site, forum, page index and page size must match the fetch's values, or another file
		// name is targeted.
		super.clearCacheByFileName(CacheDir, getCacheFileName(operateType));
	}
}
