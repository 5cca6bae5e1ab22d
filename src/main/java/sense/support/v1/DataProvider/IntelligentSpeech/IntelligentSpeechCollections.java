/*
 * Turns a JSON list response into IntelligentSpeech items appended to this collection.
 */
package sense.support.v1.DataProvider.IntelligentSpeech;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能言语 集合
 */
public class IntelligentSpeechCollections extends ArrayList<IntelligentSpeech> {
    /**
     * 根据JSON数据，生成对象的属性
     *
     * @param jsonStr
     */
    public void ParseJson(String jsonStr) {
        try {
            // JSON get
            JSONArray jsonArray = new JSONObject(jsonStr)
                    .getJSONObject("intelligent_speech").getJSONArray("intelligent_speech_list");
            int resultCode = new JSONObject(jsonStr).getInt("result_code");
            if (resultCode >= 0) {
                for (int index = 0; index < jsonArray.length(); index++) {
                    IntelligentSpeech intelligentSpeech = new IntelligentSpeech();
                    intelligentSpeech.ParseJson((JSONObject) jsonArray.opt(index));
                    this.add(intelligentSpeech);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
