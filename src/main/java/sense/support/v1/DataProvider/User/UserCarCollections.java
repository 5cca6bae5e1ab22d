/*
 * Turns a list response into cart entries by appending one parsed UserCar to itself for each
 * element of "user_car"."user_car_list", but only when "result_code" is zero or more.
 */
package sense.support.v1.DataProvider.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.MyLog;

public class UserCarCollections extends ArrayList<UserCar>{
	public void ParseJson(String json)
	{
		try{
			// The array is looked up before the code is checked. A response without this path
			// throws, is logged, and adds nothing, whatever its code.
			JSONArray jsons = new JSONObject(json).getJSONObject("user_car").getJSONArray("user_car_list");
			if(new JSONObject(json).getInt("result_code") >= 0)
			{
				for(int i=0;i<jsons.length();i++)
				{
					UserCar o = new UserCar();
					o.ParseJson((JSONObject) jsons.opt(i));
					this.add(o);
				}
			}
		}catch(JSONException e)
		{
			e.printStackTrace();
			MyLog.e("json_error", e.getLocalizedMessage());
		}
	}
}
