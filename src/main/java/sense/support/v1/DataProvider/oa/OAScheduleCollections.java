/*
 * List of OAScheduleBean entries filled from a server response, one bean per element of
 * oa_work_flow_record.oa_work_flow_record_list.
 */
package sense.support.v1.DataProvider.oa;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OA日程、告警集合
 */
public class OAScheduleCollections extends ArrayList<OAScheduleBean> {

    public void ParseJson(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A negative result_code adds nothing. A missing key or non-object element throws, is
            // caught, and keeps only the items added before it.
            if (jsonObject.getInt("result_code") >= 0) {
                JSONArray jsonArray = jsonObject.getJSONObject("oa_work_flow_record").getJSONArray("oa_work_flow_record_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    OAScheduleBean bean = new OAScheduleBean();
                    bean.ParseJson(jsonArray.getJSONObject(i));
                    // Items are appended, so parsing into the same list twice accumulates both
                    // results.
                    add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
