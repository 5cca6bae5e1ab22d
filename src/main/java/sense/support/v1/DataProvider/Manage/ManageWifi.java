/*
 * Holds one saved Wi-Fi entry for a manage user, filled field by field from a JSON object by
 * ParseJson; being Serializable, it can be written and read with Java object streams.
 */
package sense.support.v1.DataProvider.Manage;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.StringUtils;

// 管理人员wifi对象
public class ManageWifi  implements Serializable {

    /**
     * Field names match the JSON keys ParseJson reads.
     */
    private int ManageWIFIId;
    private String ManageWIFIName;
    private String ManageWIFISSID;
    private String ManageWIFIPassword;
    private int SiteId;
    private String CreateDate;
    private int CreateManageUserId;
    private int Sort;
    private int State;

    public int getManageWIFIId() {
        return ManageWIFIId;
    }

    public void setManageWIFIId(int manageWIFIId) {
        ManageWIFIId = manageWIFIId;
    }

    public String getManageWIFIName() {
        return ManageWIFIName;
    }

    public void setManageWIFIName(String manageWIFIName) {
        ManageWIFIName = manageWIFIName;
    }

    public String getManageWIFISSID() {
        return ManageWIFISSID;
    }

    public void setManageWIFISSID(String manageWIFISSID) {
        ManageWIFISSID = manageWIFISSID;
    }

    public String getManageWIFIPassword() {
        return ManageWIFIPassword;
    }

    public void setManageWIFIPassword(String manageWIFIPassword) {
        ManageWIFIPassword = manageWIFIPassword;
    }

    public int getSiteId() {
        return SiteId;
    }

    public void setSiteId(int siteId) {
        SiteId = siteId;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public int getCreateManageUserId() {
        return CreateManageUserId;
    }

    public void setCreateManageUserId(int createManageUserId) {
        CreateManageUserId = createManageUserId;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    // region 初始化

    public ManageWifi() {

    }

    /**
     * Keys are read in order with getInt and getString, which throw on a missing key; the
     * exception is only printed, so earlier fields keep their new values and later ones their old
     * ones. For example, with no SiteId the id, name, SSID and password are set, but SiteId,
     * CreateDate, CreateManageUserId, Sort and State are not. String values pass through
     * StringUtils.filterNull.
     */
    public void ParseJson(JSONObject jsonObject) {
        try {
            setManageWIFIId(jsonObject.getInt("ManageWIFIId"));
            setManageWIFIName(StringUtils.filterNull(jsonObject.getString("ManageWIFIName")));
            setManageWIFISSID(StringUtils.filterNull(jsonObject.getString("ManageWIFISSID")));
            setManageWIFIPassword(StringUtils.filterNull(jsonObject.getString("ManageWIFIPassword")));
            setSiteId(jsonObject.getInt("SiteId"));
            setCreateDate(StringUtils.filterNull(jsonObject.getString("CreateDate")));
            setCreateManageUserId(jsonObject.getInt("CreateManageUserId"));
            setSort(jsonObject.getInt("Sort"));
            setState(jsonObject.getInt("State"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // endregion
}
