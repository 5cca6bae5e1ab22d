/*
 * Parses a whole feed response: it takes the client_column_content array, stops with an empty list
 * when result_code is negative, and adds, in server order, each entry that ClientColumnContent
 * resolved to a positive type. A missing array or result_code raises JSONException, which is
 * printed and leaves the list empty.
 */
package sense.support.v1.DataProvider.ClientColumn;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientColumnContentCollections extends ArrayList<ClientColumnContent> {

    public void ParseJson(String JsonString) {
        try {
            JSONArray listsjson = new JSONObject(JsonString).getJSONArray("client_column_content");
            if(new JSONObject(JsonString).getInt("result_code")<0){
                return;
            }
            for (int i = 0; i < listsjson.length(); i++) {
                ClientColumnContent block = new ClientColumnContent();
                block.ParseJson((JSONObject)listsjson.opt(i));
                if(block.getObject_type()>0){
                    add(block);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
