/*
 * Parses the product_param_type_class_list array inside a reply's product object into
 * ProductParamTypeClass objects, one per element, and appends them to this list, which is how
 * callers receive the result.
 */
package sense.support.v1.DataProvider.Product;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品参数类集合类
 * 
 * @ClassName: ProductParamTypeClassCollections
 */
public class ProductParamTypeClassCollections extends
		ArrayList<ProductParamTypeClass> {

	public void ParseJson(String json) {
		try {
			JSONArray jsonProductParamTypeClassArray = new JSONObject(json)
					.getJSONObject("product").getJSONArray(
							"product_param_type_class_list");
			JSONObject jsonProductParamTypeClassObject = null;
			// The array is looked up before result_code, so a reply without it leaves the list
			// empty whatever the code. With the array present, only a code of 0 or more adds
			// items. Items are appended, so a second call keeps the first call's entries.
			int result_code = new JSONObject(json).getInt("result_code");
			if (result_code >= 0) {
				ProductParamTypeClass productParamTypeClass = null;
				for (int i = 0; i < jsonProductParamTypeClassArray.length(); i++) {
					productParamTypeClass = new ProductParamTypeClass();
					jsonProductParamTypeClassObject = (JSONObject) jsonProductParamTypeClassArray
							.opt(i);
					productParamTypeClass
							.ParseJson(jsonProductParamTypeClassObject);
					this.add(productParamTypeClass);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
