/*
 * Builds UserOrderNewspaper entries from the user_order_newspaper_list array inside user_order,
 * adding one for each element, and only when result_code is zero or more.
 */
package sense.support.v1.DataProvider.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.MyLog;

public class UserOrderNewspaperCollections extends ArrayList<UserOrderNewspaper> {
	
	// 解析JSON数据
	public void ParseJson(String jsonData) {
		JSONArray jsonArray = null;
		try {
			// A missing object, array or result_code is logged, and the list is left as it was.
			jsonArray = new JSONObject(jsonData).getJSONObject("user_order")
					.getJSONArray("user_order_newspaper_list");
			
			if (new JSONObject(jsonData).getInt("result_code") >= 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					UserOrderNewspaper entity = new UserOrderNewspaper();
					entity.ParseJson((JSONObject) jsonArray.opt(i));
					this.add(entity);
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
			MyLog.e("json_error", e.getLocalizedMessage());
		}
		
	}
}
