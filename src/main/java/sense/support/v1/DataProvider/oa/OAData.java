/*
 * Fetches the OA work-flow schedule list for a site on a pool thread and hands the result to an
 * Android Handler. GetDataFromHttp stores the operation and cache flag, then queues this object.
 * run posts device parameters to the site's list endpoint and parses the reply into an
 * OAScheduleCollections. It sends that object in a FINISH_GET message, or sends an empty ERROR_GET
 * message if anything in that step throws.
 */
package sense.support.v1.DataProvider.oa;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.ThreadPoolUtils;

/**
 * 获取OA信息类
 */
public class OAData extends BaseData implements Runnable {

    private Handler MyHandler = null;
    private OADataOperateType OperateType;

    public OAData(Handler mHandler) {
        this.MyHandler = mHandler;
    }

    /**
     * Must be set before GetDataFromHttp, because run reads it outside the try block; run returns
     * without any message if the site has no URL.
     */
    private Site MySite;

    public void setSite(Site site) {
        this.MySite = site;
    }


    @Override
    public void run() {
        HashMap<String, Object> para = new HashMap<String, Object>();

        DeviceInfoHelper.getInstance().attachForManage(para);
        String url, str;
        if (OperateType == OADataOperateType.AsyncGetSchedule) {
            if (this.MySite.getSiteUrl() == null) return;
            url = this.MySite.getSiteUrl() + "/default.php?secu=manage&client=android&mod=oa_work_flow_record&f=get_list_for_index&site_id=" + this.MySite.getSiteId() + "&ps=20";
            OAScheduleCollections res;
            try {
                str = this.RunPost(url, this.MyHandler, para, false);
                res = new OAScheduleCollections();
                res.ParseJson(str);
                Message msg = this.MyHandler.obtainMessage();
                msg.what = HttpClientStatus.FINISH_GET.ordinal();
                msg.obj = res;
                this.MyHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
            }
        }

    }

    public void GetDataFromHttp(OADataOperateType operateType) {
        this.GetDataFromHttp(operateType, false);
    }

    public void GetDataFromHttp(OADataOperateType operateType, boolean IsCache) {
        this.OperateType = operateType;
        this.IsUseCache = IsCache;
        ThreadPoolUtils.execute(this);
    }

}
