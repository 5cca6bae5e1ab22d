/*
 * Parses a list response into User objects, one appended for each element of "user"."user_list"
 * when "result_code" is zero or more. A JSON error is printed, and the list keeps only what was
 * appended before it.
 */
package sense.support.v1.DataProvider.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCollections extends ArrayList<User>{

	
	public void ParseJson(String json)
	{
		try{
			JSONArray jsons = new JSONObject(json).getJSONObject("user").getJSONArray("user_list");
			if(new JSONObject(json).getInt("result_code") >= 0)
			{
				for(int i=0;i<jsons.length();i++)
				{
					User o = new User();
					o.ParseJson((JSONObject)jsons.opt(i));
					this.add(o);
				}
			}
		}catch(JSONException e)
		{
			e.printStackTrace();
		}
	}
}
