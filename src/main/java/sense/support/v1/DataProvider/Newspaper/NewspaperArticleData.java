/*
 * Fetches newspaper articles from the site's default.php endpoint on a pool thread and reports the
 * outcome to a Handler. A caller fills the query fields through the setters, then calls
 * GetDataFromHttp, which records the operation and cache flag and submits this object to
 * ThreadPoolUtils. run then builds the URL for that operation and takes the response either from
 * an ACache entry named by getCacheFileName or from RunPost. It parses the response and posts a
 * FINISH_GET message carrying the parsed object. A parsing failure posts ERROR_GET, while a failed
 * precondition or a null response makes run itself post nothing.
 */
package sense.support.v1.DataProvider.Newspaper;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.Tools.ACache;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.StringUtils;
import sense.support.v1.Tools.ThreadPoolUtils;

public class NewspaperArticleData extends BaseData implements Runnable {

	/**
	 * Cache folder shared by every operation of this class; clearDirCache empties it as a whole.
	 */
	private static final String CacheDir="newspaper_data";//缓存文件夹

	/**
	 * Site supplies the base URL and the site_id. User supplies the account, the password and the
	 * user id used in cache names.
	 */
	private Site Site;
	private User User;
    private Newspaper Newspaper;
	private sense.support.v1.DataProvider.Newspaper.NewspaperPage NewspaperPage;
	/**
	 * Article to fetch or check in the GetOne, CheckIsBought and GetOneByRightCheck operations.
	 */
	private int NewspaperArticleId;
    /**
     * PageIndex and PageSize go out as p and ps in both list requests and also key their cache
     * files. Order is sent as order but is not part of the cache name.
     */
    private int PageIndex;// 页码
	private int PageSize;// 每页数量
	private String Order;//排序
    /**
     * Set by GetDataFromHttp and read by run on the pool thread. A value run does not match, such
     * as Null, makes run do nothing.
     */
    private NewspaperArticleDataOperateType MyOperateType;// 操作类型


    /**
     * Receives every result message, which run sends from the pool thread; it is also passed to
     * each RunPost call.
     */
    private Handler MyHandler=null;

    public NewspaperArticleData(Handler handler) {
        MyHandler = handler;
    }

	public void setSite(sense.support.v1.DataProvider.Site.Site site) {
		Site = site;
	}

	public void setUser(User user) {
		User = user;
	}

