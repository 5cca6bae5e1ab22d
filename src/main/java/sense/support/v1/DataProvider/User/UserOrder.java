/*
 * Holds one user order as read from server JSON, plus a nested enum of order state codes.
 * ParseJsonForOne takes a whole response string and reads result_code. When that code is zero or
 * more, it passes the user_order_create object to ParseJson, which copies each key into its field
 * through the setters. State holds a raw int that UserOrderState.valueOf(int) can turn into a
 * constant.
 */
package sense.support.v1.DataProvider.User;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.StringUtils;

public class UserOrder {
	private int UserOrderId;
	private String UserOrderName;
	private String UserOrderNumber;
	private Date CreateDate;
	private int UserId;
	private Double AllPrice;
	private Double SendPrice;
	private int UserReceiveInfoId;
	private int State;
	private String SendTime;
	private String AutoSendMessage;
	private int SiteId;
	private String BuyerRemark;
	private String SellerRemark;
	private String AlipayTradeNo;
	private String AlipayTradeStatus;
	private Date PayDate;
	private int UserOrderTableType;
	
	/**
	 * ParseJson reads none of these five fields, so they stay 0 or null unless their setters are
	 * called.
	 */
	private int FirstProductId;
	private String FirstProductName;
	private int FirstProductSaleCount;
	private Double FirstProductSalePrice;
	private String TitlePic1UploadFileMobilePath;


	public int getUserOrderId() {
		return UserOrderId;
	}
	public void setUserOrderId(int userOrderId) {
		UserOrderId = userOrderId;
	}
	public String getUserOrderName() {
		return UserOrderName;
	}
	public void setUserOrderName(String userOrderName) {
		UserOrderName = userOrderName;
	}
	public String getUserOrderNumber() {
		return UserOrderNumber;
	}
	public void setUserOrderNumber(String userOrderNumber) {
		UserOrderNumber = userOrderNumber;
	}
	public Date getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(Date createDate) {
		CreateDate = createDate;
	}
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public Double getAllPrice() {
		return AllPrice;
	}
	public void setAllPrice(Double allPrice) {
		AllPrice = allPrice;
	}
	public Double getSendPrice() {
		return SendPrice;
	}
	public void setSendPrice(Double sendPrice) {
		SendPrice = sendPrice;
	}
	public int getUserReceiveInfoId() {
		return UserReceiveInfoId;
	}
	public void setUserReceiveInfoId(int userReceiveInfoId) {
		UserReceiveInfoId = userReceiveInfoId;
	}
	public int getState() {
		return State;
	}
	public void setState(int state) {
		State = state;
	}
	public String getSendTime() {
		return SendTime;
	}
	public void setSendTime(String sendTime) {
		SendTime = sendTime;
	}
	public String getAutoSendMessage() {
		return AutoSendMessage;
	}
	public void setAutoSendMessage(String autoSendMessage) {
		AutoSendMessage = autoSendMessage;
	}
	public int getSiteId() {
		return SiteId;
	}
	public void setSiteId(int siteId) {
		SiteId = siteId;
	}
	public String getBuyerRemark() {
		return BuyerRemark;
	}
	public void setBuyerRemark(String buyerRemark) {
		BuyerRemark = buyerRemark;
	}
	public String getSellerRemark() {
		return SellerRemark;
	}
	public void setSellerRemark(String sellerRemark) {
		SellerRemark = sellerRemark;
	}
	public String getAlipayTradeNo() {
		return AlipayTradeNo;
	}
	public void setAlipayTradeNo(String alipayTradeNo) {
		AlipayTradeNo = alipayTradeNo;
	}
	public String getAlipayTradeStatus() {
		return AlipayTradeStatus;
	}
	public void setAlipayTradeStatus(String alipayTradeStatus) {
		AlipayTradeStatus = alipayTradeStatus;
	}
	public Date getPayDate() {
		return PayDate;
	}
	public void setPayDate(Date payDate) {
		PayDate = payDate;
	}
	public int getUserOrderTableType() {
		return UserOrderTableType;
	}
	public void setUserOrderTableType(int userOrderTableType) {
		UserOrderTableType = userOrderTableType;
	}
	public int getFirstProductId() {
		return FirstProductId;
	}
	public void setFirstProductId(int firstProductId) {
		FirstProductId = firstProductId;
	}
	public String getFirstProductName() {
		return FirstProductName;
	}
	public void setFirstProductName(String firstProductName) {
		FirstProductName = firstProductName;
	}
	public int getFirstProductSaleCount() {
		return FirstProductSaleCount;
	}
	public void setFirstProductSaleCount(int firstProductSaleCount) {
		FirstProductSaleCount = firstProductSaleCount;
	}
	public Double getFirstProductSalePrice() {
		return FirstProductSalePrice;
	}
	public void setFirstProductSalePrice(Double firstProductSalePrice) {
		FirstProductSalePrice = firstProductSalePrice;
	}
	public String getTitlePic1UploadFileMobilePath() {
		return TitlePic1UploadFileMobilePath;
	}
	public void setTitlePic1UploadFileMobilePath(String titlePic1UploadFileMobilePath) {
		TitlePic1UploadFileMobilePath = titlePic1UploadFileMobilePath;
	}
	
