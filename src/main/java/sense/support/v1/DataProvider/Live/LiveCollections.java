/*
 * Parses the live.live_list array of a response into Live entries appended to this list.
 */
package sense.support.v1.DataProvider.Live;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配校微直播-直播间--实体的集合支持类
 */
public class LiveCollections extends ArrayList<Live> {


	/**
	 * 解析JSON
	 *
	 * @param jsonString JSON数据
	 */
	public void ParseJson(String jsonString){
		try {
			// The array is read before result_code is checked, so a response without
			// live.live_list throws, is printed, and adds nothing.
			JSONArray jsonArr = new JSONObject(jsonString).getJSONObject("live").getJSONArray("live_list");

			if(new JSONObject(jsonString).getInt("result_code") >= 0){
				for(int i=0; i<jsonArr.length(); i++){
					Live mLive = new Live();
					mLive.ParseJson((JSONObject)jsonArr.opt(i));
					this.add(mLive);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}
}