	public void setNewspaper(Newspaper newspaper) {
		Newspaper = newspaper;
	}
	public void setNewspaperPage(sense.support.v1.DataProvider.Newspaper.NewspaperPage newspaperPage) {
		NewspaperPage = newspaperPage;
	}
	public void setNewspaperArticleId(int newspaperArticleId) {
		NewspaperArticleId = newspaperArticleId;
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
        // The map filled by DeviceInfoHelper is passed as the parameters of every RunPost call
        // below.
        HashMap<String, Object> params = new HashMap<String, Object>();
        DeviceInfoHelper.getInstance().attachForPublic(params);
        // Stays null when RunPost throws an encoding error, and in that case no message is sent.
        String result=null;
        if(MyOperateType== NewspaperArticleDataOperateType.GetListByNewspaperPage){
			// Each guard returns before any request or message is made, so the handler hears
			// nothing when Site has no URL or the page id is not positive.
			if(Site.getSiteUrl()==null){
				return;
			}
			if(NewspaperPage.getNewspaperPageId()<=0){
				return;
			}
			StringBuilder sUrl=new StringBuilder(Site.getSiteUrl());
			sUrl.append("/default.php?client=android&mod=newspaper_article&f=list");
			sUrl.append("&newspaper_page_id=").append(NewspaperPage.getNewspaperPageId());
			// Example: page id 7, PageIndex 1, PageSize 20 and Order "asc" give
			// .../default.php?client=android&mod=newspaper_article&f=list&newspaper_page_id=7&p=1&ps=20&order=asc.
			// A null Order is appended as the text null.
			sUrl.append("&p=").append(PageIndex).append("&ps=").append(PageSize).append("&order=").append(Order);
			String url = sUrl.toString();
			try {
				// With caching on, a stored response is used as is, and the network call and the
				// URL log are skipped. Otherwise the fresh response is stored under the same name
				// for the next call.
				if(IsUseCache){
					String fileName=getCacheFileName(MyOperateType);
					ACache mCache=ACache.getInstance().get(CacheDir);
					String asString=mCache.getAsString(fileName);
					if(asString!=null){
						result=asString;
					}else{
						result = RunPost(url, MyHandler, params, false);
						mCache.put(fileName, result);
						MyLog.e("url", url);
					}
				}else{
					result = RunPost(url, MyHandler, params, false);
					MyLog.e("url", url);
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// message.what is the FINISH_GET ordinal, so the receiver compares against ordinal
			// values. message.obj is a NewspaperArticleCollections.
			if (result != null) {
				try {
					NewspaperArticleCollections items = new NewspaperArticleCollections();
					items.ParseJson(result);
					Message message = MyHandler.obtainMessage();
					message.what = HttpClientStatus.FINISH_GET.ordinal();
					message.obj = items;
					MyHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET
							.ordinal());
				}
			}
		}else if(MyOperateType== NewspaperArticleDataOperateType.GetListByNewspaper){
			if(Site.getSiteUrl()==null){
				return;
			}
			if(Newspaper.getNewspaperId()<=0){
				return;
			}
			StringBuilder sUrl=new StringBuilder(Site.getSiteUrl());
			sUrl.append("/default.php?client=android&mod=newspaper_article&f=list_by_newspaper");
			sUrl.append("&newspaper_id=").append(Newspaper.getNewspaperId());
			sUrl.append("&p=").append(PageIndex).append("&ps=").append(PageSize).append("&order=").append(Order);
			String url = sUrl.toString();
			try {
				if(IsUseCache){
					String fileName=getCacheFileName(MyOperateType);
					ACache mCache=ACache.getInstance().get(CacheDir);
					String asString=mCache.getAsString(fileName);
					if(asString!=null){
						result=asString;
					}else{
						result = RunPost(url, MyHandler, params, false);
						mCache.put(fileName, result);
						MyLog.e("url", url);
					}
				}else{
					result = RunPost(url, MyHandler, params, false);
					MyLog.e("url", url);
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (result != null) {
				try {
					NewspaperArticleCollections items = new NewspaperArticleCollections();
					items.ParseJson(result);
					Message message = MyHandler.obtainMessage();
					message.what = HttpClientStatus.FINISH_GET.ordinal();
					message.obj = items;
					MyHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET
							.ordinal());
				}
			}
		}else if(MyOperateType== NewspaperArticleDataOperateType.GetOne){
			if(Site.getSiteUrl()==null){
				return;
			}
			if(StringUtils.isNull(NewspaperArticleId)){
				return;
			}
			StringBuilder sUrl=new StringBuilder(Site.getSiteUrl());
			sUrl.append("/default.php?client=android&mod=newspaper_article&f=get_one");
			sUrl.append("&newspaper_article_id=").append(NewspaperArticleId);
			String url = sUrl.toString();
			try {
				if(IsUseCache){
					String fileName=getCacheFileName(MyOperateType);
					ACache mCache=ACache.getInstance().get(CacheDir);
					String asString=mCache.getAsString(fileName);
					if(asString!=null){
						result=asString;
					}else{
						result = RunPost(url, MyHandler, params, false);
						mCache.put(fileName, result);
						MyLog.e("url", url);
					}
				}else{
					result = RunPost(url, MyHandler, params, false);
					MyLog.e("url", url);
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (result != null) {
				try {
					JSONObject postJson = new JSONObject(result);
					JSONObject obj = postJson.getJSONObject("newspaper_article");
					NewspaperArticle newspaperArticle = new NewspaperArticle();
					newspaperArticle.ParseJson(obj);
					Message message = MyHandler.obtainMessage();
					message.what = HttpClientStatus.FINISH_GET.ordinal();
					message.obj = newspaperArticle;
					MyHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET
							.ordinal());
				}
			}
		}else if(MyOperateType== NewspaperArticleDataOperateType.CheckIsBought){
			if(Site.getSiteUrl()==null){
				return;
			}
			if(User.getUserId()<=0){
				return;
			}
			if(StringUtils.isNull(NewspaperArticleId)){
				return;
			}
			StringBuilder sUrl=new StringBuilder(Site.getSiteUrl());
			sUrl.append("/default.php?client=android&mod=newspaper_article&f=check_is_bought");
			sUrl.append("&site_id=").append(Site.getSiteId());
			sUrl.append("&UserAccount=").append(User.getUserAccount());
			sUrl.append("&UserPass=").append(User.getUserPass());
			sUrl.append("&newspaper_article_id=").append(NewspaperArticleId);
			String url = sUrl.toString();
			// 日志中隐藏密码
			String logUrl = url.replace("&UserPass=" + User.getUserPass(), "&UserPass=***");
			try {
				if(IsUseCache){
					String fileName=getCacheFileName(MyOperateType);
					ACache mCache=ACache.getInstance().get(CacheDir);
					String asString=mCache.getAsString(fileName);
					if(asString!=null){
						result=asString;
					}else{
						result = RunPost(url, MyHandler, params, false);
						mCache.put(fileName, result);
						MyLog.e("url", logUrl);
					}
				}else{
					result = RunPost(url, MyHandler, params, false);
					MyLog.e("url", logUrl);
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (result != null) {
				try {
					NewspaperArticle item = new NewspaperArticle();
					int bought = item.ParseJsonForOne(result);
					Message message = MyHandler.obtainMessage();
					message.what = HttpClientStatus.FINISH_GET.ordinal();
					message.arg1 = bought;
					message.obj = item;
					MyHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET
							.ordinal());
				}
			}
		}else if(MyOperateType== NewspaperArticleDataOperateType.GetOneByRightCheck){
			if(Site==null||Site.getSiteUrl()==null){
				return;
			}
			String UserAccount="";
			String UserPass="";
			if(User!=null && User.getUserId()>0){
				UserAccount=User.getUserAccount();
				UserPass=User.getUserPass();
			}
			if(StringUtils.isNull(NewspaperArticleId)){
				return;
			}
			StringBuilder sUrl=new StringBuilder(Site.getSiteUrl());
			sUrl.append("/default.php?client=android&mod=newspaper_article&f=get_one_by_right_check");
			sUrl.append("&site_id=").append(Site.getSiteId());
			sUrl.append("&UserAccount=").append(UserAccount);
			sUrl.append("&UserPass=").append(UserPass);
			sUrl.append("&newspaper_article_id=").append(NewspaperArticleId);
			String url = sUrl.toString();
			// 日志中隐藏密码
			String logUrl = url.replace("&UserPass=" + UserPass, "&UserPass=***");
			try {
				if(IsUseCache){
					String fileName=getCacheFileName(MyOperateType);
					ACache mCache=ACache.getInstance().get(CacheDir);
					String asString=mCache.getAsString(fileName);
					if(asString!=null){
						result=asString;
					}else{
						result = RunPost(url, MyHandler, params, false);
						mCache.put(fileName, result);
						MyLog.e("url", logUrl);
					}
				}else{
					result = RunPost(url, MyHandler, params, false);
					MyLog.e("url", logUrl);
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (result != null) {
				try {
					NewspaperArticle item = new NewspaperArticle();
					// Reply handling matches CheckIsBought: arg1 holds the int from
					// ParseJsonForOne and obj holds the article it filled.
					int bought = item.ParseJsonForOne(result);
					Message message = MyHandler.obtainMessage();
					message.what = HttpClientStatus.FINISH_GET.ordinal();
					message.arg1 = bought;
					message.obj = item;
					MyHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET
							.ordinal());
				}
			}
		}
    }


    /**
     * 启动异步加载
     * @param operateType
     */
    public void GetDataFromHttp(NewspaperArticleDataOperateType operateType) {
	   // Without the flag caching is off, so every call goes to the network.
	   GetDataFromHttp(operateType,false);
    }
    public void GetDataFromHttp(NewspaperArticleDataOperateType operateType, boolean isUseCache) {
		// run reads both fields on the pool thread, so these and all the setters must be assigned
		// before the task is submitted.
		MyOperateType=operateType;
		IsUseCache=isUseCache;
		// Returns at once; results arrive later through MyHandler.
		ThreadPoolUtils.execute(this);
    }

	/**
	 * 生成缓存 文件名， 简单的实现
	 * @param operateType
	 * @return  缓存文件名
     */
	protected String getCacheFileName(
			NewspaperArticleDataOperateType operateType) {
		// Returned unchanged for Null or any unhandled type, so such a call yields an empty name.
		String cacheFileName="";
		if(operateType== NewspaperArticleDataOperateType.GetListByNewspaperPage){
			StringBuilder chacheNameBuilder=new StringBuilder("newspaperArticleGetListByNewspaperPage");
			chacheNameBuilder.append(".cache");
			// Example: page id 7, PageIndex 2 and PageSize 20 give
			// newspaperArticleGetListByNewspaperPage.cache_newspaperPageId=7_p=2_ps=20.
			chacheNameBuilder.append("_newspaperPageId=").append(NewspaperPage.getNewspaperPageId());
			chacheNameBuilder.append("_p=").append(PageIndex);
			chacheNameBuilder.append("_ps=").append(PageSize);
			cacheFileName=chacheNameBuilder.toString();
		}else if(operateType== NewspaperArticleDataOperateType.GetListByNewspaper){
			StringBuilder chacheNameBuilder=new StringBuilder("newspaperArticleGetListByNewspaper");
			chacheNameBuilder.append(".cache");
			chacheNameBuilder.append("_newspaperId=").append(Newspaper.getNewspaperId());
			chacheNameBuilder.append("_p=").append(PageIndex);
			chacheNameBuilder.append("_ps=").append(PageSize);
			cacheFileName=chacheNameBuilder.toString();
		}else if(operateType== NewspaperArticleDataOperateType.GetOne){
			StringBuilder chacheNameBuilder=new StringBuilder("newspaperArticleGetOne");
			chacheNameBuilder.append(".cache");
			chacheNameBuilder.append("_newspaperArticleId=").append(NewspaperArticleId);
			cacheFileName=chacheNameBuilder.toString();
		}else if(operateType== NewspaperArticleDataOperateType.CheckIsBought){
			StringBuilder chacheNameBuilder=new StringBuilder("newspaperArticleCheckIsBought");
			chacheNameBuilder.append(".cache");
			// The user id is part of the name, so each user's stored check result for the same
			// article is kept apart.
			chacheNameBuilder.append("_userId=").append(User.getUserId());
			chacheNameBuilder.append("_newspaperArticleId=").append(NewspaperArticleId);
			cacheFileName=chacheNameBuilder.toString();
		}else if(operateType== NewspaperArticleDataOperateType.GetOneByRightCheck){
			StringBuilder chacheNameBuilder=new StringBuilder("newspaperArticleGetOneByRightCheck");
			chacheNameBuilder.append(".cache");
			chacheNameBuilder.append("_userId=").append(User.getUserId());
			chacheNameBuilder.append("_newspaperArticleId=").append(NewspaperArticleId);
			cacheFileName=chacheNameBuilder.toString();
		}
		return cacheFileName;
	}

	/**
	 * 清空 本类 所有 缓存文件
	 */
	public void clearDirCache() {
		// Delegates to BaseData with this class's folder, removing every entry stored here.
		clearDirCache(CacheDir);
	}

	/**
	 * 清空 当前操作的缓存文件
	 */
	public void clearCurrentFileCache(NewspaperArticleDataOperateType operateType) {
		// The name is rebuilt from the current field values. They must match the values used when
		// the entry was written, or a different file is targeted.
		String cacheFileName = getCacheFileName(operateType);
		clearCacheByFileName(CacheDir, cacheFileName);
	}
}
