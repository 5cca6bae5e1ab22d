/*
 * A list of Product whose ParseJson reads the "product"."product_list" array and appends one
 * Product per element when "result_code" is zero or more, without clearing earlier entries.
 */
package sense.support.v1.DataProvider.Product;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品集合类
 * */
public class ProductCollections extends ArrayList<Product> {

    /**
     * 解析 JsonString 字符串
     * */
    public void ParseJson(String jsonString){
        JSONArray jsonArray;
        try {
            jsonArray =new JSONObject(jsonString).getJSONObject("product").getJSONArray("product_list");
            // Parses the string a second time to get the code. A missing list throws before this
            // check is reached.
            int rt = new JSONObject(jsonString).getInt("result_code");
            if (rt>=0){
                for (int i=0;i<jsonArray.length();i++){
                    Product product = new Product();
                    product.ParseJson((JSONObject) jsonArray.opt(i));
                    this.add(product);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
