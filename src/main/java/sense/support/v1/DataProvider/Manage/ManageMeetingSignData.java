/*
 * Sends a meeting sign-in request to the site's server on a background thread and reports the
 * outcome to an Android Handler. The caller builds it with a handler, then sets the site, the
 * ManageMeetingSign to fill, the meeting id and the Wi-Fi SSID, and then calls
 * RequestFromHttp(SIGN_IN). That call stores the type and queues run on the thread pool. run posts
 * the parameters, has ManageMeetingSign parse result_code, and sends a Message to the handler.
 */
package sense.support.v1.DataProvider.Manage;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

public class ManageMeetingSignData extends BaseData implements Runnable
{
    private Handler MyHandler=null;
    /**
     * Set by RequestFromHttp; run posts only for SIGN_IN, so NULL or an unset type sends nothing.
     */
    private ManageMettingSignDataOperateType MyOperateType=null;
    private Site site=null;
    private ManageMeetingSign manageMeetingSign = null;

    private int manage_meeting_id;
    private String wifi_ssid;

    public ManageMeetingSignData(Handler handler)
    {
        this.MyHandler=handler;
    }

    public void setManageMeetingSign(ManageMeetingSign manageMeetingSign){this.manageMeetingSign=manageMeetingSign;}


    public void setManage_meeting_id(int manage_meeting_id) {
        this.manage_meeting_id = manage_meeting_id;
    }

    public void setWifi_ssid(String wifi_ssid) {
        this.wifi_ssid = wifi_ssid;
    }

    public void setSite(Site site){this.site=site;}

    @Override
    public void run() {
        Map<String, Object> param = new HashMap<String, Object>();
        // Device details go in first; the meeting id and SSID are put afterwards and replace any
        // same-named keys.
        DeviceInfoHelper.getInstance().attachForManage(param);

        param.put("manage_meeting_id",manage_meeting_id);
        param.put("wifi_ssid", wifi_ssid);
        if(this.MyHandler==null)
        {
            MyLog.e("Handler error","Handler is null");
            return;
        }

        String result = "";
        if(this.MyOperateType==ManageMettingSignDataOperateType.SIGN_IN)
        {
                try
                {
                    // site must have been set beforehand, since its URL is read here outside the
                    // inner catch.
                    result = super.RunPost(site.getSiteUrl() + "/default.php?secu=manage&client=android&mod=manage_meeting_sign&f=sign_in", this.MyHandler, param,false);
                    MyLog.e("result",result);
                    Log.e("fsl","result = "+result);

                    // A null result returns without any message, so the handler hears nothing.
                    if(result == null){
                        return;
                    }

                    try
                    {
                        int code=this.manageMeetingSign.ParseJsonForOne(result);
                        Log.e("fsl","code ="+code);
                        Message msg=this.MyHandler.obtainMessage();
                        // what carries the raw result_code, so the handler tells outcomes apart by
                        // code; unparseable JSON also gives 0.
                        msg.what=code;
                        msg.obj=this.manageMeetingSign;
                        this.MyHandler.sendMessage(msg);
                    }
                    catch (Exception ex2)
                    {
                        ex2.printStackTrace();
                        // Any exception while parsing or messaging, including an unset
                        // manageMeetingSign, reports ERROR_POST's ordinal instead.
                        this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_POST.ordinal());
                    }
                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
        }
    }

    public void RequestFromHttp(ManageMettingSignDataOperateType type)
    {
        // Without a handler, nothing is queued and the type is not stored.
        if(this.MyHandler==null) return;
        this.MyOperateType=type;
        ThreadPoolUtils.execute(this);
    }
}
