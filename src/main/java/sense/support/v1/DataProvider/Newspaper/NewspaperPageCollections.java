/*
 * Builds a list of NewspaperPage objects from the server's page-list response.
 */
package sense.support.v1.DataProvider.Newspaper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewspaperPageCollections extends ArrayList<NewspaperPage> {
	public NewspaperPageCollections() {
		super();
	}

	/**
	 * The list is read before result_code is checked, so a response lacking it throws
	 * JSONException, which is caught and leaves the list unchanged; parsed entries are appended
	 * without clearing earlier ones.
	 */
	public void ParseJson(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray newspaperPageLists = jsonObject.getJSONObject(
					"newspaper_page").getJSONArray("newspaper_page_list");
			if (new JSONObject(jsonString).getInt("result_code") >= 0) {
				for (int i = 0; i < newspaperPageLists.length(); i++) {
					NewspaperPage newspaperPage = new NewspaperPage();
					JSONObject newspaperPageJsonObject = (JSONObject) newspaperPageLists
							.opt(i);
					newspaperPage.ParseJson(newspaperPageJsonObject);
					this.add(newspaperPage);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
