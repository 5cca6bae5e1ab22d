/*
 * Holds the data of one newspaper page as delivered by the server, kept in plain fields with
 * getters and setters. ParseJson fills all of them from one JSON object whose keys match the field
 * names. NewspaperPageCollections builds one instance per entry of the server's page list this
 * way.
 */
package sense.support.v1.DataProvider.Newspaper;

import java.util.Date;

import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;

public class NewspaperPage {
	private int NewspaperPageId;
	private int NewspaperId;
	private String NewspaperPageName;
	/**
	 * Kept as text rather than a number, and filled with optString.
	 */
	private String NewspaperPageNo;
	private int ArticleCount;
	private int PicCount;
	private String Editor;
	/**
	 * Built from the CreateDate text by DateTimeHelper.ParseStringToDate.
	 */
	private Date CreateDate;
	/**
	 * Ids of the uploaded files; the matching paths are stored separately in the path fields
	 * below.
	 */
	private int PdfUploadFileId;
	private int PicUploadFileId;
	private int Sort;
	/**
	 * State and sort value are stored as received, with no range checks.
	 */
	private int State;
	/**
	 * Page dimensions as integers, 0 when the JSON lacks them.
	 */
	private int PageWidth;
	private int PageHeight;
	private String IssueDepartment;
	private String Issuer;
	private String PicUploadFilePath;
	private String PicUploadFileCompressPath1;
	private String PicUploadFileWatermarkPath2;
	private String PdfUploadFilePath;

	/**
	 * Sets only the id; all other fields keep Java defaults, 0 or null, until set or parsed.
	 */
	public NewspaperPage(int _NewspaperPageId) {
		this.NewspaperPageId = _NewspaperPageId;
	}

	/**
	 * Used by NewspaperPageCollections, which then fills the instance through ParseJson.
	 */
	public NewspaperPage() {
	}

	public int getNewspaperPageId() {
		return NewspaperPageId;
	}

	public void setNewspaperPageId(int newspaperPageId) {
		this.NewspaperPageId = newspaperPageId;
	}

	public int getNewspaperId() {
		return NewspaperId;
	}

	public void setNewspaperId(int newspaperId) {
		this.NewspaperId = newspaperId;
	}

	public String getNewspaperPageName() {
		return NewspaperPageName;
	}

	public void setNewspaperPageName(String newspaperPageName) {
		this.NewspaperPageName = newspaperPageName;
	}

	public String getNewspaperPageNo() {
		return NewspaperPageNo;
	}

	public void setNewspaperPageNo(String newspaperPageNo) {
		this.NewspaperPageNo = newspaperPageNo;
	}

	public int getArticleCount() {
		return ArticleCount;
	}

	public void setArticleCount(int articleCount) {
		this.ArticleCount = articleCount;
	}

	public int getPicCount() {
		return PicCount;
	}

	public void setPicCount(int picCount) {
		this.PicCount = picCount;
	}

	public String getEditor() {
		return Editor;
	}

	public void setEditor(String editor) {
		this.Editor = editor;
	}

	public Date getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(Date createDate) {
		this.CreateDate = createDate;
	}

	public int getPdfUploadFileId() {
		return PdfUploadFileId;
	}

	public void setPdfUploadFileId(int pdfUploadFileId) {
		this.PdfUploadFileId = pdfUploadFileId;
	}

	public int getPicUploadFileId() {
		return PicUploadFileId;
	}

	public void setPicUploadFileId(int picUploadFileId) {
		this.PicUploadFileId = picUploadFileId;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		this.Sort = sort;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		this.State = state;
	}

	public int getPageWidth() {
		return PageWidth;
	}

	public void setPageWidth(int pageWidth) {
		this.PageWidth = pageWidth;
	}

	public int getPageHeight() {
		return PageHeight;
	}

	public void setPageHeight(int pageHeight) {
		this.PageHeight = pageHeight;
	}

	public String getIssueDepartment() {
		return IssueDepartment;
	}

	public void setIssueDepartment(String issueDepartment) {
		this.IssueDepartment = issueDepartment;
	}

	public String getIssuer() {
		return Issuer;
	}

	public void setIssuer(String issuer) {
		this.Issuer = issuer;
	}

	public String getPicUploadFilePath() {
		return PicUploadFilePath;
	}

	public void setPicUploadFilePath(String picUploadFilePath) {
		this.PicUploadFilePath = picUploadFilePath;
	}

	public String getPicUploadFileCompressPath1() {
		return PicUploadFileCompressPath1;
	}

	public void setPicUploadFileCompressPath1(
			String picUploadFileCompressPath1) {
		this.PicUploadFileCompressPath1 = picUploadFileCompressPath1;
	}

	public String getPicUploadFileWatermarkPath2() {
		return PicUploadFileWatermarkPath2;
	}

	public void setPicUploadFileWatermarkPath2(
			String picUploadFileWatermarkPath2) {
		this.PicUploadFileWatermarkPath2 = picUploadFileWatermarkPath2;
	}

	public String getPdfUploadFilePath() {
		return PdfUploadFilePath;
	}

	public void setPdfUploadFilePath(String pdfUploadFilePath) {
		this.PdfUploadFilePath = pdfUploadFilePath;
	}

	/**
	 * Every key is read with optInt or optString, so a missing key does not throw: numbers become
	 * 0 and texts become an empty string. For example, a page object without PageWidth leaves the
	 * width at 0. The object itself must not be null, since each line calls into it.
	 */
	public void ParseJson(JSONObject jsonObject) {
		this.setNewspaperPageId(jsonObject.optInt("NewspaperPageId"));
		this.setNewspaperId(jsonObject.optInt("NewspaperId"));
		this.setNewspaperPageName(jsonObject.optString("NewspaperPageName"));
		this.setNewspaperPageNo(jsonObject.optString("NewspaperPageNo"));
		this.setArticleCount(jsonObject.optInt("ArticleCount"));
		this.setPicCount(jsonObject.optInt("PicCount"));
		this.setEditor(jsonObject.optString("Editor"));
		// What this yields for an empty or malformed CreateDate string is decided by
		// DateTimeHelper, not here.
		this.setCreateDate(DateTimeHelper.ParseStringToDate(jsonObject
				.optString("CreateDate")));
		this.setPdfUploadFileId(jsonObject.optInt("PdfUploadFileId"));
		this.setPicUploadFileId(jsonObject.optInt("PicUploadFileId"));
		this.setSort(jsonObject.optInt("Sort"));
		this.setState(jsonObject.optInt("State"));
		this.setPageWidth(jsonObject.optInt("PageWidth"));
		this.setPageHeight(jsonObject.optInt("PageHeight"));
		this.setIssueDepartment(jsonObject.optString("IssueDepartment"));
		this.setIssuer(jsonObject.optString("Issuer"));
		this.setPicUploadFilePath(jsonObject.optString("PicUploadFilePath"));
		this.setPicUploadFileCompressPath1(jsonObject
				.optString("PicUploadFileCompressPath1"));
		this.setPicUploadFileWatermarkPath2(jsonObject
				.optString("PicUploadFileWatermarkPath2"));
		this.setPdfUploadFilePath(jsonObject.optString("PdfUploadFilePath"));
	}
}
