/*
 * Builds a list of ProductParam from a reply by parsing each element of the product_param_list
 * array inside product and appending it; the list itself is the result.
 */
package sense.support.v1.DataProvider.Product;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品参数集合类
 * @ClassName: ProductParamCollections
 */
public class ProductParamCollections extends ArrayList<ProductParam> {

	public void ParseJson(String json) {
		try {

			JSONArray jsonProductParamArray = new JSONObject(json)
					.getJSONObject("product")
					.getJSONArray("product_param_list");
			JSONObject jsonProductParamObject = null;
			// result_code is read after the array lookup, so a reply lacking the array leaves the
			// list empty whatever the code. A negative code with the array present adds nothing,
			// and repeated calls keep appending.
			int result_code = new JSONObject(json).getInt("result_code");
			if (result_code >= 0) {
				ProductParam productParam = null;
				for (int i = 0; i < jsonProductParamArray.length(); i++) {
					productParam = new ProductParam();
					jsonProductParamObject = (JSONObject) jsonProductParamArray
							.opt(i);
					productParam.ParseJson(jsonProductParamObject);
					this.add(productParam);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
