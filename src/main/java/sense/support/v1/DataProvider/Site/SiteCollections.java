/*
 * Parses a reply into Site objects taken from site.site_list, and adds them only when the
 * top-level result_code is zero or more.
 */
package sense.support.v1.DataProvider.Site;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiteCollections extends ArrayList<Site> {
    public void ParseJson(String json) {
        try {
            // If site, site_list or result_code is missing, JSONException is thrown before
            // anything is added; it is printed here, and the list stays empty.
            JSONObject jsonObject = new JSONObject(json).getJSONObject("site");

            JSONArray collections = jsonObject.getJSONArray("site_list");

            int resultCode = new JSONObject(json).getInt("result_code");

            // A negative result_code leaves the list empty without any error.
            if (resultCode >= 0) {
                for (int i = 0; i < collections.length(); i++) {
                    Site mData = new Site();
                    // opt returns null for a non-object entry, and Site.ParseJson then receives
                    // null.
                    mData.ParseJson((JSONObject) collections.opt(i));
                    this.add(mData);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
