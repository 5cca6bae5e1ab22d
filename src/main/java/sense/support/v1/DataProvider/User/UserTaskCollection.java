/*
 * Builds a list of tasks from user_task.user_task_list when result_code is non-negative, parsing
 * each array element with UserTask.ParseJson. JSON errors caught here come from locating the array
 * or reading the code. They occur before any task is added, so such a reply yields an empty list.
 */
package sense.support.v1.DataProvider.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.MyLog;

public class UserTaskCollection extends ArrayList<UserTask> {

	public UserTaskCollection() {
	}

	public void ParseJson(String jsonStr) {
		JSONArray jsonArray;
		try {
			// The array is resolved before result_code is checked, so a reply without it fails
			// here whatever the code.
			jsonArray = new JSONObject(jsonStr).getJSONObject("user_task").getJSONArray("user_task_list");
			JSONObject jsonObject2 = new JSONObject(jsonStr);

			int result_code = jsonObject2.getInt("result_code");
			if (result_code >= 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					UserTask userTask = new UserTask();
					JSONObject object = (JSONObject) jsonArray.opt(i);
					// Errors within one task are caught by UserTask.ParseJson, so each element is
					// still added, possibly with only some fields set.
					userTask.ParseJson(object);
					this.add(userTask);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			MyLog.e("json_error", e.getLocalizedMessage());
		}
	}
}
