/*
 * Models one manage-client module class, holding its id, name and description and a list of
 * ModItem entries, all filled from JSON. ParseJsonForOne checks result_code and passes the
 * "manage_client_mod_list" object to ParseJson. ParseJson reads the three scalar keys, then builds
 * a fresh ModItem list from the "items" array. ModCollections calls ParseJson directly for each
 * element it reads.
 */
package sense.support.v1.DataProvider.Mod;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.StringUtils;

public class Mod
{
    private int ManageClientModClassId;

    public int getManageClientModClassId() {
        return ManageClientModClassId;
    }

    public void setManageClientModClassId(int manageClientModClassId) {
        ManageClientModClassId = manageClientModClassId;
    }

    private String ManageClientModClassName;

    public String getManageClientModClassName() {
        return ManageClientModClassName;
    }

    public void setManageClientModClassName(String manageClientModClassName) {
        ManageClientModClassName = manageClientModClassName;
    }

    private String ManageClientModClassDes;

    public String getManageClientModClassDes() {
        return ManageClientModClassDes;
    }

    public void setManageClientModClassDes(String manageClientModClassDes) {
        ManageClientModClassDes = manageClientModClassDes;
    }

    private ArrayList<ModItem> items;

    public ArrayList<ModItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<ModItem> items) {
        this.items = items;
    }

    public void ParseJson(JSONObject jsonObject) {
        try
        {
            // Keys are read with getInt and getString, so the first missing or mistyped key ends
            // parsing; fields set before it keep their new values, and later ones stay as they
            // were.
            this.setManageClientModClassId(jsonObject.getInt("ManageClientModClassId"));
            this.setManageClientModClassName(StringUtils.filterNull(jsonObject.getString("ManageClientModClassName")));
            this.setManageClientModClassDes(StringUtils.filterNull(jsonObject.getString("ManageClientModClassDes")));

            JSONArray jsonArray=jsonObject.getJSONArray("items");

            ArrayList<ModItem> items=new ArrayList<>();
            for(int i=0;i<jsonArray.length();i++)
            {
                ModItem item=new ModItem();
                item.ParseJson((JSONObject)jsonArray.get(i));
                items.add(item);
            }
            // The new list replaces items only after the loop has finished; if "items" is missing,
            // items keeps its previous value, which is null on a new Mod.
            this.setItems(items);
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Returns result_code, or 0 when the content is not JSON or lacks that key; the body is parsed
     * only when the code is 0 or more.
     */
    public int ParseJsonForOne(String content) {
        int code = 0;
        try
        {
            code = new JSONObject(content).getInt("result_code");
            if (code >= 0)
            {
                JSONObject jsonObject = new JSONObject(content).getJSONObject("manage_client_mod_list");
                this.ParseJson(jsonObject);
            }
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }
        return code;
    }
}
