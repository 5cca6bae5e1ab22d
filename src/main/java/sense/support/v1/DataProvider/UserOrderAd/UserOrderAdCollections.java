/*
 * List of UserOrderAdBean entries filled from a server response, one bean per element of
 * user_order_ad.user_order_ad_list.
 */
package sense.support.v1.DataProvider.UserOrderAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待审核广告订单集合
 */
public class UserOrderAdCollections extends ArrayList<UserOrderAdBean> {

	public void ParseJson(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// The list is read only when result_code is 0 or more. A missing key or non-object
			// element throws, is caught, and stops parsing with the earlier items kept.
			if (jsonObject.getInt("result_code") >= 0) {
				JSONArray jsonArray = jsonObject.getJSONObject("user_order_ad").getJSONArray("user_order_ad_list");
				for (int i = 0; i < jsonArray.length(); i++) {
					UserOrderAdBean bean = new UserOrderAdBean();
					bean.ParseJson(jsonArray.getJSONObject(i));
					add(bean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
