/*
 * Holds one parameter type class with its id, name, site, channel, sort position, state, creation
 * date and managing user. ParseJson fills these fields from a JSON object, and
 * ProductParamTypeClassCollections calls it for each array element. Beyond that parsing there are
 * only plain getters and setters.
 */
package sense.support.v1.DataProvider.Product;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

/**
 * 产品参数类类
 * @ClassName: ProductParamTypeClass 
 */
public class ProductParamTypeClass {
	private int ProductParamTypeClassId;
	private String ProductParamTypeClassName;
	private int SiteId;
	private int ChannelId;
	private int Sort;
	private int State;
	/**
	 * Built from the JSON string by DateTimeHelper.ParseStringToDate after StringUtils.filterNull,
	 * and stored as that call returns it.
	 */
	private Date CreateDate;
	private int ManageUserId;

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

	public int getSiteId() {
		return SiteId;
	}

	public void setSiteId(int siteId) {
		SiteId = siteId;
	}

	public int getChannelId() {
		return ChannelId;
	}

	public void setChannelId(int channelId) {
		ChannelId = channelId;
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

	public Date getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(Date createDate) {
		CreateDate = createDate;
	}

	public int getManageUserId() {
		return ManageUserId;
	}

	public void setManageUserId(int manageUserId) {
		ManageUserId = manageUserId;
	}

	/**
	 * Keys are read in field order, and a missing or mistyped key throws JSONException at that
	 * point. The catch only prints, leaving earlier fields filled and later ones at 0 or null. For
	 * example, without a State key the id, name, site, channel and sort are set, while State,
	 * CreateDate and ManageUserId are not.
	 */
	public void ParseJson(JSONObject jsonProductParamTypeClass) {
		try {
			setProductParamTypeClassId(jsonProductParamTypeClass
					.getInt("ProductParamTypeClassId"));
			setProductParamTypeClassName(StringUtils.filterNull(jsonProductParamTypeClass
					.getString("ProductParamTypeClassName")));
			setSiteId(jsonProductParamTypeClass.getInt("SiteId"));
			setChannelId(jsonProductParamTypeClass.getInt("ChannelId"));
			setSort(jsonProductParamTypeClass.getInt("Sort"));
			setState(jsonProductParamTypeClass.getInt("State"));
			setCreateDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jsonProductParamTypeClass
					.getString("CreateDate"))));
			setManageUserId(jsonProductParamTypeClass
					.getInt("ManageUserId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
