/*
 * Loads activity data from the site's default.php endpoint on a pool thread and passes the parsed
 * result back through a Handler. The caller first sets Site, Channel, User, ActivityId and paging
 * with the setters, then calls GetDataFromHttp, which stores the operation type and cache flag and
 * queues this object on ThreadPoolUtils. run() picks a branch by MyOperateType, builds the URL,
 * and optionally reads or fills an ACache entry under the "activity_data" directory, named by
 * getCacheFileName from the same parameters. A successful parse sends FINISH_GET with an
 * ActivityCollections or Activity in msg.obj, and a parse failure sends ERROR_GET. A missing site
 * URL, an id of zero or less, or a null response ends the run with no message at all.
 */
package sense.support.v1.DataProvider.Activity;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Channel.Channel;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.Tools.ACache;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

//  活动数据类，按ActivityDataOperateType执行不同的操作
public class ActivityData extends BaseData implements Runnable {
	
	// 缓存名称
	private static final String CacheDir = "activity_data";
	
	/**  根据不同的操作，反馈执行结果给响应方  */
	private Handler MyHandler = null;
	
	/**  该用户、用户账号密码，跟权限相关  */
	private Site Site;
	private User User;
	
	/**
	 * 获取活动列表->频道相关
	 */
	private sense.support.v1.DataProvider.Channel.Channel Channel ;
	/**
	 * Sent as time_state and folded into the GetList cache name; left at its empty default, the
	 * URL carries "time_state=" with no value.
	 */
	private String TimeState = "";
	
	/**
	 * 获取单个活动
	 */
	private int ActivityId;
	
	
	/**
	 * 分页相关
	 */
	private int PageIndex = 1;
	/**
	 * Page 1 and 12 items per page unless set; both list URLs and both list cache names use these
	 * values.
	 */
	private int PageSize = 12;
	
	/**
	 * 数据操作类型
	 */
	private ActivityDataOperateType MyOperateType;
	
	/**
	 *  构造函数
	 */
	public ActivityData(Handler handler)
	{
		MyHandler = handler;
	}

