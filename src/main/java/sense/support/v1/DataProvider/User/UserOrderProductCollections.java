/*
 * Parses a server reply listing a user's order products into this ArrayList, adding one
 * UserOrderProduct per array entry.
 */
package sense.support.v1.DataProvider.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.MyLog;

public class UserOrderProductCollections extends ArrayList<UserOrderProduct> {

    public UserOrderProductCollections() {
    }

    /**
     * 分析用户订单商品json数据。
     *
     * @param jsonAsString
     */
    public void ParseJson(String jsonAsString) {
        try {
            // The array is fetched before result_code is checked, so a reply lacking
            // user_order_product.user_order_product_list goes to the catch below with nothing
            // added, whatever its code.
            JSONArray jsonArrays = new JSONObject(jsonAsString).getJSONObject("user_order_product").getJSONArray("user_order_product_list");

            int resultCode = new JSONObject(jsonAsString).getInt("result_code");
            if (resultCode >= 0) {
                // Entries are appended to what the list already holds; it is not cleared first, so
                // a second call keeps the earlier items.
                for (int i = 0; i < jsonArrays.length(); i++) {
                    UserOrderProduct item = new UserOrderProduct();

                    item.ParseJson((JSONObject) jsonArrays.opt(i));

                    this.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLog.e("json_error", e.getLocalizedMessage());
        }
    }


}
