/*
 * Holds the delivery record of a user's order: the recipient's name, address and phone, the
 * courier, the send and arrival times, a remark, state, operator id and creation date. ParseJson
 * fills it through the setters from one already extracted JSONObject rather than from a reply
 * string. Unlike the order product class, it has no step that reads a result code.
 */
package sense.support.v1.DataProvider.User;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

public class UserOrderSend {
    private int UserOrderSendId;//		订单发货ID
    private int UserOrderId;//		用户订单ID
    private String AcceptPersonName;//		收货人姓名
    private String AcceptAddress;//		收货人地址
    private String AcceptTel;//		收货人电话
    /**
     * The three Date fields stay null until set; ParseJson fills them by passing each filtered
     * string to DateTimeHelper.ParseStringToDate.
     */
    private Date AcceptTime;//		送达时间
    private String SendCompany;//		快递公司
    private Date SendTime;//		快递时间
    private String SendPersonName;//		快递人姓名
    private String SendPersonMobile;//		快递人电话
    private int State;//		状态
    private String Remark;//		送达说明
    private int ManageUserId;//		操作员ID
    private Date CreateDate;//		创建时间

    public int getUserOrderSendId() {
        return UserOrderSendId;
    }

    public void setUserOrderSendId(int userOrderSendId) {
        UserOrderSendId = userOrderSendId;
    }

    public int getUserOrderId() {
        return UserOrderId;
    }

    public void setUserOrderId(int userOrderId) {
        UserOrderId = userOrderId;
    }

    public String getAcceptPersonName() {
        return AcceptPersonName;
    }

    public void setAcceptPersonName(String acceptPersonName) {
        AcceptPersonName = acceptPersonName;
    }

    public String getAcceptAddress() {
        return AcceptAddress;
    }

    public void setAcceptAddress(String acceptAddress) {
        AcceptAddress = acceptAddress;
    }

    public String getAcceptTel() {
        return AcceptTel;
    }

    public void setAcceptTel(String acceptTel) {
        AcceptTel = acceptTel;
    }

    public Date getAcceptTime() {
        return AcceptTime;
    }

    public void setAcceptTime(Date acceptTime) {
        AcceptTime = acceptTime;
    }

    public String getSendCompany() {
        return SendCompany;
    }

    public void setSendCompany(String sendCompany) {
        SendCompany = sendCompany;
    }

    public Date getSendTime() {
        return SendTime;
    }

    public void setSendTime(Date sendTime) {
        SendTime = sendTime;
    }

    public String getSendPersonName() {
        return SendPersonName;
    }

    public void setSendPersonName(String sendPersonName) {
        SendPersonName = sendPersonName;
    }

    public String getSendPersonMobile() {
        return SendPersonMobile;
    }

    public void setSendPersonMobile(String sendPersonMobile) {
        SendPersonMobile = sendPersonMobile;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getManageUserId() {
        return ManageUserId;
    }

    public void setManageUserId(int manageUserId) {
        ManageUserId = manageUserId;
    }

    public Date getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(Date createDate) {
        CreateDate = createDate;
    }


    /**
     * Keys are read in declared order, and the first missing or mistyped key throws a
     * JSONException that is caught and printed. Earlier fields stay updated and later ones
     * unchanged. For example, without a SendTime key, the ids, recipient details, AcceptTime and
     * SendCompany are set, while the courier contact, state, remark, operator id and CreateDate
     * keep their old values.
     */
    public void ParseJson(JSONObject jsonObj) {
        try {
            setUserOrderSendId(jsonObj.getInt("UserOrderSendId"));
            setUserOrderId(jsonObj.getInt("UserOrderId"));
            // Each string passes through StringUtils.filterNull before being stored.
            setAcceptPersonName(StringUtils.filterNull(jsonObj.getString("AcceptPersonName")));
            setAcceptAddress(StringUtils.filterNull(jsonObj.getString("AcceptAddress")));
            setAcceptTel(StringUtils.filterNull(jsonObj.getString("AcceptTel")));
            setAcceptTime(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jsonObj.getString("AcceptTime"))));
            setSendCompany(StringUtils.filterNull(jsonObj.getString("SendCompany")));
            setSendTime(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jsonObj.getString("SendTime"))));
            setSendPersonName(StringUtils.filterNull(jsonObj.getString("SendPersonName")));
            setSendPersonMobile(StringUtils.filterNull(jsonObj.getString("SendPersonMobile")));
            // State and ManageUserId use getInt, so a value that cannot be read as a number fails
            // here and stops the remaining fields.
            setState(jsonObj.getInt("State"));
            setRemark(StringUtils.filterNull(jsonObj.getString("Remark")));
            setManageUserId(jsonObj.getInt("ManageUserId"));
            setCreateDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jsonObj.getString("CreateDate"))));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
