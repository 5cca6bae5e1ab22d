/*
 * Fills this list with one ManageMeetingSign per element of the response's
 * manage_user.manage_user_list array, but only when result_code is zero or more. JSON errors are
 * printed and leave the list as it was.
 */
package sense.support.v1.DataProvider.Manage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageMeetingSignCollections extends ArrayList<ManageMeetingSign>
{
	public void ParseJson(String jsonArrayString)
	{
        try
        {
            // The array is looked up before the code is checked, so a response without it adds
            // nothing, whatever its code.
            JSONArray arr=new JSONObject(jsonArrayString).getJSONObject("manage_user").getJSONArray("manage_user_list");
            int result_code=new JSONObject(jsonArrayString).getInt("result_code");
            if(result_code>=0)
            {
                for(int i=0;i<arr.length();i++)
                {
                	ManageMeetingSign manageMeetingSignlist=new ManageMeetingSign();
                	manageMeetingSignlist.ParseJson((JSONObject)arr.opt(i));
                    // Items are appended without clearing, so repeated calls on one instance
                    // accumulate entries.
                    this.add(manageMeetingSignlist);
                }
            }
        }
        catch (JSONException ex)
        {
        	ex.printStackTrace();
        }
	}
}
