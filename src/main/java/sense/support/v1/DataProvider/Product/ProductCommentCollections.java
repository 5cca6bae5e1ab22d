/*
 * Turns a server reply into a list of ProductComment objects: each element of the
 * product_comment_list array inside the reply's product object is parsed and appended. The list
 * itself is the result, so callers read it after ParseJson returns.
 */
package sense.support.v1.DataProvider.Product;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品评论集合类
 * @ClassName: ProductCommentCollections
 */
public class ProductCommentCollections extends ArrayList<ProductComment> {

    /**
     * Appends and never clears, so a second call on the same instance keeps the first call's
     * entries.
     */
    public void ParseJson(String json) {
        try {

            JSONArray jsonCommentArray = new JSONObject(json).getJSONObject("product").getJSONArray("product_comment_list");
            JSONObject jsonCommentObject = null;
            // The array lookup above runs before result_code is read. A reply lacking product or
            // its comment array throws there and leaves the list empty whatever the code. A
            // negative code with the array present also adds nothing.
            int result_code = new JSONObject(json).getInt("result_code");
            if (result_code >= 0) {
                ProductComment productcomment = null;
                for (int i = 0; i < jsonCommentArray.length(); i++) {
                    productcomment = new ProductComment();
                    jsonCommentObject = (JSONObject) jsonCommentArray.opt(i);
                    productcomment.ParseJson(jsonCommentObject);
                    this.add(productcomment);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
