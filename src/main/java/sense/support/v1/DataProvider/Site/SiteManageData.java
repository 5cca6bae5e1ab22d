/*
 * Fetches site data from a site's server on a pool thread and reports the outcome through a
 * Handler. The caller sets the Site with setSite and then calls GetDataFromHttp with an operation
 * type. run then builds the request URL from the Site's URL, posts it with a parameter map, and
 * parses the reply. Each outcome arrives as a Message whose what is the ordinal of an
 * HttpClientStatus value, with the parsed object in obj. The list call can read and write a cache
 * under site_data, which the two clear methods empty.
 */
package sense.support.v1.DataProvider.Site;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.Tools.ACache;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

/**
 * 网站管理数据操作
 */
public class SiteManageData extends BaseData implements Runnable
{
    /**
     * Shared between the calling thread and the pool thread, so setSite must run before
     * GetDataFromHttp, because run dereferences it in both operation branches.
     */
    private Site Site;
    /**
     * Set by GetDataFromHttp and read by run to choose the request; a value matching neither
     * branch, such as null, makes run return without sending anything.
     */
    private SiteManageDataOperateType MyOperateType;
    private static final String CacheDir = "site_data";
    private Handler MyHandler = null;

    public SiteManageData(Handler handler)
    {
        this.MyHandler = handler;
    }

    /**
     * 设置网站信息
     *
     * @param site 网站
     */
    public void setSite(Site site)
    {
        this.Site = site;
    }

    /**
     * 线程内处理
     */
    @Override
    public void run()
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The same map goes through DeviceInfoHelper.attachForManage and then into RunPost,
        // whichever operation is chosen.
        DeviceInfoHelper.getInstance().attachForManage(params);

        String url;
        String result = null;
        if (MyOperateType == SiteManageDataOperateType.GetOne)
        {
            // A non-positive site id or a null site URL ends the run silently, so the handler gets
            // no message at all in those cases.
            if (Site.getSiteId() <= 0)
            {
                return;
            }
            if (Site.getSiteUrl() == null)
            {
                return;//网站未设置获取不到数据
            }
            url = Site.getSiteUrl();
            // For site id 5 the URL becomes the site URL followed by
            // /default.php?secu=manage&client=android&mod=site&f=get_one&site_id=5.
            url += "/default.php?";
            url += "secu=manage&client=android&mod=site&f=get_one";
            url += "&site_id=" + Site.getSiteId();
            try
            {
                result = RunPost(url, this.MyHandler, params, false);
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            // If RunPost threw UnsupportedEncodingException, result is still null here and no
            // message is sent.
            if (result != null)
            {
                try
                {
                    JSONObject jTop = new JSONObject(result);
                    JSONObject rootObj = jTop.getJSONObject("site");
                    JSONArray jArray = rootObj.getJSONArray("site_list");

                    // Each entry of site_list is parsed into the same Site object in turn, and
                    // that same object is the payload of the message.
                    for (int i = 0; i < jArray.length(); i++)
                    {
                        JSONObject jo = (JSONObject) jArray.opt(i);
                        Site.ParseJson(jo);
                    }

                    Message msg = MyHandler.obtainMessage();
                    msg.what = HttpClientStatus.FINISH_GET.ordinal();
                    msg.obj = Site;
                    MyHandler.sendMessage(msg);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        }
        else if (MyOperateType == SiteManageDataOperateType.GetSiteListByManageUserId)
        {
            if (Site.getSiteUrl() == null)
            {
                return;//网站未设置获取不到数据
            }
            url = Site.getSiteUrl();
            url += "/default.php?";
            url += "secu=manage&client=android&mod=site&f=get_site_list_by_manage_user_id";
            try
            {
                // With IsUseCache set, a cached reply is returned as is; only on a cache miss is
                // the request posted and its reply stored under the fixed list key.
                if (IsUseCache)
                {
                    String cacheFileName = this.getCacheFileName(MyOperateType);
                    ACache cache = ACache.getInstance().get(SiteManageData.CacheDir);
                    result = cache.getAsString(cacheFileName);
                    if (result == null)
                    {
                        result = RunPost(url, this.MyHandler, params, false);
                        cache.put(cacheFileName, result);
                        MyLog.e("url", url);
                    }
                }
                else
                {
                    result = RunPost(url, this.MyHandler, params, false);
                    MyLog.e("url", url);
                }
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            // Unlike the GetOne path, an empty reply is skipped here as well as a null one, so
            // nothing is sent for either.
            if (!TextUtils.isEmpty(result))
            {
                try
                {
                    SiteCollections sites = new SiteCollections();
                    sites.ParseJson(result);
                    Message msg = MyHandler.obtainMessage();
                    msg.what = HttpClientStatus.FINISH_GET.ordinal();
                    msg.obj = sites;
                    MyHandler.sendMessage(msg);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        }
    }

    /**
     * Records the operation and queues this object on ThreadPoolUtils, so run executes off the
     * calling thread and its results come back only through the Handler.
     */
    public void GetDataFromHttp(SiteManageDataOperateType operateType)
    {
        this.MyOperateType = operateType;
        ThreadPoolUtils.execute(this);
    }

    /**
     * GetOne keys on the site id, so site id 7 gives oneBySiteId.cache_siteId=7, while the list
     * key is fixed; any other value, null included, gives an empty name.
     */
    protected String getCacheFileName(SiteManageDataOperateType operateType)
    {
        String fileName = "";
        if (operateType == SiteManageDataOperateType.GetOne)
        {
            fileName = "oneBySiteId.cache";
            fileName += "_siteId=" + this.Site.getSiteId();
        }
        else if (operateType == SiteManageDataOperateType.GetSiteListByManageUserId)
        {
            fileName = "siteListByManageUserId.cache";
        }
        return fileName;
    }

    public void clearDirCache()
    {
        this.clearDirCache(SiteManageData.CacheDir);
    }

    /**
     * Removes only the entry that getCacheFileName names for this type, and for GetOne that uses
     * the current Site's id.
     */
    public void clearCurrentFileCache(SiteManageDataOperateType operateType)
    {
        String fileName = this.getCacheFileName(operateType);
        this.clearCacheByFileName(SiteManageData.CacheDir, fileName);
    }
}
