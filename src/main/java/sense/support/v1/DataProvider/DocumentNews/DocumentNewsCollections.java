/*
 * Turns a JSON response into DocumentNews items, one per element of
 * document_news.document_news_list, appending them to whatever the list already holds.
 */
package sense.support.v1.DataProvider.DocumentNews;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentNewsCollections extends ArrayList<DocumentNews> {

    public void ParseJson(String json) {
        try {
            // The array is fetched before result_code is checked, so a missing path throws
            // JSONException, which is only printed, leaving the list unchanged.
            JSONArray array = new JSONObject(json).getJSONObject("document_news").getJSONArray("document_news_list");
            if (new JSONObject(json).getInt("result_code") >= 0) {
                for (int i = 0; i < array.length(); i++) {
                    DocumentNews data = new DocumentNews();
                    data.ParseJson((JSONObject) array.opt(i));
                    this.add(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
