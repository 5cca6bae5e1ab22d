/*
 * Builds a list of address records from a server reply whose records sit at
 * user_receive_info.user_receive_info_list. One UserReceiveInfo is added per array element when
 * result_code is zero or greater.
 */
package sense.support.v1.DataProvider.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.MyLog;

public class UserReceiveInfoCollections extends ArrayList<UserReceiveInfo> {

	public UserReceiveInfoCollections() {
	}

	public void ParseJson(String jsonStr) {
		JSONArray jsonArray;
		try {
			// The nested array is looked up before result_code is checked. A reply without it
			// throws before anything is added, so the list stays empty even for a non-negative
			// code.
			jsonArray = new JSONObject(jsonStr).getJSONObject("user_receive_info").getJSONArray("user_receive_info_list");
			JSONObject jsonObject2 = new JSONObject(jsonStr);

			int result_code = jsonObject2.getInt("result_code");
			if (result_code >= 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					UserReceiveInfo userReceiveInfo = new UserReceiveInfo();
					JSONObject object = (JSONObject) jsonArray.opt(i);
					// Errors inside a single record are caught by UserReceiveInfo.ParseJson, so a
					// bad record is still added, partly filled.
					userReceiveInfo.ParseJson(object);
					this.add(userReceiveInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			MyLog.e("json_error", e.getLocalizedMessage());
		}

	}

}
