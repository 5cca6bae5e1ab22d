/*
 * Fetches channel lists from a site's server on a pool thread and hands the parsed result to the
 * caller's Handler. Callers fill the request fields through the setters, then call
 * GetDataFromHttp, which records the operation type and cache flag and submits this object to
 * ThreadPoolUtils. run later reads those same fields on the worker thread. It picks a URL per
 * operation type and can read or fill a string cache under the "channel_data" directory, keyed by
 * getCacheFileName. It then parses the response into a collection and posts FINISH_GET, or posts
 * ERROR_GET when parsing throws.
 */
package sense.support.v1.DataProvider.Channel;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.ACache;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

/**
 * Channel分类对象
 *
 */
public class ChannelData extends BaseData implements Runnable {
    /**
     * Cache directory for every operation of this class; ChannelManageData uses the same directory
     * name.
     */
    private static final String CacheDir = "channel_data";
	/* 任务必要变量 */
	private Handler MyHandler = null;
    /**
     * Set only by GetDataFromHttp; for Null, or any type without a branch in run, run sends no
     * request and no message.
     */
    private ChannelDataOperateType MyOperateType;
	/* 参数 */
	private Site Site;
	private int Top;
    private String Order;
	private int PageIndex;
	private int PageSize;
	private int ParentId;
	/**
	 * Used only by GetListAndDocumentListByChannelIds, in both the request URL and the cache file
	 * name.
	 */
	private String ChannelIds;
	public void setSite(Site site) {
		this.Site = site;
	}
	public void setTop(int top) {
		this.Top = top;
	}
    public void setOrder(String order) {
        this.Order = order;
    }
	public void setPageIndex(int pageIndex) {
		this.PageIndex = pageIndex;
	}
	public void setPageSize(int pageSize) {
		this.PageSize = pageSize;
	}
	public void setParentId(int parentId) {
		this.ParentId = parentId;
	}
	public int getParentId() {
		return this.ParentId;
	}
	public void setChannelIds(String channelIds) {
		this.ChannelIds = channelIds;
	}
	public ChannelData(Handler handler) {
		this.MyHandler = handler;
	}

