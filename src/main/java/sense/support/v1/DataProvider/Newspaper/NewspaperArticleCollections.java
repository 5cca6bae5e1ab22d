/*
 * Turns a list response into NewspaperArticle entries appended to this list, without clearing
 * earlier ones. The array at newspaper_article.newspaper_article_list is read first and
 * result_code second. Elements are parsed by NewspaperArticle.ParseJson only when the code is zero
 * or more. A missing key or unparsable text before the loop is printed and adds nothing.
 */
package sense.support.v1.DataProvider.Newspaper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewspaperArticleCollections extends ArrayList<NewspaperArticle> {
    public void ParseJson(String json){
        try {
            JSONObject postJson = new JSONObject(json);
            JSONArray articles = postJson.getJSONObject("newspaper_article").getJSONArray("newspaper_article_list");
            int resultCode = postJson.getInt("result_code");
            if(resultCode>=0){
                JSONObject jsonObj;
                for (int i = 0; i < articles.length(); i++) {
                    jsonObj = (JSONObject) articles.opt(i);
                    NewspaperArticle newspaperArticle =new NewspaperArticle();
                    newspaperArticle.ParseJson(jsonObj);
                    this.add(newspaperArticle);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
