/*
 * Appends one Forum per element of forum.forum_list in a list response, but only when result_code
 * is zero or more.
 */
package sense.support.v1.DataProvider.Forum;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumCollections extends ArrayList<Forum> {

	public void ParseJson(String result) {
		try {
			// This path is read before the code is checked, so a response without it adds nothing.
			JSONArray json_list = new JSONObject(result)
					.getJSONObject("forum").getJSONArray("forum_list");

			int result_code = new JSONObject(result).getInt("result_code");
			if (result_code >= 0) {
				for (int i = 0; i < json_list.length(); i++) {
					Forum model = new Forum();
					model.ParseJson((JSONObject) json_list.opt(i));
					add(model);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
