/*
 * Holds a managing user's account fields taken from server JSON responses. ParseJson fills them
 * from one JSON object, and ParseJsonForOne and ParseJsonForOneV2 pick that object out of a full
 * response string and return its status code. The password field is set only through its setter,
 * never from JSON. V2 also records the server's error_message when its code is not positive.
 */
package sense.support.v1.DataProvider.Manage;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageUser implements Serializable
{
	private int ManageUserId;
    private String ManageUserName;
    private String ManageUserPasss;
    private String WyyxId;
    private String WyyxToken;
    private String AvatarUploadFilePath;

    public int getManageUserId() {return ManageUserId;}
    public void setManageUserId(int manageUserId) {this.ManageUserId = manageUserId;}
    public String getManageUserName() {return ManageUserName;}
    public void setManageUserName(String manageUserName) {this.ManageUserName = manageUserName;}
    public String getManageUserPass() {return ManageUserPasss;}
    public void setManageUserPass(String manageUserPass) {this.ManageUserPasss = manageUserPass;}
    public String getWyyxId() {return WyyxId;}
    public void setWyyxId(String wyyxId) {this.WyyxId = wyyxId;}
    public String getWyyxToken() {return WyyxToken;}
    public void setWyyxToken(String wyyxToken) {this.WyyxToken = wyyxToken;}
    public String getAvatarUploadFilePath() {return AvatarUploadFilePath;}
    public void setAvatarUploadFilePath(String avatarUploadFilePath) {this.AvatarUploadFilePath = avatarUploadFilePath;}
	
    public void ParseJson(JSONObject json)
    {
    	// A null object leaves every field unchanged; absent keys become 0 or an empty string
    	// through optInt and optString.
    	if(json!=null)
    	{
    		try
    		{
    			this.setManageUserId(json.optInt("ManageUserId"));
    			this.setManageUserName(json.optString("ManageUserName"));
    			this.setWyyxId(json.optString("WyyxId"));
    			this.setWyyxToken(json.optString("WyyxToken"));
    			this.setAvatarUploadFilePath(json.optString("AvatarUploadFilePath"));	
    		}
    		catch (Exception e)
    		{
    			e.printStackTrace();
    		}
    	}
    }

    public int ParseJsonForOne(String jsonArrayString)
    {
        int code=0;
        try
        {
            code=new JSONObject(jsonArrayString).getInt("result_code");
            // Zero counts as success here, and zero is also returned for unparseable input.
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

    // Accepts both the "code"/"data" and the "result_code"/"manage_user" response layouts.
    public int ParseJsonForOneV2(String jsonArrayString)
    {
        int code = 0;
        try
        {

            JSONObject jObj = new JSONObject(jsonArrayString);
            // "code" wins when both keys exist, e.g. {"code":1,"result_code":-1} yields 1; if
            // neither exists, getInt throws and 0 is returned.
            if(jObj.has("code")) {
                code = jObj.getInt("code");
            }
            else{
                code = jObj.getInt("result_code");
            }

            // Unlike ParseJsonForOne, only positive codes parse the user, so a code of 0 stores an
            // error message instead.
            if(code>0)
            {
                JSONObject manageUser = null;
                // "data" is preferred; optJSONObject gives null when the key is absent or not an
                // object, and ParseJson then changes nothing.
                if(jObj.has("data")){
                    manageUser = jObj.optJSONObject("data");
                }
                else
                {
                    manageUser=jObj.optJSONObject("manage_user");
                }

                ParseJson(manageUser);
            }
            else
            {
                // optString yields an empty string when error_message is missing.
                setErrorMessage(jObj.optString("error_message"));
            }
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }
        return code;
    }

    /**
     * Written only by ParseJsonForOneV2 on a non-positive code; it is not cleared on success.
     */
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
