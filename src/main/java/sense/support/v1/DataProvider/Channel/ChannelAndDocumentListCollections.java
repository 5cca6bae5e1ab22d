/*
 * Parses a response string and appends ChannelAndDocumentList items to this list. It takes the
 * top-level "data" array and parses each element in order, but only when the integer "code" is 0
 * or more.
 */
package sense.support.v1.DataProvider.Channel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelAndDocumentListCollections extends ArrayList<ChannelAndDocumentList> {
    public void ParseJson(String SendString) {
        try {
            JSONArray _Array = new JSONObject(SendString).getJSONArray("data");
            // "data" is read before "code", so a missing "data" key throws even when code is
            // negative, and in that case nothing is added.
            boolean IsHas = new JSONObject(SendString).getInt("code") >= 0;
            if (IsHas) {
                for (int i = 0; i < _Array.length(); i++) {
                    ChannelAndDocumentList mChannelAndDocumentList = new ChannelAndDocumentList();
                    JSONObject mJsonObject = (JSONObject) _Array.opt(i);
                    mChannelAndDocumentList.ParseJson(mJsonObject);
                    this.add(mChannelAndDocumentList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
