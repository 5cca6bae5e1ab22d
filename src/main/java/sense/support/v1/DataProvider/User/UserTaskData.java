/*
 * Fetches user tasks from a site's server on a pool thread and hands the parsed result to the
 * caller's Handler. The caller sets the site, paging, platform type, task id and user through the
 * setters, then calls GetDataFromHttp, which records the operation and cache flag and queues this
 * object. run then goes to GetList or GetOne. Each of these builds a query URL from those fields
 * and either posts it or reads a cached copy keyed by getCacheFileName. It then parses the JSON
 * and sends FINISH_GET with the result, or ERROR_GET when parsing throws.
 */
package sense.support.v1.DataProvider.User;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.ACache;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

public class UserTaskData extends BaseData implements Runnable {
	// 所依赖的站点
	private Site Site;
	// 操作类型：GetList：GetOne 
	private UserTaskOperateType MyOperateType;
	private Handler MyHandler = null;
	/**
	 * One cache directory holds both list and single-task entries; getCacheFileName keeps their
	 * keys apart.
	 */
	private static final String CacheDir = "user_task_data";
	// 当前页
	private int PageIndex;
	// 页大小
	private int PageSize;
    // 用户
	private User user;
	// 用户任务编号
	private int userTaskId;
	// 选择用户任务平台类型
	private UserTaskPlatformTypeEnum selectUserTaskPlatformType;

	public UserTaskData(Handler dataHandler) {
		this.MyHandler = dataHandler;
	}

	@Override
	public void run() {
		// Only the two fetch types do work; Null or an unset type ends the task without sending
		// any message.
		if (this.MyOperateType == UserTaskOperateType.GetList) {
			GetList();
		} else if (this.MyOperateType == UserTaskOperateType.GetOne) {
			GetOne();
		}
	}

