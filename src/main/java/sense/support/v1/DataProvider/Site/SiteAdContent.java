/*
 * Holds one piece of ad content (text, link, dates, counters and a set of image paths), and
 * ParseJson fills every one of its thirty-eight fields from a JSON object. Strings go through
 * StringUtils.filterNull and ints through getInt. Dates are first read as strings, then converted
 * with DateTimeHelper.ParseStringToDate. SiteAdContentCollections creates one instance per element
 * of its list and calls ParseJson on it; apart from that, only the setters change state.
 */
package sense.support.v1.DataProvider.Site;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

public class SiteAdContent
{

	/**
	 * Read with getInt from "SiteAdContentId"; a JSON number with a fraction is truncated, so 7.9
	 * becomes 7.
	 */
	private int SiteAdContentId;

	public int getSiteAdContentId()
	{
		return SiteAdContentId;
	}

	public void setSiteAdContentId(int siteAdContentId)
	{
		SiteAdContentId = siteAdContentId;
	}

	/**
	 * Holds the "SiteAdId" entry, the same key SiteAd.ParseJson reads into SiteAd's own SiteAdId.
	 */
	private int SiteAdId;

	public int getSiteAdId()
	{
		return SiteAdId;
	}

	public void setSiteAdId(int siteAdId)
	{
		SiteAdId = siteAdId;
	}

	private String SiteAdContentTitle;

	public String getSiteAdContentTitle()
	{
		return SiteAdContentTitle;
	}

	public void setSiteAdContentTitle(String siteAdContentTitle)
	{
		SiteAdContentTitle = siteAdContentTitle;
	}

	private String SiteAdContentTitleColor;

	public String getSiteAdContentTitleColor()
	{
		return SiteAdContentTitleColor;
	}

	public void setSiteAdContentTitleColor(String siteAdContentTitleColor)
	{
		SiteAdContentTitleColor = siteAdContentTitleColor;
	}

	/**
	 * The bold setting is a String, not a boolean or int, and is stored as filterNull returns it;
	 * no code in this class interprets it.
	 */
	private String SiteAdContentTitleBold;

	public String getSiteAdContentTitleBold()
	{
		return SiteAdContentTitleBold;
	}

	public void setSiteAdContentTitleBold(String siteAdContentTitleBold)
	{
		SiteAdContentTitleBold = siteAdContentTitleBold;
	}

	private String SiteAdContent;

	public String getSiteAdContent()
	{
		return SiteAdContent;
	}

	public void setSiteAdContent(String siteAdContent)
	{
		SiteAdContent = siteAdContent;
	}

	private String SiteAdUrl;

	public String getSiteAdUrl()
	{
		return SiteAdUrl;
	}

