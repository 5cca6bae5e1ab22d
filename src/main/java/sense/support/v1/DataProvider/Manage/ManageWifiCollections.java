/*
 * Fills this list with ManageWifi items parsed from a server response; ParseJson only appends, so
 * calling it twice on one list keeps the earlier items as well.
 */
package sense.support.v1.DataProvider.Manage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageWifiCollections extends ArrayList<ManageWifi> {

    public ManageWifiCollections()
    {
        super();
    }

    /**
     * 解析json
     * @param content json数据
     */
    public void ParseJson(String content) {
        try
        {
            // The "manage_wifi" array is read before result_code is checked, so a response without
            // that array throws, is logged and adds nothing; a negative code also adds nothing.
            JSONArray jsonArray=new JSONObject(content).getJSONArray("manage_wifi");
            int code=new JSONObject(content).getInt("result_code");
            if(code>=0)
            {
                for(int i=0;i<jsonArray.length();i++)
                {
                    ManageWifi item=new ManageWifi();
                    item.ParseJson((JSONObject) jsonArray.opt(i));
                    this.add(item);
                }
            }
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }
    }

}
