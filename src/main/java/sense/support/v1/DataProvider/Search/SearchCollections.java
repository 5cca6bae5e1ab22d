/*
 * Turns a search response string into a list of Search objects, appending one per row of
 * search_result.search_result_list.
 */
package sense.support.v1.DataProvider.Search;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchCollections extends ArrayList<Search>{

	public void ParseJson(String jsonStr) {
		// Malformed JSON or a missing key is only printed; a negative result_code adds no rows.
		try {
			//获取search_result
			JSONObject jsonObj = new JSONObject(jsonStr).getJSONObject("search_result");
			//进行转换
			JSONArray rows = jsonObj.getJSONArray("search_result_list");
			 //获取result_code
			int jsonObjStatus = new JSONObject(jsonStr).getInt("result_code");
			//判断有没有数据
			if (jsonObjStatus >= 0) {
				int len = rows.length();
				for (int i = 0; i < len; i++) {
					Search info = new Search();
					info.ParseJson((JSONObject) rows.opt(i));
					this.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
