/*
 * Wraps the single SiteConfig found at site_config.site_config_list in a one-item list.
 */
package sense.support.v1.DataProvider.Site;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SiteConfigCollections extends ArrayList<SiteConfig>{
    public void ParseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json).getJSONObject("site_config");
            // A negative result_code leaves the list empty. A missing key throws JSONException,
            // which is printed and also leaves the list empty.
            int resultCode = new JSONObject(json).getInt("result_code");

            if (resultCode >= 0) {
                // site_config_list is read as an object, not an array, so at most one config is
                // added.
                JSONObject object = jsonObject.getJSONObject("site_config_list");

                SiteConfig mData = new SiteConfig();
                mData.ParseJson(object);
                this.add(mData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
