/*
 * Holds one shopping-cart entry: identifiers, count, prices, product text and image paths, plus a
 * local selection flag. ParseJson fills the fields from one JSON object. ParseJsonForOne reads a
 * whole response string and hands its nested "user_car" object to ParseJson only when
 * "result_code" is zero or more. Callers get the result code back and read the fields through the
 * getters.
 */
package sense.support.v1.DataProvider.User;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.StringUtils;

public class UserCar {
	public int getUserCarId() {
		return UserCarId;
	}
	public void setUserCarId(int userCarId) {
		UserCarId = userCarId;
	}
	public int getSiteId() {
		return SiteId;
	}
	public void setSiteId(int siteId) {
		SiteId = siteId;
	}
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public int getActivityProductId() {
		return ActivityProductId;
	}
	public void setActivityProductId(int activityProductId) {
		ActivityProductId = activityProductId;
	}
	public String getCookieId() {
		return CookieId;
	}
	public void setCookieId(String cookieId) {
		CookieId = cookieId;
	}
	public int getProductId() {
		return ProductId;
	}
	public void setProductId(int productId) {
		ProductId = productId;
	}
	public int getProductPriceId() {
		return ProductPriceId;
	}
	public void setProductPriceId(int productPriceId) {
		ProductPriceId = productPriceId;
	}
	public int getBuyCount() {
		return BuyCount;
	}
	public void setBuyCount(int buyCount) {
		BuyCount = buyCount;
	}
	
	public Date getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(Date createDate) {
		CreateDate = createDate;
	}
	public int getState() {
		return State;
	}
	public void setState(int state) {
		State = state;
	}
	public Double getSalePrice() {
		return SalePrice;
	}
	public void setSalePrice(Double salePrice) {
		SalePrice = salePrice;
	}
	public Double getBuyPrice() {
		return BuyPrice;
	}
	public void setBuyPrice(Double buyPrice) {
		BuyPrice = buyPrice;
	}
	public String getProductName() {
		return ProductName;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public Double getProductPriceValue() {
		return ProductPriceValue;
	}
	public void setProductPriceValue(Double productPriceValue) {
		ProductPriceValue = productPriceValue;
	}
	public String getProductUnit() {
		return ProductUnit;
	}
	public void setProductUnit(String productUnit) {
		ProductUnit = productUnit;
	}
	public String getProductPriceIntro() {
		return ProductPriceIntro;
	}
	public void setProductPriceIntro(String productPriceIntro) {
		ProductPriceIntro = productPriceIntro;
	}
	public String getUploadFilePath() {
		return UploadFilePath;
	}
	public void setUploadFilePath(String uploadFilePath) {
		UploadFilePath = uploadFilePath;
	}
	
	public String getUploadFileMobilePath() {
		return UploadFileMobilePath;
	}
	public void setUploadFileMobilePath(String uploadFileMobilePath) {
		UploadFileMobilePath = uploadFileMobilePath;
	}
	public String getUploadFilePadPath() {
		return UploadFilePadPath;
	}
	public void setUploadFilePadPath(String uploadFilePadPath) {
		UploadFilePadPath = uploadFilePadPath;
	}
	
	public Boolean getIsSelect()
	{
		return IsSelect;
	}
	public void setIsSelect(Boolean is_select)
	{
		this.IsSelect = is_select;
	}
	private int UserCarId;
	private int SiteId;
	private int UserId;
	private int ActivityProductId;
	private String CookieId;
	private int ProductId;
	private int ProductPriceId;
	private int BuyCount;
	private Date CreateDate;
	private int State;
	private Double SalePrice;
	private Double BuyPrice;
	private String ProductName;
	private Double ProductPriceValue;
	private String ProductUnit;
	private String ProductPriceIntro;
	private String UploadFilePath;
	private String UploadFileMobilePath;
	private String UploadFilePadPath;
	/**
	 * Never read from JSON; ParseJson sets it to false as its last step, so a freshly parsed entry
	 * starts unselected.
	 */
	private Boolean IsSelect;
	
	//解析
	public void ParseJson(JSONObject _json)
	{
		// Every key is required: getInt, getDouble and getString throw JSONException on a missing
		// key or a wrong type. Setters already run keep their new values, and the rest keep their
		// old ones. IsSelect is set last, so it is not reset when parsing stops early.
		try{
			setUserCarId(_json.getInt("UserCarId"));
			setSiteId(_json.getInt("SiteId"));
			setUserId(_json.getInt("UserId"));
			setActivityProductId(_json.getInt("ActivityProductId"));
			setCookieId(StringUtils.filterNull(_json.getString("CookieId")));
			setProductId(_json.getInt("ProductId"));
			setProductPriceId(_json.getInt("ProductPriceId"));
			setBuyCount(_json.getInt("BuyCount"));
			// The date arrives as text and is converted by DateTimeHelper.ParseStringToDate, so
			// the accepted format is decided there.
			setCreateDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(_json.getString("CreateDate"))));
			setState(_json.getInt("State"));
			// getDouble returns a primitive that is boxed into the Double field, so parsed prices
			// are never null; they are null only on an entry never parsed.
			setSalePrice(_json.getDouble("SalePrice"));
			setBuyPrice(_json.getDouble("BuyPrice"));
			setProductName(StringUtils.filterNull(_json.getString("ProductName")));
			setProductPriceValue(_json.getDouble("ProductPriceValue"));
			setProductUnit(StringUtils.filterNull(_json.getString("ProductUnit")));
			setProductPriceIntro(StringUtils.filterNull(_json.getString("ProductPriceIntro")));
			setUploadFilePath(StringUtils.filterNull(_json.getString("UploadFilePath")));
			setUploadFileMobilePath(StringUtils.filterNull(_json.getString("UploadFileMobilePath")));
			setUploadFilePadPath(StringUtils.filterNull(_json.getString("UploadFilePadPath")));
			
			setIsSelect(false);
		}catch(JSONException e)
		{
			// A parse failure is only logged, and the caller is not told, since this method
			// returns nothing.
			MyLog.e(this.getClass().getName() + " ParseJson Exception", e.getMessage());
		}
		
	}
	
	//单个对象json解析
	public int ParseJsonForOne(String json)
	{
		// Starts at 0, so a response that is not JSON or has no "result_code" returns 0 and leaves
		// the fields untouched.
		int result_code = 0;
		try{
			// For example, {"result_code":-3} returns -3 and parses nothing, while
			// {"result_code":1,"user_car":{...}} returns 1 and fills the fields. If "user_car" is
			// missing while the code is zero or more, the exception is logged and the code read
			// here is still returned.
			result_code = new JSONObject(json).getInt("result_code");
			if(result_code >= 0)
				ParseJson(new JSONObject(json).getJSONObject("user_car"));
			
		}catch(JSONException e)
		{
			MyLog.e("ParseJsonForOne", this.getClass().getName() + ":" + e.getMessage());
		}
		return result_code;
	}
}