	/**
	 *  setter
	 */
	public void setSite(Site site)  {  Site = site;  }
	public void setUser(User user) {  User = user;  }
	public void setChannel(Channel channel)  {  Channel = channel;  }
	public void setActivityId(int activityId)  {  ActivityId = activityId;  }
	public void setTimeState(String timeState)  {  TimeState = timeState;  }
	public void setPageIndex(int pageIndex)  {  PageIndex = pageIndex;  }
	public void setPageSize(int pageSize)  {  PageSize = pageSize;  }
		
	
	/**
	 * run the network operate
	 */
	@Override
	public void run() {
		HashMap<String, Object> postMessage = new HashMap<String, Object>();
		
		// Device fields go into the post body of every request, before the branch is chosen.
		DeviceInfoHelper.getInstance().attachForPublic(postMessage);
		
		// 获取活动列表->频道相关
		if (MyOperateType == ActivityDataOperateType.GetList)
		{
			// Site and Channel must be set before GetDataFromHttp; a null site URL or a channel id
			// of 0 or less returns with no message to the handler.
			if (Site.getSiteUrl() == null) {
				return;
			}

			if (Channel.getChannelId() <= 0) {
				return;
			}

			String result = null;
			String url = "";
			try {
				url = Site.getSiteUrl()
						+ "/default.php?client=android&mod=activity&f=list_of_channel&channel_id="
						+ Channel.getChannelId() + "&time_state="+ TimeState +"&p=" + PageIndex
						+ "&ps=" + PageSize;

				// With caching on, a stored response is returned without a network call; on a miss
				// the response is fetched and stored, so the same channel, time state, page and
				// size reuse one entry until it is cleared.
				if (IsUseCache) {
					String cacheFileName = getCacheFileName(MyOperateType);

					ACache mCache = ACache.getInstance();
					mCache = mCache.get(CacheDir);

					result = mCache.getAsString(cacheFileName);

					if (result == null) {
						result = super.RunPost(url, MyHandler, postMessage, false);
						mCache.put(cacheFileName, result);
						MyLog.e("url", url);
					}
				} else {
					result = super.RunPost(url, MyHandler, postMessage, false);
					MyLog.e("url", url);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// A null result, for example after the encoding exception above, ends the run
			// silently, so the handler must not rely on always getting a reply.
			if (result == null) {
				return;
			}

			try {
				// 将JSON格式数据转成ArrayList
				ActivityCollections products = new ActivityCollections();
				products.ParseJson(result);

				// The handler tells replies apart by msg.what, the FINISH_GET ordinal, and takes
				// the parsed collection from msg.obj.
				Message msg = MyHandler.obtainMessage();
				msg.what = HttpClientStatus.FINISH_GET.ordinal();
				msg.obj = products;
				MyHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				// 获取活动列表出错
				MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
			}
		}
		else if (MyOperateType == ActivityDataOperateType.GetListOfUser) // 获取用户参与的活动列表
		{
			if (Site.getSiteUrl() == null) {
				return;
			}

			if (User.getUserId() <= 0) {
				return;
			}

			String result = null;
			String url = "";

			url = Site.getSiteUrl()
					+ "/default.php?client=android&mod=activity&f=list_of_user&user_id="
					+ User.getUserId()
					+ "&p=" + PageIndex
					+ "&ps=" + PageSize;

			// Account and password go only into the post body; the cache name for this branch uses
			// the user id alone, not the credentials.
			postMessage.put("UserAccount", User.getUserAccount());
			postMessage.put("UserPass", User.getUserPass());

			try {
				
				if (IsUseCache) {
					String cacheFileName = getCacheFileName(MyOperateType);

					ACache mCache = ACache.getInstance();
					mCache = mCache.get(CacheDir);

					result = mCache.getAsString(cacheFileName);

					if (result == null) {
						result = super.RunPost(url, MyHandler, postMessage, false);
						mCache.put(cacheFileName, result);
						MyLog.e("url", url);
					}
				} else {
					result = super.RunPost(url, MyHandler, postMessage, false);
					MyLog.e("url", url);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			

			if (result == null) {
				return;
			}

			try {
				// 将JSON格式数据转成ActivityCollections
				ActivityCollections products = new ActivityCollections();
				products.ParseJson(result);

				Message msg = MyHandler.obtainMessage();
				msg.what = HttpClientStatus.FINISH_GET.ordinal();
				msg.obj = products;
				MyHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				// 获取活动列表出错
				MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
			}
		}
		else if (MyOperateType == ActivityDataOperateType.GetOne ){ // get one activity 
			if (Site.getSiteUrl() == null) {
				return;
			}

			if (ActivityId <= 0) {
				return;
			}

			String result = null;
			String url = "";

			// A single activity needs no paging, so only activity_id is sent and only that id
			// names its cache entry.
			url = Site.getSiteUrl() + "/default.php?client=android&mod=activity&f=get_one&activity_id=" + ActivityId;

			try{
				
				if (IsUseCache) {
					String cacheFileName = getCacheFileName(MyOperateType);

					ACache mCache = ACache.getInstance();
					mCache = mCache.get(CacheDir);

					result = mCache.getAsString(cacheFileName);

					if (result == null) {
						result = super.RunPost(url, MyHandler, postMessage, false);
						mCache.put(cacheFileName, result);
						MyLog.e("url", url);
					}
				} else {
					result = super.RunPost(url, MyHandler, postMessage, false);
					MyLog.e("url", url);
				}
								
			}
			catch (UnsupportedEncodingException ex)
			{
				ex.printStackTrace();
			}
			

			if (result == null) {
				return;
			}

			try {
				// 将JSON格式数据转成Activity
				JSONObject jsonObj = new JSONObject(result);
				JSONObject activityJson = jsonObj.getJSONObject("activity");
				
				Activity activity = new Activity();
				activity.ParseJson(activityJson);

				Message msg = MyHandler.obtainMessage();
				msg.what = HttpClientStatus.FINISH_GET.ordinal();
				msg.obj = activity;
				MyHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				// 获取活动出错
				MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
			}
		}
	}
	
	/**
	 * 获取活动数据
	 * @param operateType:  操作类型，为了统一管理，将获取活动列表和获取用户最近的参与活动列表组合到一起。
	 */
	public void GetDataFromHttp(ActivityDataOperateType operateType)
	{
		GetDataFromHttp(operateType, false);
	}
	
	/**
	 * run() reads MyOperateType, IsUseCache and all the setter fields later, on the pool thread,
	 * so every setter has to be called before this method; changing them before the task starts
	 * changes the request.
	 */
	public void GetDataFromHttp(ActivityDataOperateType operateType, boolean isUseCache)
	{
		MyOperateType = operateType;
		IsUseCache = isUseCache;
		
		ThreadPoolUtils.execute(this);
	}
	
	/**
	 * 生成缓存 文件名
	 * @param operateType
	 * @return
	 */
	protected String getCacheFileName(ActivityDataOperateType operateType)
	{
		// Any type without a branch, such as Null, gets an empty name.
		String result = "";
		
		if (operateType == ActivityDataOperateType.GetList)
		{
			// Example: channel 5, empty time state, page 1, size 12 give
			// "activityGetListByChannel.cache_channelId=5_timeState=_p=1_ps=12".
			result = "activityGetListByChannel.cache_" 
				    + "channelId=" + Channel.getChannelId()
				    + "_timeState=" + TimeState
					+ "_p=" + PageIndex
					+ "_ps=" + PageSize;
		}
		else if (operateType == ActivityDataOperateType.GetListOfUser)
		{
			result = "activityGetListOfUser.cache_" 
				    + "userId=" + User.getUserId()
					+ "_p=" + PageIndex
					+ "_ps=" + PageSize;
		}
		else if (operateType == ActivityDataOperateType.GetOne)
		{
			result = "activityGetOne.cache_" 
				    + "activityId=" + ActivityId;
		}
		
		return result;
	}
	
	/**
	 * 清空缓存 -- 目录
	 */
	public void clearDirCache(){
		// Drops every entry this class stored under its cache directory, for all channels, users
		// and activities.
		this.clearDirCache(CacheDir);
	}
	
	/**
	 * 清空当前缓存 -- 文件名
	 * @param currentOperateType: 当前操作
	 */
	public void clearCurrentFileCache(ActivityDataOperateType currentOperateType){
		// The name is rebuilt from the current field values, so the setters must still hold the
		// values used for the fetch, or a different entry is cleared.
		this.clearCacheByFileName(CacheDir, this.getCacheFileName(currentOperateType));
	}
}
