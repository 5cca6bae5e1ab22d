/*
 * Loads a site's ads, or one ad by id, on a pool thread and reports the parsed result to an
 * Android Handler. After the site, paging, order and index filter are set, GetDataFromHttp records
 * the operation and cache flag and queues run. run uses a stored reply from the shared site_data
 * ACache when caching is requested and one exists. Otherwise it posts to the server and stores the
 * reply. The handler then gets FINISH_GET with a SiteAdCollections or a SiteAd, or ERROR_GET when
 * parsing throws.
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

public class SiteAdData extends BaseData implements Runnable {
    /**
     * Chosen by GetDataFromHttp; Null matches no branch, so run returns without sending a message.
     */
    private SiteAdDataOperateType MyOperateType;
    private Handler MyHandler = null;

    private Site Site;
    private int PageIndex;
    private int PageSize;
    private String Order;
    private Channel Channel;
    private final static String CacheDir = "site_data";
    private int SiteAdId;
    /**
     * Sent as show_in_client_index and kept in the list cache key; it stays -1 unless set.
     */
    private int ShowInClientIndex = -1;

    public SiteAdData(Handler handler) {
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
        // Device parameters from attachForPublic are posted with both requests.
        HashMap<String, Object> params = new HashMap<String, Object>();
        DeviceInfoHelper.getInstance().attachForPublic(params);

        if (MyOperateType == SiteAdDataOperateType.GetListBySite) {
            // A null site URL ends the run, and the handler receives no message at all.
            if (Site.getSiteUrl()==null){
                return;
            }
            String http_do_result = null;
            try {
                // Example: site 3, page 1, size 20, order "sort" and index -1 give
                // ...&site_id=3&p=1&ps=20&order=sort&show_in_client_index=-1. A null Order is
                // appended as the text null.
                String url = Site.getSiteUrl() + "/default.php?client=android&mod=site_ad_content&f=list_of_site&site_id=" + Site.getSiteId() + "&p=" + PageIndex + "&ps=" + PageSize + "&order=" + Order + "&show_in_client_index=" + ShowInClientIndex;
                // The cache is consulted only when the flag is set, and the server is contacted
                // only on a miss; the fresh reply is then stored for later calls.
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
                    // Any exception from SiteAdCollections parsing is reported as ERROR_GET.
                    SiteAdCollections mArray = new SiteAdCollections();
                    mArray.ParseJson(http_do_result);
                    Message msg = MyHandler.obtainMessage();
                    msg.what = HttpClientStatus.FINISH_GET.ordinal();
                    msg.obj = mArray;
                    MyHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        }else if (MyOperateType == SiteAdDataOperateType.GetOne) {
            if (Site.getSiteUrl()==null){
                return;
            }
            // The ad id must pass StringUtils.isNull, or the run ends without a message.
            if (StringUtils.isNull(SiteAdId)) {
                return;
            }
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
                    // The single ad is read from the top-level site_ad_one key; if that key is
                    // missing, the exception becomes ERROR_GET.
                    JSONObject json = new JSONObject(http_do_result).getJSONObject("site_ad_one");

                    SiteAd mData = new SiteAd();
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
     * Same as the two-argument form with caching off.
     */
    public void GetDataFromHttp(SiteAdDataOperateType operateType) {
        this.GetDataFromHttp(operateType, false);
    }

    /**
     * The operation and flag are fields read later on the pool thread, so a second call before run
     * starts changes the first request.
     */
    public void GetDataFromHttp(SiteAdDataOperateType operateType, boolean isUseCache) {
        MyOperateType = operateType;
        IsUseCache = isUseCache;
        ThreadPoolUtils.execute(this);
    }

    /**
     * Example: site 3, index -1, page 2 and size 10 give
     * siteAdGetListBySite.cache_siteId=3_showInClientIndex=-1_p=2_ps=10. Any type without a branch
     * gives an empty name.
     */
    protected String getCacheFileName(SiteAdDataOperateType dataOperateType) {
        String name = "";
        if (dataOperateType == SiteAdDataOperateType.GetListBySite) {
            name = "siteAdGetListBySite.cache_siteId=" + Site.getSiteId() + "_showInClientIndex=" + ShowInClientIndex + "_p=" + PageIndex + "_ps=" + PageSize;
        }else if (dataOperateType == SiteAdDataOperateType.GetOne) {
            // This key matches SiteAdContentData's GetOne key in the same directory, so the two
            // classes share one stored entry.
            name = "siteAdGetOne.cache_siteAdId=" + SiteAdId;
        }

        return name;
    }

    /**
     * 删除当前文件缓存夹所有缓存
     */
    public void clearDirCache() {
        // Clears all of site_data, including entries owned by SiteAdContentData and
        // SiteConfigData.
        super.clearDirCache(CacheDir);
    }

    /**
     * 删除不同类别下文件缓存
     */
    public void clearCurrentFileCache(SiteAdDataOperateType dataOperateType) {
        // Deletes the single entry keyed from the current field values.
        super.clearCacheByFileName(CacheDir, getCacheFileName(dataOperateType));
    }
}
