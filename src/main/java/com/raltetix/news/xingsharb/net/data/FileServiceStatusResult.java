/*
 * XStream maps a Result element with a nested Data element onto these classes. Data holds a FileId
 * string, BlockCount, BlockIndex and BlockSize ints, and a FileUrl string, sharing the FileId,
 * BlockIndex and BlockSize names with FileUploadParam.
 */
package com.raltetix.news.xingsharb.net.data;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Result")
public class FileServiceStatusResult {
	private Data Data;

	public Data getData() {
		return Data;
	}

	public void setData(Data data) {
		Data = data;
	}

	/**
	 * Declared static, so a Data can be created and used without any FileServiceStatusResult
	 * instance.
	 */
	@XStreamAlias("Data")
	public static class Data {
		private String FileId;
		private int BlockCount;
		private int BlockIndex;
		private int BlockSize;
		private String FileUrl;

		public String getFileId() {
			return FileId;
		}

		public void setFileId(String fileId) {
			FileId = fileId;
		}

		public int getBlockCount() {
			return BlockCount;
		}

		public void setBlockCount(int blockCount) {
			BlockCount = blockCount;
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

		public String getFileUrl() {
			return FileUrl;
		}

		public void setFileUrl(String fileUrl) {
			FileUrl = fileUrl;
		}
	}
}
