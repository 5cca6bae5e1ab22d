/*
 * Fetches document news data from a site's management endpoint on a worker thread and reports the
 * outcome to an Android Handler. The caller sets site, channel, paging and search fields through
 * the setters, then calls GetDataFromHttp, which records the operation type and cache flag and
 * submits this Runnable to the thread pool. On that thread, run builds one URL per operation type
 * and can serve the response from a file cache keyed by getCacheFileName. It then parses the JSON
 * into a DocumentNewsCollections or a single DocumentNews and posts FINISH_GET or ERROR_GET.
 * AddHit instead posts the server's result_code as the message code.
 */
package sense.support.v1.DataProvider.DocumentNews;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Channel.Channel;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.ACache;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.StringUtils;
import sense.support.v1.Tools.ThreadPoolUtils;

public class DocumentNewsManageData extends BaseData
		implements Runnable
{

	/**
	 * Supplies the single channel id or the channel id list. It is read only by the manage-user,
	 * channel and channels operations and their cache keys.
	 */
	private Channel Channel;
	private Site Site;
	private Handler MyHandler = null;
	private DocumentNewsManageDataOperateType MyOperateType;
	private int PageIndex;
	private int PageSize;
	private int DocumentNewsId;
	private int SearchType;
	private String SearchKey;
	private int SearchState;
	private String Order;
	/**
	 * Starts at -1, so -1 is sent as show_in_client_index and used in cache keys unless the setter
	 * is called.
	 */
	private int ShowInClientIndex = -1;
	private int ShowMutiPicInClientList = 0;
	/**
	 * A single cache directory name is shared by every instance and operation type, so
	 * clearDirCache drops cached responses of all types at once.
	 */
	private final static String CacheDir = "document_news_data";

	/**
	 * Every result message of run is sent to this handler, so it must not be null before
	 * GetDataFromHttp is called.
	 */
	public DocumentNewsManageData(Handler handler)
	{
		MyHandler = handler;
	}

	public void setSite(Site site)
	{
		this.Site = site;
	}

	public void setChannel(Channel channel)
	{
		this.Channel = channel;
	}

	public void setDocumentNewsId(int document_news_id)
	{
		this.DocumentNewsId = document_news_id;
	}

	public void setPageIndex(int page_index)
	{
		this.PageIndex = page_index;
	}

	public void setPageSize(int page_size)
	{
		this.PageSize = page_size;
	}

	public void setSearchType(int search_type)
	{
		this.SearchType = search_type;
	}

	public void setSearchKey(String search_key)
	{
		this.SearchKey = search_key;
	}

	public void setSearchState(int state)
	{
		this.SearchState = state;
	}

	public void setOrder(String order)
	{
		this.Order = order;
	}

	public void setShowInClientIndex(int show_in_client_index)
	{
		this.ShowInClientIndex = show_in_client_index;
	}

	// region 实现Runnable接口

	public void run()
	{
		// This stays null if RunPost throws the encoding exception. For the list and GetOne
		// branches, a null value means no message at all is sent to the handler.
		String json = null;
		// 获取设备信息
		HashMap info = new HashMap();
		// Device details are gathered into this map once and posted with whichever request the
		// branch makes.
		DeviceInfoHelper.getInstance().attachForManage(info);
		if (MyOperateType == DocumentNewsManageDataOperateType.GetListOfManageUser)
		{
			// A null site URL ends run at once, and the handler receives no message.
			if (Site.getSiteUrl() == null)
			{
				return;
			}
			try
			{
				String url = this.Site.getSiteUrl()
						+ "/default.php?secu=manage&client=android&mod=document_news&f=list_of_manage_user&site_id="
						+ this.Site.getSiteId() + "&channel_id=" + this.Channel.getChannelId() + "&search_type="
						+ this.SearchType + "&search_key=" + this.SearchKey +
						"&state=" + this.SearchState + "&p=" + this.PageIndex + "&ps=" + this.PageSize + "&order="
								+ this.Order;
				// IsUseCache is inherited and set by GetDataFromHttp. On a cache hit the network
				// is skipped, and the URL is logged only when a real request is made.
				if (IsUseCache)
				{
					String filename = getCacheFileName(this.MyOperateType);
					ACache mCache = ACache.getInstance().get(CacheDir);
					json = mCache.getAsString(filename);
					if (json == null)
					{
						json = super.RunPost(url, MyHandler, info, false);
						// The fresh response is stored under a key built from the current fields,
						// so a later cached call with the same key returns it without a request.
						mCache.put(filename, json);
						MyLog.e("url", url);
					}
				}
				else
				{
					json = super.RunPost(url, MyHandler, info, false);
					MyLog.e("url", url);
				}
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}

			if (json != null)
			{
				try
				{
					// The whole response string is handed to the collection parser. Any exception
					// it throws is caught below and turned into ERROR_GET.
					DocumentNewsCollections collections = new DocumentNewsCollections();
					collections.ParseJson(json);

					Message msg = this.MyHandler.obtainMessage();
					// The ordinal of FINISH_GET is the message code; the handler casts obj back to
					// DocumentNewsCollections.
					msg.what = HttpClientStatus.FINISH_GET.ordinal();
					msg.obj = collections;
					MyHandler.sendMessage(msg);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					// Parse failures send an empty ERROR_GET message, so the handler gets no
					// partial collection.
					this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}

		}
		else if (MyOperateType == DocumentNewsManageDataOperateType.GetListBySite)
		{
			if (Site.getSiteUrl() == null)
			{
				return;
			}
			try
			{
				// Only the site id is sent here, with no channel or search parameters.
				String url = this.Site.getSiteUrl()
						+ "/default.php?secu=manage&client=android&mod=document_news&f=list_of_site&site_id="
						+ this.Site.getSiteId() +
						"&p=" + this.PageIndex + "&ps=" + this.PageSize + "&order=" + this.Order
						+ "&show_in_client_index=" + this.ShowInClientIndex;
				if (IsUseCache)
				{
					String filename = getCacheFileName(this.MyOperateType);
					ACache mCache = ACache.getInstance().get(CacheDir);
					json = mCache.getAsString(filename);
					if (json == null)
					{
						json = super.RunPost(url, MyHandler, info, false);
						mCache.put(filename, json);
						MyLog.e("url", url);
					}
				}
				else
				{
					json = super.RunPost(url, MyHandler, info, false);
					MyLog.e("url", url);
				}
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			if (json != null)
			{
				try
				{
					DocumentNewsCollections collections = new DocumentNewsCollections();
					collections.ParseJson(json);

					Message msg = this.MyHandler.obtainMessage();
					msg.what = HttpClientStatus.FINISH_GET.ordinal();
					msg.obj = collections;
					MyHandler.sendMessage(msg);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}

		}
		else if (MyOperateType == DocumentNewsManageDataOperateType.GetListByChannel)
		{
			if (Site.getSiteUrl() == null)
			{
				return;
			}
			// A channel id of zero or below ends run without a request or a message.
			if (Channel.getChannelId() <= 0)
			{
				return;
			}
			try
			{
				String url = this.Site.getSiteUrl()
						+ "/default.php?secu=manage&client=android&mod=document_news&f=list_of_channel&channel_id="
						+ this.Channel.getChannelId() +
						"&p=" + this.PageIndex + "&ps=" + this.PageSize + "&order=" + this.Order
						+ "&show_in_client_index=" + this.ShowInClientIndex;
				if (IsUseCache)
				{
					String filename = getCacheFileName(this.MyOperateType);
					ACache mCache = ACache.getInstance().get(CacheDir);
					json = mCache.getAsString(filename);
					if (json == null)
					{
						json = super.RunPost(url, MyHandler, info, false);
						mCache.put(filename, json);
						MyLog.e("url", url);
					}
				}
				else
				{
					json = super.RunPost(url, MyHandler, info, false);
					MyLog.e("url", url);
				}
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			if (json != null)
			{
				try
				{
					DocumentNewsCollections collections = new DocumentNewsCollections();
					collections.ParseJson(json);

					Message msg = this.MyHandler.obtainMessage();
					msg.what = HttpClientStatus.FINISH_GET.ordinal();
					msg.obj = collections;
					MyHandler.sendMessage(msg);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}

		}
		else if (MyOperateType == DocumentNewsManageDataOperateType.GetListByChannels)
		{
			if (Site.getSiteUrl() == null)
			{
				return;
			}
			// Unlike the single-channel branch, this one sends the channel id list string as the
			// channel_id parameter. It returns silently when that string is null per StringUtils.
			if (StringUtils.isNull(Channel.getChannelIds()))
			{
				return;
			}
			try
			{
				String url = this.Site.getSiteUrl()
						+ "/default.php?secu=manage&client=android&mod=document_news&f=list_of_channels&channel_id="
						+ this.Channel.getChannelIds() +
						"&p=" + this.PageIndex + "&ps=" + this.PageSize + "&order=" + this.Order
						+ "&show_in_client_index=" + this.ShowInClientIndex;
				if (IsUseCache)
				{
					String filename = getCacheFileName(this.MyOperateType);
					ACache mCache = ACache.getInstance().get(CacheDir);
					json = mCache.getAsString(filename);
					if (json == null)
					{
						json = super.RunPost(url, MyHandler, info, false);
						mCache.put(filename, json);
						MyLog.e("url", url);
					}
				}
				else
				{
					json = super.RunPost(url, MyHandler, info, false);
					MyLog.e("url", url);
				}
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			if (json != null)
			{
				try
				{
					DocumentNewsCollections collections = new DocumentNewsCollections();
					collections.ParseJson(json);

					Message msg = this.MyHandler.obtainMessage();
					msg.what = HttpClientStatus.FINISH_GET.ordinal();
					msg.obj = collections;
					MyHandler.sendMessage(msg);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}

		}
		else if (MyOperateType == DocumentNewsManageDataOperateType.GetListOfRelative)
		{
			if (Site.getSiteUrl() == null)
			{
				return;
			}
			// PageSize is reused as the "top" count of related documents, and no page index is
			// sent.
			String url = this.Site.getSiteUrl()
					+ "/default.php?secu=manage&client=android&mod=document_news&f=relative&site_id="
					+ this.Site.getSiteId() +
					"&document_news_id=" + this.DocumentNewsId + "&top=" + this.PageSize;
			try
			{
				if (IsUseCache)
				{
					String filename = getCacheFileName(this.MyOperateType);
					ACache mCache = ACache.getInstance().get(CacheDir);
					json = mCache.getAsString(filename);
					if (json == null)
					{
						json = super.RunPost(url, MyHandler, info, false);
						mCache.put(filename, json);
						MyLog.e("url", url);
					}
				}
				else
				{
					json = super.RunPost(url, MyHandler, info, false);
					MyLog.e("url", url);
				}
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}

			if (json != null)
			{
				try
				{
					DocumentNewsCollections collections = new DocumentNewsCollections();
					collections.ParseJson(json);

					Message msg = this.MyHandler.obtainMessage();
					msg.what = HttpClientStatus.FINISH_GET.ordinal();
					msg.obj = collections;
					MyHandler.sendMessage(msg);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}

		}
		else if (MyOperateType == DocumentNewsManageDataOperateType.GetOne)
		{
			if (Site.getSiteUrl() == null)
			{
				return;
			}
			if (StringUtils.isNull(Integer.valueOf(this.DocumentNewsId)))
			{
				return;
			}
			String url = this.Site.getSiteUrl()
					+ "/default.php?secu=manage&client=android&mod=document_news&f=get_one&document_news_id="
					+ this.DocumentNewsId;
			try
			{
				if (IsUseCache)
				{
					String filename = getCacheFileName(this.MyOperateType);
					ACache mCache = ACache.getInstance().get(CacheDir);
					json = mCache.getAsString(filename);
					if (json == null)
					{
						json = super.RunPost(url, MyHandler, info, false);
						mCache.put(filename, json);
						MyLog.e("url", url);
					}
				}
				else
				{
					json = super.RunPost(url, MyHandler, info, false);
					MyLog.e("url", url);
				}
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}

			if (json != null)
			{
				try
				{
					// The single document must sit under the top-level "document_news" key. If it
					// is absent, a JSONException leads to ERROR_GET.
					JSONObject js = new JSONObject(json).getJSONObject("document_news");
					DocumentNews item = new DocumentNews();
					item.ParseJson(js);

					Message msg = this.MyHandler.obtainMessage();
					msg.what = HttpClientStatus.FINISH_GET.ordinal();
					// Here obj is a single DocumentNews rather than a collection, so the handler
					// must know which operation it started.
					msg.obj = item;
					MyHandler.sendMessage(msg);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}

		}
		else if (MyOperateType == DocumentNewsManageDataOperateType.AddHit)
		{
			if (Site.getSiteUrl() == null)
			{
				return;
			}
			try
			{
				// AddHit always goes to the network; IsUseCache is ignored in this branch.
				String url = this.Site.getSiteUrl()
						+ "/default.php?secu=manage&client=android&mod=document_news&f=add_hit&site_id="
						+ this.Site.getSiteId() +
						"&document_news_id=" + this.DocumentNewsId;
				json = super.RunPost(url, MyHandler, info, false);
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}

			// If there is no response or the JSON lacks result_code, the code stays 0 and a
			// message with code 0 is still sent. For example, {"result_code":1} makes msg.what
			// equal 1.
			int resultCode = 0;

			try
			{
				if (json != null)
				{
					resultCode = new JSONObject(json).getInt("result_code");
				}

			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			Message msg = this.MyHandler.obtainMessage();
			// This is the server's code, not an HttpClientStatus ordinal.
			msg.what = resultCode;
			MyHandler.sendMessage(msg);
		}
	}

	/**
	 * Defaults to bypassing the cache.
	 */
	public void GetDataFromHttp(DocumentNewsManageDataOperateType type)
	{
		GetDataFromHttp(type, false);
	}

	/**
	 * Returns at once. run reads every field only when the pool executes it, so the setters must
	 * be called before this method.
	 */
	public void GetDataFromHttp(DocumentNewsManageDataOperateType type, boolean useCache)
	{
		MyOperateType = type;
		IsUseCache = useCache;
		ThreadPoolUtils.execute(this);
	}

	/**
	 * Builds the cache file name from the type and current fields. For example, GetListBySite with
	 * site id 3, ShowInClientIndex -1, page 1 and size 20 gives
	 * "documentGetListBySite.cache_siteId=3_showInClientIndex=-1_p=1_ps=20". AddHit and Null fall
	 * through to an empty name.
	 */
	protected String getCacheFileName(DocumentNewsManageDataOperateType type)
	{
		String filename = "";
		if (type == DocumentNewsManageDataOperateType.GetListOfManageUser)
		{
			filename = "documentGetListOfManageUser.cache_siteId=" + this.Site.getSiteId() + "_showInClientIndex="
					+ this.ShowInClientIndex + "_p=" + this.PageIndex + "_ps=" + this.PageSize
					+ "_channelId=" + this.Channel.getChannelId() + "_searchType=" + this.SearchType
					+ "_searchKey=" + this.SearchKey + "_state=" + this.SearchState + "_order=" + this.Order;
		}
		else if (type == DocumentNewsManageDataOperateType.GetListBySite)
		{
			filename = "documentGetListBySite.cache_siteId=" + this.Site.getSiteId() + "_showInClientIndex="
					+ this.ShowInClientIndex + "_p=" + this.PageIndex + "_ps=" + this.PageSize;
		}
		else if (type == DocumentNewsManageDataOperateType.GetListByChannel)
		{
			filename = "documentGetListByChannel.cache_channelId=" + this.Channel.getChannelId() + "_showInClientIndex="
					+ this.ShowInClientIndex + "_p=" + this.PageIndex + "_ps=" + this.PageSize;
		}
		else if (type == DocumentNewsManageDataOperateType.GetListByChannels)
		{
			filename = "documentGetListByChannels.cache_channelId=" + this.Channel.getChannelIds()
					+ "_showInClientIndex=" + this.ShowInClientIndex + "_p=" + this.PageIndex + "_ps="
					+ this.PageSize;
		}
		else if (type == DocumentNewsManageDataOperateType.GetListOfRelative)
		{
			// Related and single-document entries are keyed only by document id.
			filename = "documentGetListOfRelative.cache_documentNewsId=" + this.DocumentNewsId;
		}
		else if (type == DocumentNewsManageDataOperateType.GetOne)
		{
			filename = "documentGetOne.cache_documentNewsId=" + this.DocumentNewsId;
		}
		return filename;
	}

	// endregion

	public void clearDirCache()
	{
		// Deletes every cached response held under the shared directory.
		clearDirCache(CacheDir);
	}

	public void clearCurrentFileCache(DocumentNewsManageDataOperateType type)
	{
		// The key is rebuilt from the current field values, so those fields must match the ones
		// used when the entry was cached, or a different file is targeted.
		String filename = getCacheFileName(type);
		clearCacheByFileName(CacheDir, filename);
	}

}
