/*
 * Fetches a site's Aliyun NLS token config on a pool thread and posts the parsed
 * SiteConfigCollections to an Android Handler. The caller sets the site, then calls
 * GetDataFromHttp, which records the operation and cache flag and queues run. run builds the
 * request from the site URL and id. It takes a stored reply from the site_data ACache when caching
 * is on and one exists; otherwise it posts and stores the reply. Afterwards it sends FINISH_GET,
 * or ERROR_GET when parsing throws.
 */
package sense.support.v1.DataProvider.Site;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.Tools.ACache;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

public class SiteConfigData extends BaseData implements Runnable {
    private SiteConfigDataOperateType MyOperateType;
    private Handler MyHandler = null;

    private Site Site;
    /**
     * Shared with SiteAdData and SiteAdContentData.
     */
    private final static String CacheDir = "site_data";

    public SiteConfigData(Handler handler) {
        this.MyHandler = handler;
    }

    public void setSite(Site site) {
        Site = site;
    }

    @Override
    public void run() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        DeviceInfoHelper.getInstance().attachForPublic(params);

        if (MyOperateType == SiteConfigDataOperateType.GetAliyunNilCouldMetaToken) {
            // A null site URL ends the run with no message sent to the handler.
            if (Site.getSiteUrl()==null){
                return;
            }
            String http_do_result = null;
            try {
                // Example: site URL S and site id 3 give
                // S/default.php?...&f=get_aliyun_nil_could_meta_token&site_id=3.
                String url = Site.getSiteUrl() + "/default.php?client=android&mod=site_config&f=get_aliyun_nil_could_meta_token&site_id=" + Site.getSiteId();
                // With caching on, a stored token reply is reused until the entry is cleared, and
                // the server is asked only on a miss.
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
                    // SiteConfigCollections.ParseJson catches its own JSONException, so a
                    // malformed reply gives FINISH_GET with an empty list rather than ERROR_GET.
                    SiteConfigCollections mArray = new SiteConfigCollections();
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
        }
    }

    public void GetDataFromHttp(SiteConfigDataOperateType operateType) {
        this.GetDataFromHttp(operateType, false);
    }

    /**
     * The flag and operation are stored as fields for run to read later on the pool thread.
     */
    public void GetDataFromHttp(SiteConfigDataOperateType operateType, boolean isUseCache) {
        MyOperateType = operateType;
        IsUseCache = isUseCache;
        ThreadPoolUtils.execute(this);
    }

    protected String getCacheFileName(SiteConfigDataOperateType dataOperateType) {
        String name = "";
        // Example: site id 3 gives siteConfigGetTokenBySite.cache_siteId=3; any other type gives
        // an empty name.
        if (dataOperateType == SiteConfigDataOperateType.GetAliyunNilCouldMetaToken) {
            name = "siteConfigGetTokenBySite.cache_siteId=" + Site.getSiteId();
        }

        return name;
    }

    /**
     * 删除当前文件缓存夹所有缓存
     */
    public void clearDirCache() {
        // Clears the whole shared site_data directory, including the ad caches.
        super.clearDirCache(CacheDir);
    }

    /**
     * 删除不同类别下文件缓存
     */
    public void clearCurrentFileCache(SiteConfigDataOperateType dataOperateType) {
        // Removes the entry for the current site id only.
        super.clearCacheByFileName(CacheDir, getCacheFileName(dataOperateType));
    }
}