	private void GetList() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		DeviceInfoHelper.getInstance().attachForPublic(param);
		if (this.MyOperateType == UserTaskOperateType.GetList) {
			// Without a site URL there is nothing to request, so the task returns without
			// notifying the handler.
			if (Site.getSiteUrl() == null) {
				return;
			}
			String urlFinal   = "";
			String jsonResult = null;
			try {
				// With site 3, page 1, size 10 and WEI_XIN the query ends
				// site_id=3&p=1&ps=10&user_task_platform_type=1; selectUserTaskPlatformType must
				// be set, or value() throws.
				StringBuilder result = new StringBuilder(Site.getSiteUrl())
			        .append("/default.php?client=ios&mod=user_task&f=get_list&site_id=")
				    .append(Site.getSiteId())
				    .append("&p=")
				    .append(this.PageIndex)
				    .append("&ps=")
				    .append(this.PageSize)
				    .append("&user_task_platform_type=")
				    .append(this.selectUserTaskPlatformType.value());
				urlFinal = result.toString();
				// IsUseCache comes from BaseData and is set by GetDataFromHttp just before the
				// task is queued.
				if(!IsUseCache) {
					jsonResult = super.RunPost(urlFinal, this.MyHandler, param, false);
					MyLog.e("url", urlFinal);
				} else {
				    // 先读缓存，缓存没有再请求并写入缓存
					String cacheFile = this.getCacheFileName(this.MyOperateType);
					ACache aCache = ACache.getInstance().get(UserTaskData.CacheDir);
					String aCacheAsString = aCache.getAsString(cacheFile);
					// On a miss the request is posted and its response is stored under the same
					// key, so a later call with the same site, page, size and platform reads the
					// stored text instead.
					if(aCacheAsString == null) {
						jsonResult = super.RunPost(urlFinal, this.MyHandler, param, false);
						aCache.put(cacheFile, jsonResult);
						MyLog.e("url", urlFinal);
					} else {
						jsonResult = aCacheAsString ;
						MyLog.e("url", urlFinal);
						MyLog.e("urlccc", jsonResult);
					}
				}
			} catch (UnsupportedEncodingException e) {
				// After this exception jsonResult is still null, so parsing is skipped and no
				// message is sent.
				e.printStackTrace();
			}
			if (jsonResult != null) {
				try {
					UserTaskCollection rds = new UserTaskCollection();
					rds.ParseJson(jsonResult);
					// obtainMessage takes a Message bound to this handler, which delivers it on
					// its own thread rather than this pool thread.
					Message msg = this.MyHandler.obtainMessage();
					msg.what = HttpClientStatus.FINISH_GET.ordinal();
					msg.obj = rds;
					this.MyHandler.sendMessage(msg);
				} catch (Exception ex) {
					ex.printStackTrace();
					this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}
		}
	}
	/**
	 * 获取一个用户任务
	 */
	private void GetOne() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		DeviceInfoHelper.getInstance().attachForPublic(param);
		if (this.MyOperateType == UserTaskOperateType.GetOne) {
			if (Site.getSiteUrl() == null) {
				return;
			}
			String urlFinal   = "";
			String jsonResult = null;
			try {
				// The query carries the task id, site id and the user's account and password; user
				// must be set first, or this throws.
				StringBuilder result = new StringBuilder(Site.getSiteUrl())
			        .append("/default.php?client=android&mod=user_task&f=get_one&user_task_id=")
			        .append(this.userTaskId)
				    .append("&site_id=")
				    .append(Site.getSiteId())
				    .append("&user_account=")
				    .append(user.getUserAccount())
				    .append("&user_pass=")
				    .append(user.getUserPass());
				urlFinal = result.toString();
				// 日志中不输出密码
				String urlForLog = urlFinal.substring(0, urlFinal.indexOf("&user_pass=")) + "&user_pass=***";
				// urlForLog keeps the text up to &user_pass= and masks the rest, while the
				// unmasked urlFinal is what gets posted.
				if(!IsUseCache) {
					jsonResult = super.RunPost(urlFinal, this.MyHandler, param, false);
					MyLog.e("url", urlForLog);
				} else {
					// The key includes the task id and user account, so each user and task gets
					// its own entry; the password is not part of it.
					String cacheFile = this.getCacheFileName(this.MyOperateType);
					ACache aCache = ACache.getInstance().get(UserTaskData.CacheDir);
					String aCacheAsString = aCache.getAsString(cacheFile);
					if(aCacheAsString == null) {
						jsonResult = super.RunPost(urlFinal, this.MyHandler, param, false);
						aCache.put(cacheFile, jsonResult);
						MyLog.e("url", urlForLog);
					} else {
						jsonResult = aCacheAsString ;
						MyLog.e("url", urlForLog);
						MyLog.e("urlccc", jsonResult);
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (jsonResult != null) {
				try {
					UserTask userTaskResult = new UserTask();
					userTaskResult.ParseJsonForOne(jsonResult);
					Message msg = this.MyHandler.obtainMessage();
					msg.what = HttpClientStatus.FINISH_GET.ordinal();
					msg.obj = userTaskResult;
					this.MyHandler.sendMessage(msg);
				} catch (Exception ex) {
					ex.printStackTrace();
					this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}
		}
	}
	/**
	 * Defaults to a fetch with the cache turned off.
	 */
	public void GetDataFromHttp(UserTaskOperateType type) {
		// 在线程池中执行改任务
		this.GetDataFromHttp(type, false);
	}
	// 封装一下这边的数据
	public void GetDataFromHttp(UserTaskOperateType type, boolean isUseCache){
		// run reads these fields and the ones set through the setters on the pool thread, so all
		// of them must be set before this call.
		this.MyOperateType = type;
		this.IsUseCache = isUseCache ;
		ThreadPoolUtils.execute(this);
	}
	// 获取File文件名称
	protected String getCacheFileName(UserTaskOperateType type){
		// GetList with site 3, page 2, size 10 and WEI_BO gives
		// user_task_list.cache_site_id=3_p=2_ps=10_pt=2; GetOne with site 3, task 7 and account a
		// gives user_task_one.cache_site_id=3_id=7_ua=a; any other type gives an empty name.
		String detailCacheFileLName = "";
		if(type == UserTaskOperateType.GetList) {
			detailCacheFileLName  = "user_task_list";
		    detailCacheFileLName += ".cache_site_id=" + this.Site.getSiteId();
		    detailCacheFileLName += "_p=" + this.PageIndex;
		    detailCacheFileLName += "_ps=" + this.PageSize;
		    detailCacheFileLName += "_pt=" + this.selectUserTaskPlatformType.value();
		} else if(type == UserTaskOperateType.GetOne) {
			detailCacheFileLName  = "user_task_one";
			detailCacheFileLName += ".cache_site_id=" + this.Site.getSiteId();
			detailCacheFileLName += "_id=" + this.userTaskId;
			detailCacheFileLName += "_ua=" + this.user.getUserAccount();
		}
        return detailCacheFileLName ;
	}

	public Site getSite() {
		return Site;
	}
	public void setSite(Site site) {
		Site = site;
	}
	public int getPageIndex() {
		return PageIndex;
	}
	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}
	public int getPageSize() {
		return PageSize;
	}
	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public int getUserTaskId() {
		return userTaskId;
	}
	public void setUserTaskId(int userTaskId) {
		this.userTaskId = userTaskId;
	}
	public UserTaskPlatformTypeEnum getSelectUserTaskPlatformType() {
		return selectUserTaskPlatformType;
	}
	public void setSelectUserTaskPlatformType(
			UserTaskPlatformTypeEnum selectUserTaskPlatformType) {
		this.selectUserTaskPlatformType = selectUserTaskPlatformType;
	}
}
