/*
 * Parses a product price list response into this list and offers a lookup by price id. ParseJson
 * reads product.product_price_list before the top-level result_code. It appends one ProductPrice
 * per element only when result_code is zero or more. A JSONException is printed, and the list
 * keeps whatever was built so far.
 */
package sense.support.v1.DataProvider.Product;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品价格集合
 */
public class ProductPriceCollections extends ArrayList<ProductPrice>
{
    public void ParseJson(String pJsonData)
    {
        try
        {
            JSONArray MyJsonArray = new JSONObject(pJsonData).getJSONObject("product").getJSONArray(
                    "product_price_list");
            JSONObject Myjo = new JSONObject(pJsonData);
            int result_code = Myjo.getInt("result_code");
            if (result_code >= 0)
            {
                for (int i = 0; i < MyJsonArray.length(); i++)
                {
                    ProductPrice tmpData = new ProductPrice();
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

    /**
     * 根据价格Id 从 价格集合中检索
     * @param pProductPriceId   价格Id
     * @param pProductPriceCollections 价格集合
     * @return 匹配的价格，未找到时为 null
     */
    public ProductPrice GetProductPriceByProductPriceId(int pProductPriceId,ProductPriceCollections pProductPriceCollections)
    {
        // A null collection returns null, the same result as an id that is not found.
        if(pProductPriceCollections==null)
        {
            return  null;
        }
        else
        {
            // Linear scan of the argument, not of this list; the first match wins, so for ids 3,
            // 5, 5 a search for 5 returns the second element.
            for (ProductPrice productPrice:pProductPriceCollections)
            {
                if(productPrice.getProductPriceId() == pProductPriceId)
                {
                    return  productPrice;
                }
            }
            return  null;
        }
    }
}
