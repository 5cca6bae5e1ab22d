/*
 * Builds a list of ProductPic from a response whose product.product_pic_list array holds one
 * object per picture. Items are added only when the top-level result_code is zero or more. The
 * array is read before result_code, so a missing array throws. A JSONException is printed, and
 * items already added stay in the list.
 */
package sense.support.v1.DataProvider.Product;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品图片集合
 */
public class ProductPicCollections extends ArrayList<ProductPic>
{
    public void ParseJson(String pJsonData)
    {
        try
        {
            JSONArray MyJsonArray = new JSONObject(pJsonData).getJSONObject("product").getJSONArray(
                    "product_pic_list");
            JSONObject Myjo = new JSONObject(pJsonData);
            int result_code = Myjo.getInt("result_code");
            if (result_code >= 0)
            {
                for (int i = 0; i < MyJsonArray.length(); i++)
                {
                    ProductPic tmpData = new ProductPic();
                    // A failure inside ProductPic.ParseJson is caught there, so a malformed
                    // element is still added with partial fields.
                    tmpData.ParseJson((JSONObject) MyJsonArray.opt(i));
                    this.add(tmpData);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