	// 解析JSON数据 - 单个实体，即参数为user_order_list节点
	public void ParseJson(JSONObject jsonObject) {
		try {
			// getInt, getString and getDouble throw JSONException when a key is missing or cannot
			// be converted, which jumps to the catch; fields set before that key keep their new
			// values and the rest keep what they held, so a failed parse leaves the object partly
			// filled.
			this.setUserOrderId(jsonObject.getInt("UserOrderId"));
			this.setUserOrderName(StringUtils.filterNull(jsonObject
					.getString("UserOrderName")));
			this.setUserOrderNumber(StringUtils.filterNull(jsonObject
					.getString("UserOrderNumber")));
			// Dates arrive as strings and pass through StringUtils.filterNull and then
			// DateTimeHelper.ParseStringToDate; PayDate takes the same path.
			this.setCreateDate(DateTimeHelper.ParseStringToDate(StringUtils
					.filterNull(jsonObject.getString("CreateDate"))));
			this.setUserId(jsonObject.getInt("UserId"));
			// The double read here is boxed into the Double field, so the getter never returns
			// null after a successful parse.
			this.setAllPrice(jsonObject.getDouble("AllPrice"));
			this.setSendPrice(jsonObject.getDouble("SendPrice"));
			this.setUserReceiveInfoId(jsonObject.getInt("UserReceiveInfoId"));
			this.setState(jsonObject.getInt("State"));
			this.setSendTime(StringUtils.filterNull(jsonObject
					.getString("SendTime")));
			this.setAutoSendMessage(StringUtils.filterNull(jsonObject
					.getString("AutoSendMessage")));
			this.setSiteId(jsonObject.getInt("SiteId"));
			this.setBuyerRemark(StringUtils.filterNull(jsonObject
					.getString("BuyerRemark")));
			this.setSellerRemark(StringUtils.filterNull(jsonObject
					.getString("SellerRemark")));
			this.setAlipayTradeNo(StringUtils.filterNull(jsonObject
					.getString("AlipayTradeNo")));
			this.setAlipayTradeStatus(StringUtils.filterNull(jsonObject
					.getString("AlipayTradeStatus")));
			this.setPayDate(DateTimeHelper.ParseStringToDate(StringUtils
					.filterNull(jsonObject.getString("PayDate"))));
			this.setUserOrderTableType(jsonObject.getInt("UserOrderTableType"));
		} catch (JSONException e) {
			// The exception is logged and swallowed, so a caller cannot tell from ParseJson
			// whether every field was read.
			MyLog.e(this.getClass().getName() + " ParseJson Exception", e.getMessage());
		}
	}
	
	// 解析JSON数据- 单个实体
	public int ParseJsonForOne(String jsonData) {
		// Stays 0 when the response is not valid JSON or has no result_code.
		int returnValue = 0;
		try {
			// result_code is read before the nested object, so if it is 1 but user_order_create is
			// missing, the catch logs the error and the method still returns 1 with the fields
			// untouched.
			returnValue = new JSONObject(jsonData).getInt("result_code");
			// A negative code skips parsing and leaves every field at its default while still
			// returning that code.
			if (returnValue >= 0) {
				ParseJson(new JSONObject(jsonData)
						.getJSONObject("user_order_create"));
			}
		} catch (JSONException e) {
			MyLog.e(this.getClass().getName() + " ParseJsonForOne Exception", e.getMessage());
		}
		return returnValue;
	}

	//用户订单状态
	public enum UserOrderState {
		// 未知
		USER_ORDER_STATE_UNKNOWN(-1),
		// 新建
		USER_ORDER_STATE_NEW(0),
		// 未付款
		USER_ORDER_STATE_NON_PAYMENT(10),
		// 到货付款
		USER_ORDER_STATE_PAYMENT_AFTER_RECEIVE(15),
		// 已付款
		USER_ORDER_STATE_PAYMENT(20),
		// 已发送
		USER_ORDER_STATE_SENT(25),
		// 完成
		USER_ORDER_STATE_DONE(30),
		// 评论完
		USER_ORDER_STATE_COMMENT_FINISHED(31),
		// 关闭
		USER_ORDER_STATE_CLOSE(40),
		// 申请退款
		USER_ORDER_STATE_APPLY_REFUND(50),
		// 退款完成
		USER_ORDER_STATE_REFUND_FINISHED(55),
		// 未评论
		USER_ORDER_STATE_UNCOMMENT(70),
		
		// 显示删除
		USER_ORDER_STATE_REMOVED(100);

		/**
		 * The int code each constant carries, returned by value() and matched by valueOf(int).
		 */
		private int value = 0;

		private UserOrderState(int value) {
			this.value = value;
		}
		
		/**
		 * Overloads the enum's built-in valueOf(String) with a lookup by code; a code not listed,
		 * such as 5 or 60, returns null rather than USER_ORDER_STATE_UNKNOWN, so callers must
		 * check for null.
		 */
		public static UserOrderState valueOf(int value) {
			switch (value) {
			case 0:
				return USER_ORDER_STATE_NEW;
			case 10:
				return USER_ORDER_STATE_NON_PAYMENT;
			case 15:
				return USER_ORDER_STATE_PAYMENT_AFTER_RECEIVE;
			case 20:
				return USER_ORDER_STATE_PAYMENT;
			case 25:
				return USER_ORDER_STATE_SENT;
			case 30:
				return USER_ORDER_STATE_DONE;
			case 31:
				return USER_ORDER_STATE_COMMENT_FINISHED;
			case 40:
				return USER_ORDER_STATE_CLOSE;
			case 50:
				return USER_ORDER_STATE_APPLY_REFUND;
			case 55:
				return USER_ORDER_STATE_REFUND_FINISHED;
			case 70:
				return USER_ORDER_STATE_UNCOMMENT;
			case 100:
				return USER_ORDER_STATE_REMOVED;
			case -1:
				return USER_ORDER_STATE_UNKNOWN;
			default:
				return null;
			}
		}

		public int value() {
			return this.value;
		}
	}
	
}