	public void setSiteAdUrl(String siteAdUrl)
	{
		SiteAdUrl = siteAdUrl;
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

	private int OpenCount;

	public int getOpenCount()
	{
		return OpenCount;
	}

	public void setOpenCount(int openCount)
	{
		OpenCount = openCount;
	}

	/**
	 * CreateDate, BeginDate and EndDate arrive as strings and become Date objects only through
	 * DateTimeHelper.ParseStringToDate in ParseJson. How an empty or malformed string is handled
	 * is decided there.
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

	private Date BeginDate;

	public Date getBeginDate()
	{
		return BeginDate;
	}

	public void setBeginDate(Date beginDate)
	{
		BeginDate = beginDate;
	}

	private Date EndDate;

	public Date getEndDate()
	{
		return EndDate;
	}

	public void setEndDate(Date endDate)
	{
		EndDate = endDate;
	}

	private int ManageUserId;

	public int getManageUserId()
	{
		return ManageUserId;
	}

	public void setManageUserId(int manageUserId)
	{
		ManageUserId = manageUserId;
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

	private int Sort;

	public int getSort()
	{
		return Sort;
	}

	public void setSort(int sort)
	{
		Sort = sort;
	}

	/**
	 * OpenVirtualClick, VirtualClickLimit and AddedVirtualClickCount are stored independently.
	 * Nothing in this class checks one against another, so a count above the limit is kept as
	 * read.
	 */
	private int OpenVirtualClick;

	public int getOpenVirtualClick()
	{
		return OpenVirtualClick;
	}

	public void setOpenVirtualClick(int openVirtualClick)
	{
		OpenVirtualClick = openVirtualClick;
	}

	private int VirtualClickLimit;

	public int getVirtualClickLimit()
	{
		return VirtualClickLimit;
	}

	public void setVirtualClickLimit(int virtualClickLimit)
	{
		VirtualClickLimit = virtualClickLimit;
	}

	private int AddedVirtualClickCount;

	public int getAddedVirtualClickCount()
	{
		return AddedVirtualClickCount;
	}

	public void setAddedVirtualClickCount(int addedVirtualClickCount)
	{
		AddedVirtualClickCount = addedVirtualClickCount;
	}

	private int ResidenceTime;

	public int getResidenceTime()
	{
		return ResidenceTime;
	}

	public void setResidenceTime(int residenceTime)
	{
		ResidenceTime = residenceTime;
	}

	/**
	 * Each image path field comes from a key of the same name and goes through filterNull; none is
	 * checked for existence or format here.
	 */
	private String TitlePicUploadFilePath;

	public String getTitlePicUploadFilePath()
	{
		return TitlePicUploadFilePath;
	}

	public void setTitlePicUploadFilePath(String titlePicUploadFilePath)
	{
		TitlePicUploadFilePath = titlePicUploadFilePath;
	}

	private String TitlePic2UploadFilePath;

	public String getTitlePic2UploadFilePath()
	{
		return TitlePic2UploadFilePath;
	}

	public void setTitlePic2UploadFilePath(String titlePic2UploadFilePath)
	{
		TitlePic2UploadFilePath = titlePic2UploadFilePath;
	}

	private String TitlePicUploadFileMobilePath;

	public String getTitlePicUploadFileMobilePath()
	{
		return TitlePicUploadFileMobilePath;
	}

	public void setTitlePicUploadFileMobilePath(String titlePicUploadFileMobilePath)
	{
		TitlePicUploadFileMobilePath = titlePicUploadFileMobilePath;
	}

	private String TitlePicUploadFileCutPath1;

	public String getTitlePicUploadFileCutPath1()
	{
		return TitlePicUploadFileCutPath1;
	}

	public void setTitlePicUploadFileCutPath1(String titlePicUploadFileCutPath1)
	{
		TitlePicUploadFileCutPath1 = titlePicUploadFileCutPath1;
	}

	/**
	 * BeginTime and EndTime are separate Date fields read from their own keys and converted the
	 * same way as BeginDate and EndDate. This class does not relate the two pairs.
	 */
	private Date BeginTime;

	public Date getBeginTime()
	{
		return BeginTime;
	}

	public void setBeginTime(Date beginTime)
	{
		BeginTime = beginTime;
	}

	private Date EndTime;

	public Date getEndTime()
	{
		return EndTime;
	}

	public void setEndTime(Date endTime)
	{
		EndTime = endTime;
	}

	private String DirectUrl;

	public String getDirectUrl()
	{
		return DirectUrl;
	}

	public void setDirectUrl(String directUrl)
	{
		DirectUrl = directUrl;
	}

	/**
	 * Read as an int with no range check, so negative or large values are stored unchanged.
	 */
	private int InsertIndex;

	public int getInsertIndex()
	{
		return InsertIndex;
	}

	public void setInsertIndex(int insertIndex)
	{
		InsertIndex = insertIndex;
	}

	private String TitlePicUploadFilePadPath;

	public String getTitlePicUploadFilePadPath()
	{
		return TitlePicUploadFilePadPath;
	}

	public void setTitlePicUploadFilePadPath(String titlePicUploadFilePadPath)
	{
		TitlePicUploadFilePadPath = titlePicUploadFilePadPath;
	}

	private String TitlePicUploadFileThumbPath1;

	public String getTitlePicUploadFileThumbPath1()
	{
		return TitlePicUploadFileThumbPath1;
	}

	public void setTitlePicUploadFileThumbPath1(String titlePicUploadFileThumbPath1)
	{
		TitlePicUploadFileThumbPath1 = titlePicUploadFileThumbPath1;
	}

	private String TitlePicUploadFileThumbPath2;

	public String getTitlePicUploadFileThumbPath2()
	{
		return TitlePicUploadFileThumbPath2;
	}

	public void setTitlePicUploadFileThumbPath2(String titlePicUploadFileThumbPath2)
	{
		TitlePicUploadFileThumbPath2 = titlePicUploadFileThumbPath2;
	}

	private String TitlePicUploadFileThumbPath3;

	public String getTitlePicUploadFileThumbPath3()
	{
		return TitlePicUploadFileThumbPath3;
	}

	public void setTitlePicUploadFileThumbPath3(String titlePicUploadFileThumbPath3)
	{
		TitlePicUploadFileThumbPath3 = titlePicUploadFileThumbPath3;
	}

	private String TitlePicUploadFileWatermarkPath1;

	public String getTitlePicUploadFileWatermarkPath1()
	{
		return TitlePicUploadFileWatermarkPath1;
	}

	public void setTitlePicUploadFileWatermarkPath1(String titlePicUploadFileWatermarkPath1)
	{
		TitlePicUploadFileWatermarkPath1 = titlePicUploadFileWatermarkPath1;
	}

	private String TitlePicUploadFileWatermarkPath2;

	public String getTitlePicUploadFileWatermarkPath2()
	{
		return TitlePicUploadFileWatermarkPath2;
	}

	public void setTitlePicUploadFileWatermarkPath2(String titlePicUploadFileWatermarkPath2)
	{
		TitlePicUploadFileWatermarkPath2 = titlePicUploadFileWatermarkPath2;
	}

	private String TitlePicUploadFileCompressPath1;

	public String getTitlePicUploadFileCompressPath1()
	{
		return TitlePicUploadFileCompressPath1;
	}

	public void setTitlePicUploadFileCompressPath1(String titlePicUploadFileCompressPath1)
	{
		TitlePicUploadFileCompressPath1 = titlePicUploadFileCompressPath1;
	}

	private String TitlePicUploadFileCompressPath2;

	public String getTitlePicUploadFileCompressPath2()
	{
		return TitlePicUploadFileCompressPath2;
	}

	public void setTitlePicUploadFileCompressPath2(String titlePicUploadFileCompressPath2)
	{
		TitlePicUploadFileCompressPath2 = titlePicUploadFileCompressPath2;
	}

	/**
	 * As in SiteAd, width and height are kept as strings rather than parsed into numbers.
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

	/**
	 * Read from "HiddenIcon", the same key SiteAd.ParseJson uses for its own field of this name.
	 */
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
		// All reads share one try, in the order below, which differs from the field declaration
		// order, and the first missing or mistyped key stops the rest. For example, if
		// "CreateDate" is absent, the nine fields read before it (SiteAdContentId through
		// OpenCount) are set, and the twenty-nine from it onward keep their previous values.
		try
		{
			setSiteAdContentId(object.getInt("SiteAdContentId"));
			setSiteAdId(object.getInt("SiteAdId"));
			setSiteAdContentTitle(StringUtils.filterNull(object.getString("SiteAdContentTitle")));
			setSiteAdContentTitleColor(StringUtils.filterNull(object.getString("SiteAdContentTitleColor")));
			setSiteAdContentTitleBold(StringUtils.filterNull(object.getString("SiteAdContentTitleBold")));
			setSiteAdContent(StringUtils.filterNull(object.getString("SiteAdContent")));
			setSiteAdUrl(StringUtils.filterNull(object.getString("SiteAdUrl")));
			setSiteAdType(object.getInt("SiteAdType"));
			setOpenCount(object.getInt("OpenCount"));
			// Each date is read as text and passed through filterNull before conversion, so the
			// converter sees filterNull's output rather than the raw JSON value.
			setCreateDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(object.getString("CreateDate"))));
			setBeginDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(object.getString("BeginDate"))));
			setEndDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(object.getString("EndDate"))));
			setBeginTime(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(object.getString("BeginTime"))));
			setEndTime(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(object.getString("EndTime"))));
			// These integer reads follow the five dates; a getInt failure here also skips every
			// image path below.
			setManageUserId(object.getInt("ManageUserId"));
			setState(object.getInt("State"));
			setSort(object.getInt("Sort"));
			setOpenVirtualClick(object.getInt("OpenVirtualClick"));
			setVirtualClickLimit(object.getInt("VirtualClickLimit"));
			setAddedVirtualClickCount(object.getInt("AddedVirtualClickCount"));
			setResidenceTime(object.getInt("ResidenceTime"));
			setDirectUrl(StringUtils.filterNull(object.getString("DirectUrl")));
			setInsertIndex(object.getInt("InsertIndex"));
			// The image paths follow in a fixed order. TitlePicUploadFileCutPath1 and
			// TitlePic2UploadFilePath come after the compress paths, so an error among the thumb,
			// watermark or compress keys leaves them at their previous values.
			setTitlePicUploadFilePath(StringUtils.filterNull(object.getString("TitlePicUploadFilePath")));
			setTitlePicUploadFileMobilePath(StringUtils.filterNull(object.getString("TitlePicUploadFileMobilePath")));
			setTitlePicUploadFilePadPath(StringUtils.filterNull(object.getString("TitlePicUploadFilePadPath")));
			setTitlePicUploadFileThumbPath1(StringUtils.filterNull(object.getString("TitlePicUploadFileThumbPath1")));
			setTitlePicUploadFileThumbPath2(StringUtils.filterNull(object.getString("TitlePicUploadFileThumbPath2")));
			setTitlePicUploadFileThumbPath3(StringUtils.filterNull(object.getString("TitlePicUploadFileThumbPath3")));
			setTitlePicUploadFileWatermarkPath1(StringUtils.filterNull(object
					.getString("TitlePicUploadFileWatermarkPath1")));
			setTitlePicUploadFileWatermarkPath2(StringUtils.filterNull(object
					.getString("TitlePicUploadFileWatermarkPath2")));
			setTitlePicUploadFileCompressPath1(StringUtils.filterNull(object
					.getString("TitlePicUploadFileCompressPath1")));
			setTitlePicUploadFileCompressPath2(StringUtils.filterNull(object
					.getString("TitlePicUploadFileCompressPath2")));
			setTitlePicUploadFileCutPath1(StringUtils.filterNull(object.getString("TitlePicUploadFileCutPath1")));
			setTitlePic2UploadFilePath(StringUtils.filterNull(object.getString("TitlePic2UploadFilePath")));
			setSiteAdWidth(StringUtils.filterNull(object.getString("SiteAdWidth")));
			setSiteAdHeight(StringUtils.filterNull(object.getString("SiteAdHeight")));
			// HiddenIcon is read last, so it is set only when all thirty-seven earlier keys
			// parsed.
			setHiddenIcon(object.getInt("HiddenIcon"));
		} catch (JSONException e)
		{

			// Errors are printed and swallowed; the caller continues with a partly filled object
			// and receives no exception.
			e.printStackTrace();
		}

	}

}
