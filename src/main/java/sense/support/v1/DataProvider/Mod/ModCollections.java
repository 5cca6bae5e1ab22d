/*
 * Builds a list of Mod objects from a response whose "manage_client_mod" object holds a
 * "manage_client_mod_list" array. Both lookups happen before result_code is checked, so a missing
 * object or array adds nothing. A negative code also adds nothing, and items are only ever
 * appended.
 */
package sense.support.v1.DataProvider.Mod;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModCollections extends ArrayList<Mod> {

    public ModCollections() {
        super();
    }

    /**
     * 解析json
     *
     * @param content json数据
     */
    public void ParseJson(String content) {
        try {
            JSONObject jsonObject=new JSONObject(content).getJSONObject("manage_client_mod");
            JSONArray jsonArray = jsonObject.getJSONArray("manage_client_mod_list");
            int code = new JSONObject(content).getInt("result_code");
            if (code >= 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Mod item = new Mod();
                    item.ParseJson((JSONObject) jsonArray.opt(i));
                    this.add(item);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
