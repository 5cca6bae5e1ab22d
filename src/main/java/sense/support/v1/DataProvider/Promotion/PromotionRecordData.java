/*
 * Sends promotion-record requests to the server on a pool thread and reports each outcome to the
 * caller's Handler as a Message. The caller fills the fields through the setters, then calls
 * GetDataFromHttp, which stores the operation type and queues this object with ThreadPoolUtils, so
 * run executes off the caller's thread. Create posts a new record and forwards the server's
 * result_code as msg.what. GetOne fetches one record by id and passes a parsed PromotionRecord in
 * msg.obj. The fields are plain instance state read by run, so they should be set before
 * GetDataFromHttp.
 */
package sense.support.v1.DataProvider.Promotion;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

public class PromotionRecordData extends BaseData implements Runnable {

    /**
     * 执行数据操作类型
     */
    private PromotionRecordDataOperateType MyOperateType;
    private Site Site;
    /**
     * Create requires a non-null User with an id of 0 or more; its credentials are sent only when
     * the id is above 0.
     */
    private User User;
    private Handler MyHandler = null;
    /**
     * 加密字符串
     */
    private String EncryptStr;
    /**
     * 解密md5字符串
     */
    private String DecryptMd5Str;
    /**
     * 本类对象值
     */
    private PromotionRecord PromotionRecord;
    /**
     * 页索引值
     */
    private int PageIndex;
    /**
     * 每页记录数
     */
    private int PageSize;
    /**
     * 排序 字段asc desc
     */
    private String Order;

    /**
     * 构造函数
     *
     * @param myHandler 消息处理器
     */
    public PromotionRecordData(Handler myHandler) {
        this.MyHandler = myHandler;

    }

    /**
     * 设置Site值
     *
     * @param site
     */
    public void setSite(Site site) {
        this.Site = site;
    }

    /**
     * 设置User值
     *
     * @param user
     */
    public void setUser(User user) {
        this.User = user;
    }

    /**
     * 设置EncryptStr的值
     *
     * @param encryptStr
     */
    public void setEncryptStr(String encryptStr) {
        // Create needs both this and DecryptMd5Str set to non-empty strings, because run calls
        // length() on them.
        this.EncryptStr = encryptStr;
    }

    /**
     * 设置DecryptMd5Str的值
     *
     * @param decryptMd5Str
     */
    public void setDecryptMd5Str(String decryptMd5Str) {
        this.DecryptMd5Str = decryptMd5Str;
    }

    /**
     * 给PromotionRecord赋值
     *
     * @param promotionRecord
     */
    public void setPromotionRecord(PromotionRecord promotionRecord) {
        this.PromotionRecord = promotionRecord;
    }

    /**
     * 页索引值
     *
     * @param pageIndex
     */
    public void setPageIndex(int pageIndex) {
        this.PageIndex = pageIndex;
    }

    /**
     * 每页记录数
     *
     * @param pageSize
     */
    public void setPageSize(int pageSize) {
        this.PageSize = pageSize;
    }

    /**
     * 排序 字段asc desc
     *
     * @param order
     */
    public void setOrder(String order) {
        this.Order = order;
    }

    /**
     * 运行方法
     */
    @Override
    public void run() {
        // A new map is built on each run, and attachForPublic adds the shared device fields before
        // either operation adds its own.
        Map<String, Object> postParameter = new HashMap<String, Object>();
        DeviceInfoHelper.getInstance().attachForPublic(postParameter);

        if (MyOperateType == PromotionRecordDataOperateType.Create) // 用户添加推广数据到服务器
        {
            // Every condition must hold or the else branch sends -1 without a request; &&
            // short-circuits, so a null User or Site stops the check before it is dereferenced.
            if (User != null && User.getUserId() >= 0 && Site != null && Site.getSiteUrl().length() >= 1 && this.PromotionRecord != null && this.EncryptStr.length() >= 1 && this.DecryptMd5Str.length() >= 1) {
                // A record made with the no-arg constructor keeps PromoterId 0 and is rejected
                // here with -1 before any network call.
                if (this.PromotionRecord.getPromoterId() <= 0)// 推广id必须大于0
                {
                    MyHandler.sendEmptyMessage(-1);
                    return;
                } else {
                    // A user id of exactly 0 passes the outer guard but adds no UserAccount or
                    // UserPass, so the record is posted without credentials.
                    if (this.User != null && this.User.getUserId() > 0) {
                        postParameter.put("UserAccount", this.User.getUserAccount());
                    }

                    if (this.User != null && this.User.getUserId() > 0) {
                        postParameter.put("UserPass", this.User.getUserPass());
                    }

                    postParameter.put("promoter_id", this.PromotionRecord.getPromoterId());
                    postParameter.put("device_type", this.PromotionRecord.getDeviceType());
                    postParameter.put("device_id", this.EncryptStr);
                    postParameter.put("device_id_md5", this.DecryptMd5Str);

                    try {
                        String resultString = super.RunPost(Site.getSiteUrl() + "/default.php?client=android&mod=promotion_record&f=create", MyHandler, postParameter, false);
                        if (resultString != null) {
                            try {
                                new PromotionRecord();
                                JSONObject result = new JSONObject(resultString);
                                // The server's code goes to the Handler unchanged with no object
                                // attached; a response without result_code is caught and only
                                // printed, so no message is sent.
                                int resultcode = result.getInt("result_code");
                                Message msg = MyHandler.obtainMessage();
                                msg.what = resultcode;
                                MyHandler.sendMessage(msg);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
            } else {
                MyHandler.sendEmptyMessage(-1);
                return;
            }

        } // 根据id获取一个推广数据
        else if (MyOperateType == PromotionRecordDataOperateType.GetOne) {
            // Site and PromotionRecord must already be set, since both are dereferenced here; only
            // a null URL ends the run early, and silently.
            if (Site.getSiteUrl() == null) {
                return;
            }
            String Url = "";
            // For id 42 the query ends with promotion_record_id=42; the device fields in
            // postParameter are still posted.
            Url = Site.getSiteUrl() + "/default.php?client=android&mod=promotion_record&f=get_one&promotion_record_id=" + this.PromotionRecord.getPromotionRecordId();
            MyLog.e("url", Url);
            String resultString = null;
            try {
                resultString = super.RunPost(Url, MyHandler, postParameter, false);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (resultString != null) {
                try {
                    JSONObject jsonObj = new JSONObject(resultString);
                    // A missing promotion_record key or malformed JSON lands in the catch and
                    // sends ERROR_GET; a bad field inside the record is handled by ParseJson
                    // instead, leaving that field and later ones at their defaults.
                    JSONObject jsObj = jsonObj.getJSONObject("promotion_record");
                    PromotionRecord obj = new PromotionRecord();
                    obj.ParseJson(jsObj);
                    Message msg = MyHandler.obtainMessage();
                    msg.what = HttpClientStatus.FINISH_GET.ordinal();
                    msg.obj = obj;
                    MyHandler.sendMessage(msg);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        }
    }

    /**
     * 在线程池中执行数据请求
     *
     * @param operateType
     */
    public void GetDataFromHttp(PromotionRecordDataOperateType operateType) {
        // The type is stored before queueing because run reads it on the pool thread; Null matches
        // no branch, so run sends nothing.
        this.MyOperateType = operateType;
        ThreadPoolUtils.execute(this);
    }
}
