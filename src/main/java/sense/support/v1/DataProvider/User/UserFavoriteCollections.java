/*
 * Collects the favorites of a list reply by reading the "user_favorite_list" array under
 * "user_favorite" and appending one parsed UserFavorite per element.
 */
package sense.support.v1.DataProvider.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFavoriteCollections extends ArrayList<UserFavorite> {
	
	/**
	 * 将Json对象装载到UserFavoriteCollections中
	 * @param json
	 */
	public void ParseJson(String json) {
		try {
			// The array is looked up before result_code is checked, so a reply without
			// "user_favorite" throws here and the collection stays unchanged.
			JSONArray ja = new JSONObject(json).getJSONObject("user_favorite").getJSONArray("user_favorite_list");
			if (new JSONObject(json).getInt("result_code") >= 0) {
				for (int i = 0; i < ja.length(); i++) {
					UserFavorite uf = new UserFavorite();
					uf.ParseJson((JSONObject) ja.opt(i));
					// Elements are appended, so calling ParseJson twice on the same collection
					// accumulates both pages.
					this.add(uf);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

}
