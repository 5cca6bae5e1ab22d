/*
 * Reads result_code from a JSON response string and, when it is zero or more, passes the
 * response's manage_user object to ParseJson; the code is returned either way.
 */
package sense.support.v1.DataProvider.Manage;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageMeetingSign implements Serializable
{
    public void ParseJson(JSONObject json)
    {
    }

    public int ParseJsonForOne(String jsonArrayString)
    {
        int code=0;
        try
        {
            // Invalid JSON or a missing result_code ends here and returns 0.
            code=new JSONObject(jsonArrayString).getInt("result_code");
            if(code>=0)
            {
                JSONObject manageUser=new JSONObject(jsonArrayString).getJSONObject("manage_user");
                ParseJson(manageUser);
            }
        }
        catch (JSONException ex)
        {
        	ex.printStackTrace();
        }
        return code;
    }

}
