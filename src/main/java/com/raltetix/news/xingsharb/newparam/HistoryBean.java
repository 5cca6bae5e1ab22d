/*
 * Holds one history entry: subject, content, the applicant's name and phone, an int Status, a
 * CreateDate string, an int FileType, a list of picture strings and two file strings. Every value
 * is stored and returned exactly as given, with no parsing or checks. CreateDate stays text, so
 * nothing here turns it into a date or compares it as a time.
 */
package com.raltetix.news.xingsharb.newparam;

import java.util.List;

public class HistoryBean {
	private String Subject;
	private String Content;
	private String ApplyName;
	private String ApplyTel;
	private int Status;
	private String CreateDate;
	private int FileType;
	/**
	 * The getter hands back the stored list itself, so a caller's changes affect this entry; it is
	 * null until set, and iterating it then throws NullPointerException.
	 */
	private List<String> PictrueList;
	/**
	 * These two strings are stored unchanged; nothing here builds or checks them.
	 */
	private String QiniuFile;
	private String QiniuVideoThumbnailUrl;

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getApplyName() {
		return ApplyName;
	}

	public void setApplyName(String applyName) {
		ApplyName = applyName;
	}

	public String getApplyTel() {
		return ApplyTel;
	}

	public void setApplyTel(String applyTel) {
		ApplyTel = applyTel;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public int getFileType() {
		return FileType;
	}

	public void setFileType(int fileType) {
		FileType = fileType;
	}

	public List<String> getPictrueList() {
		return PictrueList;
	}

	public void setPictrueList(List<String> pictrueList) {
		PictrueList = pictrueList;
	}

	public String getQiniuFile() {
		return QiniuFile;
	}

	public void setQiniuFile(String qiniuFile) {
		QiniuFile = qiniuFile;
	}

	public String getQiniuVideoThumbnailUrl() {
		return QiniuVideoThumbnailUrl;
	}

	public void setQiniuVideoThumbnailUrl(String qiniuVideoThumbnailUrl) {
		QiniuVideoThumbnailUrl = qiniuVideoThumbnailUrl;
	}
}
