/*
 * List of Comment objects filled from a server response by ParseJson.
 */
package sense.support.v1.DataProvider.Comment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论--实体的集合支持类
 */
public class CommentCollections extends ArrayList<Comment> {

	/**
	 * 解析JSON
	 *
	 * @param jsonString JSON数据
	 */
	public void ParseJson(String jsonString) {
		try {
			// comment.comment_list is read before result_code is checked; a missing key or bad
			// JSON throws, is caught, and leaves the list unchanged.
			JSONArray jsonArr = new JSONObject(jsonString).getJSONObject("comment").getJSONArray("comment_list");

			// Items are appended, so parsing into the same instance twice accumulates both
			// results.
			if (new JSONObject(jsonString).getInt("result_code") >= 0) {
				for (int i = 0; i < jsonArr.length(); i++) {
					Comment mComment = new Comment();
					mComment.ParseJson((JSONObject) jsonArr.opt(i));
					this.add(mComment);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
