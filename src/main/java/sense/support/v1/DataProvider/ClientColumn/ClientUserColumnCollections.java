/*
 * Fills this list from a JSON response, adding one parsed ClientUserColumn per entry of
 * client_user_column.client_user_column_list when result_code is zero or more.
 */
package sense.support.v1.DataProvider.ClientColumn;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientUserColumnCollections extends ArrayList<ClientUserColumn>{
	public void ParseJson(String json){
		JSONArray jsonArray = null;
		ClientUserColumn node;
		try {
			// The array is fetched before result_code is checked, so a missing array throws even
			// on negative codes.
			jsonArray = new JSONObject(json).getJSONObject("client_user_column").getJSONArray("client_user_column_list");
			if(new JSONObject(json).getInt("result_code")>=0){
				for (int i = 0; i < jsonArray.length(); i++) {  
					node=new ClientUserColumn();
					node.ParseJson((JSONObject) jsonArray.opt(i));
					// Entries are appended, so repeated calls accumulate.
					this.add(node);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new IllegalStateException(e); // 交给调用方报获取出错
		}
	}
}
