/*
 * Turns a list response into ForumTopic entries, one per element of forum_topic.forum_topic_list,
 * appended only when result_code is zero or more.
 */
package sense.support.v1.DataProvider.Forum;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumTopicCollections extends ArrayList<ForumTopic> {
	
	public void ParseJson(String jsonStr) {	
		JSONArray items;
				
		try {
			// The list is read before the code check, so a response without it adds nothing even
			// when the code is good; entries already in the collection stay.
			items = (new JSONObject(jsonStr)).getJSONObject("forum_topic").getJSONArray("forum_topic_list");
			int rescode = (new JSONObject(jsonStr)).getInt("result_code");
			if(rescode >= 0){
				for (int i = 0; i < items.length(); i++) {
					ForumTopic forumTopic = new ForumTopic();
					forumTopic.ParseJson((JSONObject)items.opt(i));
					this.add(forumTopic);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
