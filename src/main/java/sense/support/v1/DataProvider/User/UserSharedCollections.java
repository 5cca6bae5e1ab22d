/*
 * Builds a list of share records from user_shared.user_shared_list when result_code is zero or
 * greater, parsing one UserShared per array element. JSON errors here arise before any element is
 * added and are only printed.
 */
package sense.support.v1.DataProvider.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSharedCollections extends ArrayList<UserShared> {

	public void ParseJson(String jsonStr) {
		JSONArray jsonArray;
		try {
			// The array path is resolved before result_code is read, so a reply missing it leaves
			// the list empty whatever the code.
			jsonArray = new JSONObject(jsonStr).getJSONObject("user_shared").getJSONArray("user_shared_list");
			JSONObject jsonObject2 = new JSONObject(jsonStr);

			int result_code = jsonObject2.getInt("result_code");
			if (result_code >= 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					UserShared userShared = new UserShared();
					JSONObject object = (JSONObject) jsonArray.opt(i);
					// Per-record errors are caught inside UserShared.ParseJson, so the record is
					// still added, partly filled.
					userShared.ParseJson(object);
					this.add(userShared);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
