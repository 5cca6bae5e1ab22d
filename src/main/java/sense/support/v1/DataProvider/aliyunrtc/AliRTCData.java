/*
 * Fetches real-time-communication data for a site on a pool thread and reports back through an
 * Android Handler. GetDataFromHttp records the operation and cache flag in instance fields and
 * queues this object with ThreadPoolUtils. run later reads those fields, posts device parameters
 * to the site's manage endpoint and parses the reply into an RTCAuthInfo. Success arrives as a
 * FINISH_GET message carrying that object, and any exception in that step arrives as an empty
 * ERROR_GET message.
 */
package sense.support.v1.DataProvider.aliyunrtc;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.ThreadPoolUtils;

public class AliRTCData extends BaseData implements Runnable {
    private Handler MyHandler = null;
    private AliRTCDataOperateType OperateType;

    public AliRTCData(Handler mHandler) {
        this.MyHandler = mHandler;
    }

    /**
     * Must be set through setSite before GetDataFromHttp, since run dereferences it outside the
     * try block.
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
        if (OperateType == AliRTCDataOperateType.AsyncGetAuthInfo) {
            // With no site URL the task returns without sending any message, so the Handler
            // receives neither status.
            if (this.MySite.getSiteUrl() == null) return;
            url = this.MySite.getSiteUrl() + "/default.php?secu=manage&client=android&mod=ali_yun_rtc&f=async_get_auth_info&site_id=" + this.MySite.getSiteId();
            RTCAuthInfo res;
            try {
                str = this.RunPost(url, this.MyHandler, para, false);
                res = new RTCAuthInfo();
                res.ParseJson(str);
                Message msg = this.MyHandler.obtainMessage();
                msg.what = HttpClientStatus.FINISH_GET.ordinal();
                msg.obj = res;
                this.MyHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
            }
        } else if (OperateType == AliRTCDataOperateType.AsyncGetInitInfo) {
            if (this.MySite.getSiteUrl() == null) return;
            // Follows the same flow as the auth branch but calls the video config function. The
            // raw reply is also written to the error log, and it is still parsed as RTCAuthInfo.
            url = this.MySite.getSiteUrl() + "/default.php?secu=manage&client=android&mod=ali_yun_rtc&f=async_get_video_config&site_id=" + this.MySite.getSiteId();
            RTCAuthInfo res;
            try {
                str = this.RunPost(url, this.MyHandler, para, false);
                Log.e("rtc result : ",str);
                res = new RTCAuthInfo();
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

    public void GetDataFromHttp(AliRTCDataOperateType operateType) {
        this.GetDataFromHttp(operateType, false);
    }

    /**
     * run reads OperateType only when the pool starts it, so a second call on the same instance
     * before then changes what both queued runs do.
     */
    public void GetDataFromHttp(AliRTCDataOperateType operateType, boolean IsCache) {
        this.OperateType = operateType;
        this.IsUseCache = IsCache;
        ThreadPoolUtils.execute(this);
    }

}
