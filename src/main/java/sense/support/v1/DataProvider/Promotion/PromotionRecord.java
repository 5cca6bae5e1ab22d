package sense.support.v1.DataProvider.Promotion;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

/**
 * Holds one promotion record. Fields are filled by the setters or from a server JSON object
 * through ParseJson.
 */
public class PromotionRecord {
	private int PromotionRecordId;
	private int PromoterId;
	private Date CreateDate;
	private int DeviceType;
	private String DeviceNumber;
	private int UserId;

	/**
	 * 构造函数
	 * @param promotionRecordId
	 */
	public PromotionRecord(int promotionRecordId) {
		this.setPromotionRecordId(promotionRecordId);
	}
	
	/**
	 * 无参构造函数
	 */
	public PromotionRecord() {
		super();
	}

	/* 获取 PromotionRecordId 的值 */
	public int getPromotionRecordId() {
		return PromotionRecordId;
	}

	/* 设置 PromotionRecordId 的值 */
	public void setPromotionRecordId(int promotionRecordId) {
		PromotionRecordId = promotionRecordId;
	}

	/* 获取 PromoterId 的值 */
	public int getPromoterId() {
		return PromoterId;
	}

	/* 设置 PromoterId 的值 */
	public void setPromoterId(int promoterId) {
		PromoterId = promoterId;
	}

	/* 获取 CreateDate 的值 */
	public Date getCreateDate() {
		return CreateDate;
	}

	/* 设置CreateDate 的值 */
	public void setCreateDate(Date createDate) {
		CreateDate = createDate;
	}

	/* 获取 DeviceType 的值 */
	public int getDeviceType() {
		return DeviceType;
	}

	/* 设置 DeviceType 的值 */
	public void setDeviceType(int deviceType) {
		DeviceType = deviceType;
	}

	/* 获取 DeviceNumber 的值 */
	public String getDeviceNumber() {
		return DeviceNumber;
	}

	/* 设置 DeviceNumber 的值 */
	public void setDeviceNumber(String deviceNumber) {
		DeviceNumber = deviceNumber;
	}

	/* 获取 UserId 的值 */
	public int getUserId() {
		return UserId;
	}

	/* 设置 UserId 的值 */
	public void setUserId(int userId) {
		UserId = userId;
	}
	
	/**
	 * 解析Json对象 转换为 本类对象 
	 * @param jsonObj
	 */
	public void ParseJson(JSONObject jsonObj) {
		// Keys are read in this order. The first missing or mistyped key ends parsing, so earlier
		// fields hold new values and later ones keep their old values. The error is only printed
		// and never reaches the caller.
		try {
			this.setPromotionRecordId(jsonObj.getInt("PromotionRecordId"));
			this.setPromoterId(jsonObj.getInt("PromoterId"));
			// CreateDate comes as a string. It goes through StringUtils.filterNull before
			// DateTimeHelper turns it into a Date.
			this.setCreateDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jsonObj.getString("CreateDate"))));
			this.setDeviceType(jsonObj.getInt("DeviceType"));
			this.setDeviceNumber(StringUtils.filterNull(jsonObj.getString("DeviceNumber")));
			this.setUserId(jsonObj.getInt("UserId"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
