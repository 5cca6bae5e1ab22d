/*
 * Wraps the share-picture field of a server response in a list of NewspaperPagePic.
 */
package sense.support.v1.DataProvider.Newspaper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewspaperPagePicCollections extends ArrayList<NewspaperPagePic> {
	public NewspaperPagePicCollections() {
		super();
	}

	/**
	 * A missing newspaper_page_share_pic or result_code throws JSONException, which is caught and
	 * leaves the list unchanged; a result_code below 0 adds nothing, and otherwise exactly one
	 * element is appended.
	 */
	public void ParseJson(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String sharepic = jsonObject.getString("newspaper_page_share_pic");
			if (new JSONObject(jsonString).getInt("result_code") >= 0) {
				NewspaperPagePic newspaperPagePic = new NewspaperPagePic();
				newspaperPagePic
						.ParseJson(sharepic);
				this.add(newspaperPagePic);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
