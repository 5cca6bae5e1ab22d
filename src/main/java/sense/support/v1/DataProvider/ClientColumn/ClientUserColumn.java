/*
 * Holds one record linking a user to a column and fills it from the server's JSON replies.
 * ParseJsonForOne unwraps a single-record reply and hands the inner object to ParseJson, which
 * ClientUserColumnCollections also calls for each list element.
 */
package sense.support.v1.DataProvider.ClientColumn;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientUserColumn {
	private int ClientUserColumnId;
	public int getClientUserColumnId() {
		return ClientUserColumnId;
	}
	public void setClientUserColumnId(int clientUserColumnId) {
		ClientUserColumnId = clientUserColumnId;
	}
	private int ClientColumnId;
	public int getClientColumnId() {
		return ClientColumnId;
	}
	public void setClientColumnId(int clientColumnId) {
		ClientColumnId = clientColumnId;
	}
	private int UserId;
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	private int State;
	public int getState() {
		return State;
	}
	public void setState(int state) {
		State = state;
	}
	private int Sort;
	public int getSort() {
		return Sort;
	}
	public void setSort(int sort) {
		Sort = sort;
	}
	private String DeviceId;
	public String getDeviceId() {
		return DeviceId;
	}
	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
	}
	private int DeviceType;
	public int getDeviceType() {
		return DeviceType;
	}
	public void setDeviceType(int deviceType) {
		DeviceType = deviceType;
	}

	/**
	 * Returns result_code and parses the record only when that code is zero or more. If the text
	 * is not JSON or lacks result_code, the exception is caught, 0 is returned and no field is
	 * set.
	 */
	public int ParseJsonForOne(String json){
		JSONObject jsonObject;
		int return_code=0;
		try {
			return_code = new JSONObject(json).getInt("result_code");
			if(return_code>=0){
				jsonObject = new JSONObject(json).getJSONObject("client_user_column");
				this.ParseJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return return_code;
	}
	/**
	 * Reads only four keys, so UserId, DeviceId and DeviceType keep whatever they held. A missing
	 * key stops reading at that point, leaving earlier fields updated and later ones unchanged.
	 */
	public void ParseJson(JSONObject jsonObject){
		try {
			this.setClientUserColumnId(jsonObject.getInt("ClientUserColumnId"));
			this.setClientColumnId(jsonObject.getInt("ClientColumnId"));
			this.setState(jsonObject.getInt("State"));
			this.setSort(jsonObject.getInt("Sort"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
