/*
 * Uploads the device's current position for a manage user and reports the parsed reply to a
 * Handler. A caller builds it with a Handler, sets the Site and a ManageUserPosition, then calls
 * RequestFromHttp, which stores the operation and queues this object on ThreadPoolUtils. run then
 * posts the device entries plus any non-zero coordinates and the location text, and hands the
 * reply to the same position object to parse.
 */
package sense.support.v1.DataProvider.Manage;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

public class ManageUserPositionData extends BaseData implements Runnable {

    // region 全局变量

    private Handler MyHandler = null;
    private ManageUserPositionDataOperateType MyOperateType = null;
    private ManageUserPosition manageUserPosition = null;
    private Site site = null;

    private String deviceCode;

    public void setSite(Site site) {
        this.site = site;
    }

    public void setManageUser(ManageUserPosition manageUserPosition) {
        this.manageUserPosition = manageUserPosition;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    @Override
    public void run() {
        Map<String, Object> map = new HashMap<String, Object>();
        DeviceInfoHelper.getInstance().attachForManage(map);
        // Zero counts as unset, so a coordinate of exactly 0 is never posted; a null
        // manageUserPosition omits all three values.
        if (manageUserPosition != null && manageUserPosition.getLongitude() != 0)
            map.put("longitude", manageUserPosition.getLongitude());
        if (manageUserPosition != null && manageUserPosition.getLatitude() != 0)
            map.put("latitude", manageUserPosition.getLatitude());
        if (manageUserPosition != null && manageUserPosition.getLocation() != null)
            map.put("location", manageUserPosition.getLocation());
        if (MyHandler == null) {
            MyLog.e("Handler error", "Handler is null");
            return;
        }
        if (MyOperateType == ManageUserPositionDataOperateType.UPLOADPOSITION) {
            try {
                // site must be set before the request runs, since the URL is built from it.
                String url = site.getSiteUrl()
                        + "/default.php?secu=manage&client=android&mod=manage_user_position&f=upload_position";
                String result = super.RunPost(url, MyHandler, map, false);
                MyLog.e("url", url);
                if (result != null) {
                    try {

                        // ParseJsonForOne fills the same position object from the reply and
                        // returns the code used as msg.what, so obj carries the updated object
                        // itself; a parse exception sends the ERROR_POST ordinal instead.
                        int resultCode = manageUserPosition.ParseJsonForOne(result);
                        Message msg = MyHandler.obtainMessage();
                        msg.what = resultCode;
                        msg.obj = manageUserPosition;
                        MyHandler.sendMessage(msg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_POST
                                .ordinal());
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    // endregion

    // region 初始化

    public ManageUserPositionData(Handler handler) {
        MyHandler = handler;
    }

    // endregion

    // region 请求后台

    public void RequestFromHttp(ManageUserPositionDataOperateType operateType) {
        if (MyHandler != null) {
            // Only UPLOADPOSITION has a branch in run; NULL queues a run that builds the map but
            // posts nothing.
            MyOperateType = operateType;
            ThreadPoolUtils.execute(this);
        }
    }

    // endregion

}
