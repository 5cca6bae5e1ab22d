/*
 * Fetches site ad content from the site's server on a pool thread and returns the parsed result
 * through an Android Handler. A caller sets the site, ad id and paging fields, then calls
 * GetDataFromHttp, which records the operation and cache flag and queues run on ThreadPoolUtils.
 * run builds the request URL for that operation and takes a stored reply from the site_data ACache
 * or posts to the server. It then parses the reply and sends FINISH_GET with the result, or
 * ERROR_GET when parsing throws. Fields are read only when run executes on the pool thread, so
 * every setter call belongs before GetDataFromHttp.
 */
package sense.support.v1.DataProvider.Site;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Channel.Channel;
import sense.support.v1.Tools.ACache;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.StringUtils;
import sense.support.v1.Tools.ThreadPoolUtils;

public class SiteAdContentData extends BaseData implements Runnable {
    /**
     * Set by GetDataFromHttp and read by run; Null or any value without a branch makes run build
     * the parameters and return without sending a message.
     */
    private SiteAdContentDataOperateType MyOperateType;
    /**
     * Receives the FINISH_GET and ERROR_GET messages and is also handed to RunPost.
     */
    private Handler MyHandler = null;

    private Site Site;
    private int PageIndex;
    private int PageSize;
    private String Order;
    private Channel Channel;
    /**
     * The same directory name is used by SiteAdData and SiteConfigData, so their cached replies
     * sit beside this class's replies.
     */
    private final static String CacheDir = "site_data";
    private int SiteAdId;
    /**
     * Stays -1 unless set; it is part of the list cache key, but this class's request URL does not
     * include it.
     */
    private int ShowInClientIndex = -1;

    public SiteAdContentData(Handler handler) {
        this.MyHandler = handler;
    }

    public void setSite(Site mSite) {
        this.Site = mSite;
    }

    public void setSiteAdId(int mSiteAdId) {
        this.SiteAdId = mSiteAdId;
    }

    public void setPageIndex(int mPageIndex) {
        this.PageIndex = mPageIndex;
    }

    public void setPageSize(int mPageSize) {
        this.PageSize = mPageSize;
    }

    public void setOrder(String order) {
        this.Order = order;
    }

    public void setShowInClientIndex(int showInClientIndex) {
        ShowInClientIndex = showInClientIndex;
    }

