/*
 * Turns a newspaper list response into Newspaper entries appended to this list, without clearing
 * earlier ones. It walks newspaper.newspaper_list and parses each element with
 * Newspaper.ParseJson, but only when result_code is zero or more. A missing key or unparsable text
 * is printed and adds nothing.
 */
package sense.support.v1.DataProvider.Newspaper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewspaperCollections extends ArrayList<Newspaper> {
    public void ParseJson(String json){
        try {
            JSONObject postJson = new JSONObject(json);
            JSONArray newspapers = postJson.getJSONObject("newspaper").getJSONArray("newspaper_list");
            int resultCode = postJson.getInt("result_code");
            if(resultCode>=0){
                JSONObject jsonObj;
                for (int i = 0; i < newspapers.length(); i++) {
                    jsonObj = (JSONObject) newspapers.opt(i);
                    Newspaper newspaper =new Newspaper();
                    newspaper.ParseJson(jsonObj);
                    this.add(newspaper);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
