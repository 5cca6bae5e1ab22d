/*
 * Refreshes a Site from the server on a pool thread and returns the same Site object through an
 * Android Handler. The caller sets the site, whose id and URL define the request, then calls
 * GetDataFromHttp, which queues run; no cache is used. run posts to the site's get_one endpoint
 * and parses each entry of site.site_list into that Site in order. It then sends FINISH_GET with
 * the Site, or ERROR_GET when parsing throws.
 */
package sense.support.v1.DataProvider.Site;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.ThreadPoolUtils;

public class SiteData extends BaseData implements Runnable {
    private SiteDataOperateType MyOperateType;
    private Handler MyHandler = null;

    private Site Site;

    public SiteData(Handler handler) {
        this.MyHandler = handler;
    }

    public void setSite(Site site) {
        this.Site = site;
    }

    @Override
    public void run() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        DeviceInfoHelper.getInstance().attachForPublic(params);

        if (MyOperateType == SiteDataOperateType.GetOne) {
            // A site id of zero or less, or a null URL below, ends the run before any request and
            // sends no message.
            if (Site.getSiteId() <= 0) {
                return;
            }
            if (Site.getSiteUrl()==null){
                return;
            }

            // Example: site URL S and id 3 give S/default.php?...&f=get_one&site_id=3.
            String url = Site.getSiteUrl() + "/default.php?client=android&mod=site&f=get_one&site_id=" + Site.getSiteId();
            String http_do_result = null;
            try {
                http_do_result = super.RunPost(url, MyHandler, params, false);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            if (http_do_result != null) {
                try {
                    JSONArray collections = new JSONObject(http_do_result).getJSONObject("site").getJSONArray("site_list");

                    // Every entry is parsed into the caller's own Site, one after another. An
                    // empty list leaves it unchanged, and FINISH_GET is still sent.
                    for (int i = 0; i < collections.length(); i++) {
                        Site.ParseJson((JSONObject) collections.opt(i));
                    }

                    Message msg = MyHandler.obtainMessage();
                    msg.what = HttpClientStatus.FINISH_GET.ordinal();
                    // The handler gets the same instance the caller passed to setSite, now changed
                    // on the pool thread.
                    msg.obj = Site;
                    MyHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        }
    }

    /**
     * No cache flag is taken, and run never reads IsUseCache.
     */
    public void GetDataFromHttp(SiteDataOperateType operateType) {
        MyOperateType = operateType;
        ThreadPoolUtils.execute(this);
    }
}
