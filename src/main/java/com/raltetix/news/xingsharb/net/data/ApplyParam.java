/*
 * Carries one submitted application: user and record ids, contact name and phone, subject and
 * detail text, up to five picture files, one zip file and an upload key string. Each slot is an
 * independent field with no checks here, so a sender must decide which are required and must skip
 * null files.
 */
package com.raltetix.news.xingsharb.net.data;

import java.io.File;

public class ApplyParam {
	private String Uid;
	private String Nid;
	private String UserName;
	private String Tel;
	private String Subject;
	private String Detail;
	/**
	 * The picture slots are separate fields rather than a list, so a sixth picture would need a
	 * new field with its own getter and setter.
	 */
	private File pictureFone;
	private File pictureFtwo;
	private File pictureFthree;
	private File pictureFfour;
	private File ZipFile;
	/**
	 * A plain string kept next to the files; nothing in this class links it to ZipFile or to the
	 * pictures.
	 */
	private String QiniuFileKey;
	public String getQiniuFileKey() {
		return QiniuFileKey;
	}
	public void setQiniuFileKey(String qiniuFileKey) {
		QiniuFileKey = qiniuFileKey;
	}
	/**
	 * The fifth picture slot is declared after the upload key accessors but is an ordinary field
	 * like the other four.
	 */
	private File pictureFfive;
	public String getNid() {
		return Nid;
	}
	public void setNid(String nid) {
		Nid = nid;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getTel() {
		return Tel;
	}
	public void setTel(String tel) {
		Tel = tel;
	}
	public String getSubject() {
		return Subject;
	}
	public void setSubject(String subject) {
		Subject = subject;
	}
	public String getDetail() {
		return Detail;
	}
	public void setDetail(String detail) {
		Detail = detail;
	}
	public String getUid() {
		return Uid;
	}
	public void setUid(String uid) {
		Uid = uid;
	}
	public File getPictureFone() {
		return pictureFone;
	}
	public void setPictureFone(File pictureFone) {
		this.pictureFone = pictureFone;
	}
	public File getPictureFtwo() {
		return pictureFtwo;
	}
	public void setPictureFtwo(File pictureFtwo) {
		this.pictureFtwo = pictureFtwo;
	}
	public File getPictureFthree() {
		return pictureFthree;
	}
	public void setPictureFthree(File pictureFthree) {
		this.pictureFthree = pictureFthree;
	}
	public File getPictureFfour() {
		return pictureFfour;
	}
	public void setPictureFfour(File pictureFfour) {
		this.pictureFfour = pictureFfour;
	}
	public File getPictureFfive() {
		return pictureFfive;
	}
	public void setPictureFfive(File pictureFfive) {
		this.pictureFfive = pictureFfive;
	}
	public File getZipFile() {
		return ZipFile;
	}
	public void setZipFile(File zipFile) {
		ZipFile = zipFile;
	}
}
