/*
 * Holds one site's settings as plain fields with getters and setters, and can fill three of them
 * from a JSON object through ParseJson. Every other field keeps its Java default until its setter
 * is called: 0 for the ints, null for the strings and the date. So a Site built only from JSON
 * carries no sort, state, type, domain or browser data.
 */
package sense.support.v1.DataProvider.Site;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.StringUtils;

public class Site
{

	/**
	 * Filled from the "SiteId" entry with getInt, which truncates a JSON number with a fraction,
	 * so 12.9 is stored as 12.
	 */
	private int SiteId;

	public int getSiteId()
	{
		return SiteId;
	}

	public void setSiteId(int siteId)
	{
		SiteId = siteId;
	}

	private String SiteName;

	public String getSiteName()
	{
		return SiteName;
	}

	public void setSiteName(String siteName)
	{
		SiteName = siteName;
	}

	private int TitlePicUploadFileId;

	public int getTitlePicUploadFileId()
	{
		return TitlePicUploadFileId;
	}

	public void setTitlePicUploadFileId(int titlePicUploadFileId)
	{
		TitlePicUploadFileId = titlePicUploadFileId;
	}

	private int Sort;

	public int getSort()
	{
		return Sort;
	}

	public void setSort(int sort)
	{
		Sort = sort;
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

	/**
	 * ParseJson never sets this date, so it stays null unless setCreateDate is called.
	 */
	private Date CreateDate;

	public Date getCreateDate()
	{
		return CreateDate;
	}

	public void setCreateDate(Date createDate)
	{
		CreateDate = createDate;
	}

	private String SiteUrl;

	public String getSiteUrl()
	{
		return SiteUrl;
	}

	public void setSiteUrl(String siteUrl)
	{
		SiteUrl = siteUrl;
	}

	private String BrowserTitle;

	public String getBrowserTitle()
	{
		return BrowserTitle;
	}

	public void setBrowserTitle(String browserTitle)
	{
		BrowserTitle = browserTitle;
	}

	private String BrowserDescription;

	public String getBrowserDescription()
	{
		return BrowserDescription;
	}

	public void setBrowserDescription(String browserDescription)
	{
		BrowserDescription = browserDescription;
	}

	private String BrowserKeywords;

	public String getBrowserKeywords()
	{
		return BrowserKeywords;
	}

	public void setBrowserKeywords(String browserKeywords)
	{
		BrowserKeywords = browserKeywords;
	}

	private String SubDomain;

	public String getSubDomain()
	{
		return SubDomain;
	}

	public void setSubDomain(String subDomain)
	{
		SubDomain = subDomain;
	}

	private int SiteType;

	public int getSiteType()
	{
		return SiteType;
	}

	public void setSiteType(int siteType)
	{
		SiteType = siteType;
	}

	private int ParentId;

	public int getParentId()
	{
		return ParentId;
	}

	public void setParentId(int parentId)
	{
		ParentId = parentId;
	}

	private int PublishType;

	public int getPublishType()
	{
		return PublishType;
	}

	public void setPublishType(int publishType)
	{
		PublishType = publishType;
	}

	private String BindDomain;

	public String getBindDomain()
	{
		return BindDomain;
	}

	public void setBindDomain(String bindDomain)
	{
		BindDomain = bindDomain;
	}

	/*
	 * Only SiteId, SiteName and SiteUrl are read from the JSON object.
	 */
	public void ParseJson(JSONObject object)
	{
		// The three reads run in order and share one catch. A missing or mistyped "SiteName"
		// leaves SiteId set and SiteName and SiteUrl unchanged.
		try
		{
			setSiteId(object.getInt("SiteId"));
			setSiteName(object.getString("SiteName"));
			// Only SiteUrl is passed through StringUtils.filterNull before it is stored; SiteName
			// is stored as getString returns it.
			setSiteUrl(StringUtils.filterNull(object.getString("SiteUrl")));
		} catch (JSONException e)
		{

			// The error is printed and swallowed, so callers get no exception and must check the
			// fields if the input may be incomplete.
			e.printStackTrace();
		}

	}

}
