/*
 * Turns a JSON reply into a list of ClientColumnClass items, one per element of
 * client_column_class.client_column_class_list.
 */
package sense.support.v1.DataProvider.ClientColumn;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientColumnClassCollections extends ArrayList<ClientColumnClass> {

    public void ParseJson(String httpResult){
        JSONObject jObject;
        try {
            jObject = new JSONObject(httpResult);
            JSONArray jsonArray =jObject.getJSONObject("client_column_class").getJSONArray("client_column_class_list");

            // The array is read before result_code is checked, so a missing array throws even on
            // an error reply. A negative code adds nothing, and items are appended to whatever the
            // list already holds.
            if( new JSONObject(httpResult).getInt("result_code")>= 0) {

                for (int i= 0; i < jsonArray.length(); i++) {
                    ClientColumnClass item=new ClientColumnClass();
                    item.ParseJson((JSONObject)jsonArray.opt(i));
                    this.add(item);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
