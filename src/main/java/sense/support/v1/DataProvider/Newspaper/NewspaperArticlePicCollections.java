/*
 * Turns a picture list response into NewspaperArticlePic entries appended to this list. The array
 * at newspaper_article_pic.newspaper_article_pic_list is read first and result_code second.
 * Elements are parsed only when the code is zero or more. A missing key prints the exception and
 * adds nothing.
 */
package sense.support.v1.DataProvider.Newspaper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewspaperArticlePicCollections extends ArrayList<NewspaperArticlePic> {
    public void ParseJson(String json){
        try {
            JSONObject postJson = new JSONObject(json);
            JSONArray organiztions = postJson.getJSONObject("newspaper_article_pic").getJSONArray("newspaper_article_pic_list");
            int resultCode = postJson.getInt("result_code");
            if(resultCode>=0){
                JSONObject jsonObj;
                for (int i = 0; i < organiztions.length(); i++) {
                    jsonObj = (JSONObject) organiztions.opt(i);
                    NewspaperArticlePic newspaperArticlePic=new NewspaperArticlePic();
                    newspaperArticlePic.ParseJson(jsonObj);
                    this.add(newspaperArticlePic);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