	@Override
	public void run() {
		/* 获得设备信息，并附录在参数内 */
		HashMap<String,Object> params = new HashMap<>();
		// Device info for the public client goes into a map built fresh on each run, so parameters
		// never carry over between requests.
		DeviceInfoHelper.getInstance().attachForPublic(params);
		/* 打包数据 */
		String result = null;
		// Every branch follows the same steps: build the URL, load from the cache or post, parse,
		// then notify. A null site URL returns before any message, so the handler hears nothing.
		if(MyOperateType == ChannelDataOperateType.GetListBySiteId){
			if(this.Site.getSiteUrl() == null) return;
			// With site id 3 and Top 10 the query ends in "&site_id=3&top=10"; PageIndex and
			// PageSize are not sent and only shape the cache name.
			String url = this.Site.getSiteUrl() + "/default.php?client=android&mod=channel&f=list_by_site_id&site_id=" + this.Site.getSiteId()
            + "&top=" + this.Top;
			try {
				// On a cache hit the post and the URL log are skipped; on a miss the posted
				// response is stored under the same name for the next call.
				if(IsUseCache){
					String cname = this.getCacheFileName(this.MyOperateType);
					ACache cache = ACache.getInstance().get(CacheDir);
					result = cache.getAsString(cname);
					if(result == null){
						result = super.RunPost(url, this.MyHandler, params, false);
						cache.put(cname, result);
						MyLog.e("url",url);
					}
				}else{
					result = super.RunPost(url, this.MyHandler, params, false);
					MyLog.e("url",url);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// An empty or null result, for example when the encoding exception fires before result
			// is assigned, sends no message at all.
			if (!TextUtils.isEmpty(result)) {
				try {
					ChannelCollections collections = new ChannelCollections();
					collections.ParseJson(result);
					Message m = this.MyHandler.obtainMessage();
					// The handler matches msg.what against HttpClientStatus ordinals, so these
					// codes follow that enum's declaration order.
					m.what = HttpClientStatus.FINISH_GET.ordinal();
					m.obj = collections;
					this.MyHandler.sendMessage(m);
				} catch (Exception e) {
					e.printStackTrace();
					// Any parse failure, including a malformed JSON body, is reported as ERROR_GET
					// with no payload.
					this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}
		}else if(MyOperateType == ChannelDataOperateType.GetAllChildListByParentId){
			if(this.Site.getSiteUrl() == null) return;
			String url = this.Site.getSiteUrl() + "/default.php?client=android&mod=channel&f=all_child_list_by_parent_id&parent_id=" + this.ParentId + "&top=" + this.Top + "&order=" + this.Order;
			try {
				if(IsUseCache){
					String cname = this.getCacheFileName(this.MyOperateType);
					ACache cache = ACache.getInstance().get(CacheDir);
					result = cache.getAsString(cname);
					if(result == null){
						result = super.RunPost(url, this.MyHandler, params, false);
						cache.put(cname, result);
						MyLog.e("url",url);
					}
				}else{
					result = super.RunPost(url, this.MyHandler, params, false);
					MyLog.e("url",url);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(result)) {
				try {
					ChannelCollections collections = new ChannelCollections();
					collections.ParseJson(result);
					Message m = this.MyHandler.obtainMessage();
					m.what = HttpClientStatus.FINISH_GET.ordinal();
					m.obj = collections;
					// ParentId goes into the message bundle so a handler serving several parent
					// requests can tell which parent the children belong to.
					m.getData().putInt("ParentId", this.ParentId);
					this.MyHandler.sendMessage(m);
				} catch (Exception e) {
					e.printStackTrace();
					this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}
		}else if(MyOperateType == ChannelDataOperateType.GetListForNews){
			if(this.Site.getSiteUrl() == null) return;
			String url = this.Site.getSiteUrl() + "/default.php?client=android&mod=channel&f=list_for_news&site_id=" + this.Site.getSiteId() + "&top=" + this.Top;
			try {
				if(IsUseCache){
					String cname = this.getCacheFileName(this.MyOperateType);
					ACache cache = ACache.getInstance().get(CacheDir);
					result = cache.getAsString(cname);
					if(result == null){
						result = super.RunPost(url, this.MyHandler, params, false);
						cache.put(cname, result);
						MyLog.e("url",url);
					}
				}else{
					result = super.RunPost(url, this.MyHandler, params, false);
					MyLog.e("url",url);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(result)) {
				try {
					ChannelCollections collections = new ChannelCollections();
					collections.ParseJson(result);
					Message m = this.MyHandler.obtainMessage();
					m.what = HttpClientStatus.FINISH_GET.ordinal();
					m.obj = collections;
					// ParentId is attached here as well, holding whatever setParentId last stored,
					// or 0 if it was never set.
					m.getData().putInt("ParentId", this.ParentId);
					this.MyHandler.sendMessage(m);
				} catch (Exception e) {
					e.printStackTrace();
					this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}
		}else if(MyOperateType == ChannelDataOperateType.GetListAndDocumentListByChannelIds){
			if(this.Site.getSiteUrl() == null) return;
			String url = this.Site.getSiteUrl() + "/default.php?client=android&mod=channel&f=get_list_and_document_list_by_channel_ids&channel_ids=" + this.ChannelIds;
			try {
				if(IsUseCache){
					String cname = this.getCacheFileName(this.MyOperateType);
					ACache cache = ACache.getInstance().get(CacheDir);
					result = cache.getAsString(cname);
					if(result == null){
						result = super.RunPost(url, this.MyHandler, params, false);
						cache.put(cname, result);
						MyLog.e("url",url);
					}
				}else{
					result = super.RunPost(url, this.MyHandler, params, false);
					MyLog.e("url",url);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(result)) {
				try {
					// This operation parses into ChannelAndDocumentListCollections, so the type of
					// msg.obj depends on the operation.
					ChannelAndDocumentListCollections collections = new ChannelAndDocumentListCollections();
					collections.ParseJson(result);
					Message m = this.MyHandler.obtainMessage();
					m.what = HttpClientStatus.FINISH_GET.ordinal();
					m.obj = collections;
					this.MyHandler.sendMessage(m);
				} catch (Exception e) {
					e.printStackTrace();
					this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}
		}
	}
	/**
	 * 从文件或者从服务器获取数据<br>
	 * @param operateType
	 */
	public void GetDataFromHttp(ChannelDataOperateType operateType){
		// The single-argument form leaves the cache off.
		this.GetDataFromHttp(operateType, false);
	}
	/**
	 * 从文件或者从服务器获取数据<br>
	 * @param operateType
	 * @param isUseCache
	 */
	public void GetDataFromHttp(ChannelDataOperateType operateType, boolean isUseCache){
		// run reads these two fields and the setter values when the pool executes it, so the
		// setters must be called before this method.
		this.MyOperateType = operateType;
		this.IsUseCache = isUseCache;
		ThreadPoolUtils.execute(this);
	}

	/**
	 * 返回缓存文件名
	 * @param operateType
	 * @return
	 */
	protected String getCacheFileName(ChannelDataOperateType operateType) {
		// Keys combine the operation with its identifying values; for example site 3, page 1 and
		// size 20 give "channelListBySiteId.cache_siteId=3_p=1_ps=20".
		if(operateType == ChannelDataOperateType.GetListBySiteId){
			return "channelListBySiteId.cache_siteId=" + this.Site.getSiteId() + "_p=" + this.PageIndex + "_ps=" + this.PageSize;
		}else if(operateType == ChannelDataOperateType.GetAllChildListByParentId){
			return "channelListAllChildByParentId.cache_parentId=" + this.ParentId + "_p=" + this.PageIndex + "_ps=" + this.PageSize;
		}else if(operateType == ChannelDataOperateType.GetListForNews){
			return "channelListForNews.cache_siteId=" + this.Site.getSiteId() + "_p=" + this.PageIndex + "_ps=" + this.PageSize;
		}else if(operateType == ChannelDataOperateType.GetListAndDocumentListByChannelIds){
			// Keyed by site id and the raw channel id string, with no page values.
			return "channelListAndDocumentListByChannelIds.cache_siteId=" + this.Site.getSiteId() + "_channelIds=" + this.ChannelIds;
		}
		// Null or any unhandled type yields an empty name.
		return "";
	}

    /**
     * 清除目录下所有缓存
     */
    public void clearDirCache() {
        this.clearDirCache(CacheDir);
    }

    /**
     * 清除当前类型的缓存文件
     *
     * @param operateType
     */
    public void clearCurrentFileCache(ChannelDataOperateType operateType) {
        // The name is rebuilt from the current field values, so they must match the values in
        // place when the entry was cached.
        this.clearCacheByFileName(CacheDir, this.getCacheFileName(operateType));
    }
}
