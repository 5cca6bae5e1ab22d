/*
 * Describes one ad slot of a site, and its ParseJson fills all twelve fields from a JSON object
 * whose keys match the field names. SiteAdCollections builds one SiteAd per element of its list
 * and calls ParseJson on each.
 */
package sense.support.v1.DataProvider.Site;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.StringUtils;

public class SiteAd
{

	private int SiteAdId;

	public int getSiteAdId()
	{
		return SiteAdId;
	}

	public void setSiteAdId(int siteAdId)
	{
		SiteAdId = siteAdId;
	}

	private String SiteAdName;

	public String getSiteAdName()
	{
		return SiteAdName;
	}

	public void setSiteAdName(String siteAdName)
	{
		SiteAdName = siteAdName;
	}

	private int SiteAdType;

	public int getSiteAdType()
	{
		return SiteAdType;
	}

	public void setSiteAdType(int siteAdType)
	{
		SiteAdType = siteAdType;
	}

	private int SiteId;

	public int getSiteId()
	{
		return SiteId;
	}

	public void setSiteId(int siteId)
	{
		SiteId = siteId;
	}

	private int ShowType;

	public int getShowType()
	{
		return ShowType;
	}

	public void setShowType(int showType)
	{
		ShowType = showType;
	}

	/**
	 * Width and height are read with getString and kept as strings; nothing here parses them into
	 * numbers.
	 */
	private String SiteAdWidth;

	public String getSiteAdWidth()
	{
		return SiteAdWidth;
	}

	public void setSiteAdWidth(String siteAdWidth)
	{
		SiteAdWidth = siteAdWidth;
	}

	private String SiteAdHeight;

	public String getSiteAdHeight()
	{
		return SiteAdHeight;
	}

	public void setSiteAdHeight(String siteAdHeight)
	{
		SiteAdHeight = siteAdHeight;
	}

	private int State;

	public int getState()
	{
		return State;
	}

	public void setState(int state)
	{
		State = state;
	}

	private int ShowNumber;

	public int getShowNumber()
	{
		return ShowNumber;
	}

	public void setShowNumber(int showNumber)
	{
		ShowNumber = showNumber;
	}

	private int ShowOnce;

	public int getShowOnce()
	{
		return ShowOnce;
	}

	public void setShowOnce(int showOnce)
	{
		ShowOnce = showOnce;
	}

	private int ShowInClient;

	public int getShowInClient()
	{
		return ShowInClient;
	}

	public void setShowInClient(int showInClient)
	{
		ShowInClient = showInClient;
	}

	private int HiddenIcon;

	public int getHiddenIcon()
	{
		return HiddenIcon;
	}

	public void setHiddenIcon(int hiddenIcon)
	{
		HiddenIcon = hiddenIcon;
	}

	public void ParseJson(JSONObject object)
	{
		// Reads go in the order below under one catch. If, say, "ShowType" is missing, SiteAdId,
		// SiteAdName, SiteAdType and SiteId are already set, and the other eight fields keep their
		// previous values.
		try
		{
			setSiteAdId(object.getInt("SiteAdId"));
			setSiteAdName(StringUtils.filterNull(object.getString("SiteAdName")));
			setSiteAdType(object.getInt("SiteAdType"));
			setSiteId(object.getInt("SiteId"));
			setShowType(object.getInt("ShowType"));
			setSiteAdWidth(StringUtils.filterNull(object.getString("SiteAdWidth")));
			setSiteAdHeight(StringUtils.filterNull(object.getString("SiteAdHeight")));
			setState(object.getInt("State"));
			setShowNumber(object.getInt("ShowNumber"));
			setShowOnce(object.getInt("ShowOnce"));
			setShowInClient(object.getInt("ShowInClient"));
			setHiddenIcon(object.getInt("HiddenIcon"));
		} catch (JSONException e)
		{

			// Failures are printed and swallowed, so the caller carries on with a partly filled
			// object and gets no error signal.
			e.printStackTrace();
		}

	}

}
