/*
 * Runs one client-app request on a pooled thread and reports back through an Android Handler. A
 * caller builds the object with a URL and a Handler, sets what the chosen operation needs, then
 * calls GetDataFromHttp, which stores the operation and queues run. run branches on that
 * operation: the start check posts a parsed ClientApp, the download hands off to
 * BaseData.GetFileFromUrl, and the device-info call sends the device id to the site and only logs
 * the reply.
 */
package sense.support.v1.DataProvider.ClientApp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.ThreadPoolUtils;

public class ClientAppData extends BaseData implements Runnable {
    private Handler MyHandler = null;
    private ClientAppDataOperateType MyOperateType;
    private String HttpUrl = null;
    private Site Site;
    private int ClientAppType;
    private String FileSavePath;
    private String FileSaveName;
    private String deviceId;

    /**
     * 构造函数
     *
     * @param m_Handler
     */
    public ClientAppData(Handler m_Handler) {
        MyHandler = m_Handler;
    }

    /**
     * 构造函数
     *
     * @param eUrl
     * @param m_Handler
     */
    public ClientAppData(String eUrl, Handler m_Handler) {
        HttpUrl = eUrl;
        MyHandler = m_Handler;
    }

    /**
     * 构造函数
     *
     * @param eUrl
     * @param site_id
     * @param m_Handler
     */
    public ClientAppData(String eUrl, String site_id, Handler m_Handler) {
        // Appends a fixed start-check query with client_app_type=2 and then the given site_id, so
        // a site_id of 5 ends the URL with site_id=5; the value is appended without escaping.
        HttpUrl = eUrl + "/default.php?client=1&mod=client_app&f=start_check&client_app_type=2" + "&site_id=" + site_id;
        MyHandler = m_Handler;
    }

    public void setSite(Site site) {
        Site = site;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setClientAppType(int clientAppType) {
        ClientAppType = clientAppType;
    }

    public void setFileSavePath(String fileSavePath) {
        FileSavePath = fileSavePath;
    }

    public void setFileSaveName(String fileSaveName) {
        FileSaveName = fileSaveName;
    }

    @Override
    public void run() {
        //请求参数map
        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        //添加公共字段
        DeviceInfoHelper.getInstance().attachForManage(dataMap);

        if (MyOperateType == ClientAppDataOperateType.StartCheck) {

            String result = null;
            try {
                result = super.RunPost(HttpUrl, MyHandler, dataMap, false);
                Log.e("fsl", "start check = " + result);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // A null result, whether from the caught encoding failure or from RunPost itself,
            // sends no message from this method, so the Handler gets neither FINISH_GET nor
            // ERROR_GET here.
            if (result != null) {
                try {
                    // getJSONObject throws when client_app_start_check is absent, which lands in
                    // the catch below and sends ERROR_GET.
                    JSONObject headerJson = new JSONObject(result);
                    JSONObject jObject = headerJson
                            .getJSONObject("client_app_start_check");
                    ClientApp m = new ClientApp();
                    m.ParseJson(jObject);

                    Message msg = MyHandler.obtainMessage();
                    msg.what = HttpClientStatus.FINISH_GET.ordinal();
                    msg.obj = m;
                    MyHandler.sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                    MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }

            }

        } else if (MyOperateType == ClientAppDataOperateType.GetAppFile) {
            // Without a save path the download is skipped and no message is sent; HttpUrl must
            // already hold the file URL from a constructor.
            String fileSavePath = FileSavePath;
            if (fileSavePath == null)
                return;
            super.GetFileFromUrl(HttpUrl, MyHandler, fileSavePath, FileSaveName);

        } else if (MyOperateType == ClientAppDataOperateType.DeviceInfo) {
            // Site must be set through setSite before this operation, since it is dereferenced
            // here; a null site URL ends the run quietly.
            if (Site.getSiteUrl() == null)
                return;
            // deviceId is appended as is, so setDeviceId should be called first; a null id becomes
            // the text null in the URL.
            String url = Site.getSiteUrl() + "/default.php?secu=manage&client=android&mod=manage_user&f=bind_push_info&site_id=" + Site.getSiteId() + "&push_device_id=" + deviceId;
            try {
                String responseString = super.RunPost(url, MyHandler, dataMap, false);
                Log.e("device info ", responseString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取Http操作
     *
     * @param m_OperateType
     */
    public void GetDataFromHttp(ClientAppDataOperateType m_OperateType) {
        // run reads MyOperateType later on the pool thread, so the setters that operation needs
        // should be called before this.
        MyOperateType = m_OperateType;
        ThreadPoolUtils.execute(this);
    }
}
