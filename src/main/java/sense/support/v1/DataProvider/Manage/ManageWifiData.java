/*
 * Fetches the Wi-Fi management list for one site on a worker thread and posts the parsed result to
 * a Handler. A caller sets the site with setSite, then calls RequestFromHttp, which stores the
 * operation type and submits this object to ThreadPoolUtils; run later reads that type and the
 * site on the pool thread. When IsUseCache is true, the response text is kept in ACache under a
 * per-site key and reused on later runs. A parsed ManageWifiCollections reaches the handler as
 * FINISH_GET.
 */
package sense.support.v1.DataProvider.Manage;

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

public class ManageWifiData extends BaseData implements Runnable {

    /**
     * 缓存文件夹名
     */
    private static final String CacheDir = "manage_wifi_data";

    /**
     * 是否使用缓存
     */
    protected Boolean IsUseCache=false;
    /**
     * 主handler
     */
    private Handler MyHandler = null;
    /**
     * 管理wifi数据操作类型
     */
    private ManageWifiDataOperateType MyOperateType = null;

    /**
     * 当前站点
     */
    private Site site = null;

    /**
     * 构造函数
     *
     * @param handler 主handler
     */
    public ManageWifiData(Handler handler) {
        this.MyHandler = handler;
    }

    public void setSite(Site value) {
        this.site = value;
    }

    @Override
    public void run() {
        String content = null;
        String cacheFileName = "";

        HashMap<String, Object> parameters=new HashMap<>();
        DeviceInfoHelper.getInstance().attachForManage(parameters);

        // Only LIST does any work; NULL, or a type never set, makes run finish without posting
        // anything.
        if (this.MyOperateType == ManageWifiDataOperateType.LIST) {
            if (this.site.getSiteUrl() == null) {
                return;
            }
            try {
                String url = site.getSiteUrl() + "/default.php?secu=manage&client=android&mod=manage_wifi&f=list&site_id="+site.getSiteId();
                if (this.IsUseCache) //使用缓存
                {
                    cacheFileName = this.getCacheFileName(this.MyOperateType);
                    ACache aCache = ACache.getInstance().get(CacheDir);
                    content = aCache.getAsString(cacheFileName);
                    // On a cache miss the response is fetched and stored, so later cached runs for
                    // the same site read this text instead of posting again.
                    if (content == null) {
                        content = super.RunPost(url, this.MyHandler,parameters,false);
                        aCache.put(cacheFileName, content);
                        MyLog.e("url",url);
                    }
                } else //不使用缓存
                {
                    content = super.RunPost(url, this.MyHandler,parameters,false);
                    MyLog.e("url",url);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // A null response posts nothing to the handler from run.
            if (content != null) {
                try {
                    ManageWifiCollections datas = new ManageWifiCollections();
                    datas.ParseJson(content);
                    // The list travels as obj with what set to the FINISH_GET ordinal; ERROR_GET
                    // is sent only if building or sending that message throws.
                    Message msg = this.MyHandler.obtainMessage();
                    msg.what = HttpClientStatus.FINISH_GET.ordinal();
                    msg.obj = datas;
                    this.MyHandler.sendMessage(msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        }
    }

    /**
     * With a null handler the request is dropped, since run would have nowhere to report its
     * result.
     */
    public void RequestFromHttp(ManageWifiDataOperateType operateType) {
        if (this.MyHandler != null) {
            this.MyOperateType = operateType;
            ThreadPoolUtils.execute(this);
        }
    }

    protected String getCacheFileName(ManageWifiDataOperateType operateType) {
        String result = "";
        if (operateType == ManageWifiDataOperateType.LIST) {
            // Example: site id 12 gives "manageWifiList.cache_siteId=12", so each site keeps its
            // own cached list; any other type yields "".
            result = "manageWifiList.cache_siteId=" + site.getSiteId();
        }
        return result;
    }

}
