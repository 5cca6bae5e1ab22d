/*
 * Holds a server result made of a message, token and numeric code, plus a Data page with a record
 * count, a page count and a list of shop entries. Each shop entry carries id, name, address, image
 * and icon, average consumption, grade, sort index, distance and a link. The classes only store
 * values, through getters, setters and toString, which prints every field.
 */
package com.raltetix.news.xingsharb.tcparam;

import java.io.Serializable;
import java.util.List;

public class DianPuSHOP {
	private String Message;
	/**
	 * The field has the same name as the inner type Data. In type positions the name means the
	 * class, and in expressions it means this field.
	 */
	private Data  Data;
	private String Token;
	private int Code;

	@Override
	public String toString() {
		return "DianPuSHOP [Message=" + Message + ", Data=" + Data
				+ ", Token=" + Token + ", Code=" + Code + "]";
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		this.Message = message;
	}

	public Data getData() {
		return Data;
	}

	public void setData(Data data) {
		this.Data = data;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		this.Token = token;
	}

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		this.Code = code;
	}

	/**
	 * Data is a non-static inner class. Creating one outside deserialization needs an enclosing
	 * DianPuSHOP instance, written as outer.new Data().
	 */
	public class Data {
		private int RecordsetCount;
		private int AllPage;
		/**
		 * Holds null until it is set, so callers iterating it should check first.
		 */
		private List<dianpushop> Data;

		@Override
		public String toString() {
			return "Data [RecordsetCount=" + RecordsetCount + ", AllPage="
					+ AllPage + ", Data=" + Data + "]";
		}
		public int getRecordsetCount() {
			return RecordsetCount;
		}
		public void setRecordsetCount(int recordsetCount) {
			this.RecordsetCount = recordsetCount;
		}
		public int getAllPage() {
			return AllPage;
		}
		public void setAllPage(int allPage) {
			this.AllPage = allPage;
		}
		public List<dianpushop> getData() {
			return Data;
		}
		public void setData(List<dianpushop> data) {
			this.Data = data;
		}
		
		/**
		 * Also a non-static inner class, so each entry is bound to an enclosing Data instance.
		 */
		public class dianpushop implements Serializable{
			private int Idx;
			private String Name;
			private String Address;
			private String Image;
			private String ImageIco;
			/**
			 * The numeric fields default to 0 when no value was set.
			 */
			private int  AvgConsumption;
			private int Grade;
			private int SortIndex;
			private int Distance;
			private String Url;
			
			@Override
			public String toString() {
				return "dianpushop [Idx=" + Idx + ", Name=" + Name
						+ ", Address=" + Address + ", Image=" + Image
						+ ", ImageIco=" + ImageIco + ", AvgConsumption="
						+ AvgConsumption + ", Grade=" + Grade + ", SortIndex="
						+ SortIndex + ", Distance=" + Distance + ", Url=" + Url
						+ "]";
			}
			public int getIdx() {
				return Idx;
			}
			public void setIdx(int idx) {
				this.Idx = idx;
			}
			public String getName() {
				return Name;
			}
			public void setName(String name) {
				this.Name = name;
			}
			public String getAddress() {
				return Address;
			}
			public void setAddress(String address) {
				this.Address = address;
			}
			public String getImage() {
				return Image;
			}
			public void setImage(String image) {
				this.Image = image;
			}
			public String getImageIco() {
				return ImageIco;
			}
			public void setImageIco(String imageIco) {
				this.ImageIco = imageIco;
			}
			public int getAvgConsumption() {
				return AvgConsumption;
			}
			public void setAvgConsumption(int avgConsumption) {
				this.AvgConsumption = avgConsumption;
			}
			public int getGrade() {
				return Grade;
			}
			public void setGrade(int grade) {
				this.Grade = grade;
			}
			public int getSortIndex() {
				return SortIndex;
			}
			public void setSortIndex(int sortIndex) {
				this.SortIndex = sortIndex;
			}
			public int getDistance() {
				return Distance;
			}
			public void setDistance(int distance) {
				this.Distance = distance;
			}
			public String getUrl() {
				return Url;
			}
			public void setUrl(String url) {
				Url = url;
			}
			
		}
	}
}
