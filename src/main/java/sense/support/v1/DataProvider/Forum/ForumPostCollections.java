/*
 * Appends one ForumPost per element of forum_post.forum_post_list in a list response, when
 * result_code is zero or more.
 */
package sense.support.v1.DataProvider.Forum;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumPostCollections extends ArrayList<ForumPost> {

	/**
	 * Never clears the list first, so parsing twice keeps both sets of posts.
	 */
	public void ParseJson(String result) {
		try {
			JSONArray json_list = new JSONObject(result)
					.getJSONObject("forum_post").getJSONArray("forum_post_list");

			int result_code = new JSONObject(result).getInt("result_code");
			if (result_code >= 0) {
				for (int i = 0; i < json_list.length(); i++) {
					ForumPost model = new ForumPost();
					model.ParseJson((JSONObject) json_list.opt(i));
					add(model);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
