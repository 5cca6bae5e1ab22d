/*
 * Request holder carrying an int OperationType, a long FileSize, FileName and FileId strings,
 * BlockIndex and BlockSize ints, and a Data string, all with plain accessors.
 */
package com.raltetix.news.xingsharb.net.data;

public class FileUploadParam {
	private int OperationType;
	/**
	 * FileSize is a long, so sizes beyond the int range fit, while BlockIndex and BlockSize are
	 * ints.
	 */
	private long FileSize;
	private String FileName;
	private String FileId;
	private int BlockIndex;
	private int BlockSize;
	/**
	 * Data is a String, so whatever payload it carries must already be text when set; no encoding
	 * happens in this class.
	 */
	private String Data;

	public int getOperationType() {
		return OperationType;
	}

	public void setOperationType(int operationType) {
		OperationType = operationType;
	}

	public long getFileSize() {
		return FileSize;
	}

	public void setFileSize(long fileSize) {
		FileSize = fileSize;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public String getFileId() {
		return FileId;
	}

	public void setFileId(String fileId) {
		FileId = fileId;
	}

	public int getBlockIndex() {
		return BlockIndex;
	}

	public void setBlockIndex(int blockIndex) {
		BlockIndex = blockIndex;
	}

	public int getBlockSize() {
		return BlockSize;
	}

	public void setBlockSize(int blockSize) {
		BlockSize = blockSize;
	}

	public String getData() {
		return Data;
	}

	public void setData(String data) {
		Data = data;
	}
}