    @Override
    public void run() {
        // DeviceInfoHelper.attachForPublic fills these parameters, and they are posted with
        // whichever request runs.
        HashMap<String, Object> params = new HashMap<>();
        DeviceInfoHelper.getInstance().attachForPublic(params);
        if (MyOperateType == SiteAdContentDataOperateType.GetListOfSiteAd) {
            // A null site URL ends the run early, so the handler gets neither FINISH_GET nor
            // ERROR_GET.
            if (Site.getSiteUrl()==null){
                return;
            }
            if (StringUtils.isNull(SiteAdId)) {
                return;
            }
            String http_do_result = null;
            try {
                // Example: site URL S and ad id 7 give S/default.php?...&site_ad_id=7; page, size,
                // order and index filter are not sent.
                String url = Site.getSiteUrl() + "/default.php?client=android&mod=site_ad_content&f=list_of_site_ad&site_ad_id=" + SiteAdId;
                // Without the cache flag the server is always asked. With it, the reply stored
                // under the getCacheFileName key is used, and the server is asked only when
                // nothing is stored; that reply is then stored.
                if (!IsUseCache) {
                    http_do_result = super.RunPost(url, MyHandler, params, false);
                } else {
                    String cacheName = getCacheFileName(MyOperateType);
                    ACache mCache = ACache.getInstance().get(CacheDir);
                    http_do_result = mCache.getAsString(cacheName);
                    if (http_do_result == null) {
                        http_do_result = super.RunPost(url, MyHandler, params, false);
                        mCache.put(cacheName, http_do_result);
                    }
                }
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            if (http_do_result != null) {
                try {
                    // SiteAdContentCollections parses the whole reply; any exception it throws
                    // becomes ERROR_GET.
                    SiteAdContentCollections mArray = new SiteAdContentCollections();
                    mArray.ParseJson(http_do_result);
                    // obtainMessage takes a pooled Message tied to this handler, and sendMessage
                    // delivers it on the handler's own thread.
                    Message msg = MyHandler.obtainMessage();
                    msg.what = HttpClientStatus.FINISH_GET.ordinal();
                    msg.obj = mArray;
                    MyHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        }else if (MyOperateType == SiteAdContentDataOperateType.GetOne) {
            if (Site.getSiteUrl()==null){
                return;
            }
            if (StringUtils.isNull(SiteAdId)) {
                return;
            }
            // The single-ad request goes to mod=site_ad, while the list request goes to
            // mod=site_ad_content.
            String url = Site.getSiteUrl() + "/default.php?client=android&mod=site_ad&f=get_one&site_ad_id=" + SiteAdId;
            String http_do_result = null;
            try {
                if (IsUseCache) {
                    String cacheName = getCacheFileName(MyOperateType);
                    ACache mCache = ACache.getInstance().get(CacheDir);

                    http_do_result = mCache.getAsString(cacheName);
                    if (http_do_result == null) {
                        http_do_result = super.RunPost(url, MyHandler, params, false);
                        mCache.put(cacheName, http_do_result);
                        MyLog.e("url", url);
                    }
                } else {
                    http_do_result = super.RunPost(url, MyHandler, params, false);
                    MyLog.e("url", url);
                }
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            if (http_do_result != null) {
                try {
                    // The ad object must sit under the top-level site_ad key; a missing key throws
                    // and is reported as ERROR_GET.
                    JSONObject json = new JSONObject(http_do_result).getJSONObject("site_ad");

                    SiteAdContent mData = new SiteAdContent();
                    mData.ParseJson(json);

                    Message msg = MyHandler.obtainMessage();
                    msg.what = HttpClientStatus.FINISH_GET.ordinal();
                    msg.obj = mData;
                    MyHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        }
    }

    /**
     * Runs the chosen operation without the cache.
     */
    public void GetDataFromHttp(SiteAdContentDataOperateType operateType) {
        this.GetDataFromHttp(operateType, false);
    }

    /**
     * Both fields are written on the caller's thread and read later by run on a pool thread. A
     * second call on the same instance before the first run starts changes what that run sees.
     */
    public void GetDataFromHttp(SiteAdContentDataOperateType operateType, boolean isUseCache) {
        MyOperateType = operateType;
        IsUseCache = isUseCache;
        ThreadPoolUtils.execute(this);
    }

    /**
     * Builds the key from the fields that identify a request. Example: site 3, index -1, page 1,
     * size 20 and ad 7 give
     * siteAdGetListOfSiteAd.cache_siteId=3_showInClientIndex=-1_p=1_ps=20_siteAdId=7. Any type
     * without a branch gives an empty name.
     */
    protected String getCacheFileName(SiteAdContentDataOperateType dataOperateType) {
        String name = "";
        if (dataOperateType == SiteAdContentDataOperateType.GetListOfSiteAd) {
            name = "siteAdGetListOfSiteAd.cache_siteId=" + Site.getSiteId() + "_showInClientIndex=" + ShowInClientIndex + "_p=" + PageIndex + "_ps=" + PageSize + "_siteAdId=" + SiteAdId;
        }else if (dataOperateType == SiteAdContentDataOperateType.GetOne) {
            // SiteAdData builds the same GetOne key in the same directory, so both classes read
            // and clear one shared entry.
            name = "siteAdGetOne.cache_siteAdId=" + SiteAdId;
        }

        return name;
    }

    /**
     * 删除当前文件缓存夹所有缓存
     */
    public void clearDirCache() {
        // Removes every entry in site_data, including entries written by SiteAdData and
        // SiteConfigData.
        super.clearDirCache(CacheDir);
    }

    /**
     * 删除不同类别下文件缓存
     */
    public void clearCurrentFileCache(SiteAdContentDataOperateType dataOperateType) {
        // Removes only the entry whose key is built from the current field values, so those fields
        // must match the ones used when the entry was stored.
        super.clearCacheByFileName(CacheDir, getCacheFileName(dataOperateType));
    }
}
