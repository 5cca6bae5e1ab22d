/*
 * Holds one product parameter: its type and type class, the product it belongs to, and value
 * fields that by their names hold strings of three lengths, a float, a money amount and a URL.
 * ParseJson fills every field from one JSON object keyed by the field names.
 * ProductParamCollections calls it once for each element of a response array. Apart from that
 * parsing, the class has only plain getters and setters with no checks.
 */
package sense.support.v1.DataProvider.Product;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.StringUtils;

/**
 * 产品参数类
 * 
 * @ClassName: ProductParam
 */
public class ProductParam {
	private int ProductParamTypeClassId;
	private String ProductParamTypeClassName;
	private String ParamTypeName;
	/**
	 * Stored as the raw int from JSON; nothing in this class ties it to any of the value fields.
	 */
	private int ParamValueType;
	/**
	 * Its getter is named ProductParamTypeOptionId, without the get prefix the other getters use,
	 * so lookups of bean properties by getter name do not find it.
	 */
	private int ProductParamTypeOptionId;
	private int ProductParamId;
	private int ProductId;
	private int ProductParamTypeId;
	private String Remark;
	private String ShortStringValue;
	private String LongStringValue;
	private String MaxStringValue;
	/**
	 * FloatValue and MoneyValue are read with getDouble, so an integer in the JSON such as 12 is
	 * stored as 12.0.
	 */
	private double FloatValue;
	private double MoneyValue;
	private String UrlValue;

	public int getProductParamTypeClassId() {
		return ProductParamTypeClassId;
	}

	public void setProductParamTypeClassId(int productParamTypeClassId) {
		ProductParamTypeClassId = productParamTypeClassId;
	}

	public String getProductParamTypeClassName() {
		return ProductParamTypeClassName;
	}

	public void setProductParamTypeClassName(String productParamTypeClassName) {
		ProductParamTypeClassName = productParamTypeClassName;
	}

	public String getParamTypeName() {
		return ParamTypeName;
	}

	public void setParamTypeName(String paramTypeName) {
		ParamTypeName = paramTypeName;
	}

	public int getParamValueType() {
		return ParamValueType;
	}

	public void setParamValueType(int paramValueType) {
		ParamValueType = paramValueType;
	}

	public int getProductParamId() {
		return ProductParamId;
	}

	public void setProductParamId(int productParamId) {
		ProductParamId = productParamId;
	}

	public int getProductId() {
		return ProductId;
	}

	public void setProductId(int productId) {
		ProductId = productId;
	}

	public int getProductParamTypeId() {
		return ProductParamTypeId;
	}

	public void setProductParamTypeId(int productParamTypeId) {
		ProductParamTypeId = productParamTypeId;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getShortStringValue() {
		return ShortStringValue;
	}

	public void setShortStringValue(String shortStringValue) {
		ShortStringValue = shortStringValue;
	}

	public String getLongStringValue() {
		return LongStringValue;
	}

	public void setLongStringValue(String longStringValue) {
		LongStringValue = longStringValue;
	}

	public String getMaxStringValue() {
		return MaxStringValue;
	}

	public void setMaxStringValue(String maxStringValue) {
		MaxStringValue = maxStringValue;
	}

	public double getFloatValue() {
		return FloatValue;
	}

	public void setFloatValue(double floatValue) {
		FloatValue = floatValue;
	}

	public double getMoneyValue() {
		return MoneyValue;
	}

	public void setMoneyValue(double moneyValue) {
		MoneyValue = moneyValue;
	}

	public String getUrlValue() {
		return UrlValue;
	}

	public void setUrlValue(String urlValue) {
		UrlValue = urlValue;
	}

	public int ProductParamTypeOptionId() {
		return ProductParamTypeOptionId;
	}

	public void setProductParamTypeOptionId(int productParamTypeOptionId) {
		ProductParamTypeOptionId = productParamTypeOptionId;
	}

	/**
	 * Fields are set in the order below, and a missing key or a mistyped value throws
	 * JSONException at that key. The catch leaves the earlier fields set and the rest at their
	 * defaults. For example, with no Remark key the ids up to ProductParamTypeId are filled, while
	 * Remark, each value field and ProductParamTypeOptionId stay null or 0. The exception is only
	 * printed, so the caller still adds the half-filled object.
	 */
	public void ParseJson(JSONObject jsonProductParam) {
		try {
			setProductParamTypeClassId(jsonProductParam
					.getInt("ProductParamTypeClassId"));
			// String values pass through StringUtils.filterNull before being stored; ints and
			// doubles are stored as read.
			setProductParamTypeClassName(StringUtils.filterNull(jsonProductParam
					.getString("ProductParamTypeClassName")));
			setParamTypeName(StringUtils.filterNull(jsonProductParam
					.getString("ParamTypeName")));
			setParamValueType(jsonProductParam.getInt("ParamValueType"));
			setProductParamId(jsonProductParam.getInt("ProductParamId"));
			setProductId(jsonProductParam.getInt("ProductId"));
			setProductParamTypeId(jsonProductParam.getInt("ProductParamTypeId"));
			setRemark(StringUtils.filterNull(jsonProductParam.getString("Remark")));
			setShortStringValue(StringUtils.filterNull(jsonProductParam
					.getString("ShortStringValue")));
			setLongStringValue(StringUtils.filterNull(jsonProductParam
					.getString("LongStringValue")));
			setMaxStringValue(StringUtils.filterNull(jsonProductParam
					.getString("MaxStringValue")));
			setFloatValue(jsonProductParam.getDouble("FloatValue"));
			setMoneyValue(jsonProductParam.getDouble("MoneyValue"));
			setUrlValue(StringUtils.filterNull(jsonProductParam.getString("UrlValue")));
			setProductParamTypeOptionId(jsonProductParam
					.getInt("ProductParamTypeOptionId"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
