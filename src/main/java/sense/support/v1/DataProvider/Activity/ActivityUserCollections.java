/*
 * Builds a list of ActivityUser objects from a participant-list response, one for each element of
 * activity_user.activity_user_list.
 */
package sense.support.v1.DataProvider.Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUserCollections extends ArrayList<ActivityUser> {

	public ActivityUserCollections()
	{

	}


	/**
	 * 解析JSON，生成本类对象
	 * @param json
	 */
	public void ParseJson(String json)
	{			
		try {
			// The array path is read before result_code is checked; if either is missing, or the
			// code is negative, the list stays empty and no exception reaches the caller.
			JSONArray ja = new JSONObject(json).getJSONObject("activity_user").getJSONArray("activity_user_list");
			int result = new JSONObject(json).getInt("result_code");
			if (result >= 0)
			{

				for (int i = 0; i < ja.length(); i++) {
					ActivityUser obj = new ActivityUser();

					obj.ParseJson((JSONObject) ja.opt(i));
					this.add(obj);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
