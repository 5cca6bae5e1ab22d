/*
 * Fills this list from a JSON response, adding one parsed Activity per entry of
 * activity.activity_list only when result_code is zero or greater.
 */
package sense.support.v1.DataProvider.Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 活动列表
 */
public class ActivityCollections extends ArrayList<Activity>
{
	/**
	 * 初始化活动列表，从JSON字符串
	 */
	public void ParseJson(String jsonStr)
	{
		try
		{
			// The array is read before result_code is checked, so a missing activity_list throws
			// even for a negative code.
			JSONArray jsonArray = new JSONObject(jsonStr).getJSONObject("activity").getJSONArray("activity_list");
			int iResultCode = new JSONObject(jsonStr).getInt("result_code");
			if (iResultCode >= 0)
			{
				for (int index = 0; index < jsonArray.length(); index++)
				{
					Activity activity = new Activity();
					activity.ParseJson((JSONObject) jsonArray.opt(index));
					this.add(activity);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			// Activities added before the failure stay in the list.
			throw new IllegalStateException(e); // 交给调用方报获取出错
		}
	}
}
