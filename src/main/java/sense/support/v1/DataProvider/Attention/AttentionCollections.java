/*
 * Fills this list with Attention entries parsed from a JSON response: each element of
 * wei_xin_article_spider.wei_xin_spider_list goes through Attention.ParseJson and is appended, but
 * only when result_code is non-negative.
 */
package sense.support.v1.DataProvider.Attention;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttentionCollections extends ArrayList<Attention> {

    //解析json
    public void ParseJson(String json) {
        try {
            // The array is looked up before result_code is checked, so a response lacking it
            // throws even when the code is negative.
            JSONArray jsonArray = new JSONObject(json).getJSONObject("wei_xin_article_spider").getJSONArray("wei_xin_spider_list");
            int resultCode = new JSONObject(json).getInt("result_code");
            if (resultCode>=0){
                for (int i = 0; i < jsonArray.length(); ++i) {
                    Attention attention = new Attention();
                    attention.ParseJson((JSONObject) jsonArray.opt(i));
                    this.add(attention);
                }
            }

        }
        catch(JSONException e) {
            e.printStackTrace();
            throw new IllegalStateException(e); // 交给调用方报获取出错
        }
    }
}
