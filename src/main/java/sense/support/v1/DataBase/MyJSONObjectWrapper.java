/*
 * Wraps a JSONObject so that reading a missing or mistyped column logs an error and returns a
 * default value instead of throwing JSONException.
 */
package sense.support.v1.DataBase;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.MyLog;

/**
 * 包装JSONObject
 * 取出数据时若有异常,则返回默认值
 */
public class MyJSONObjectWrapper {

    JSONObject mJsonObject;

    public MyJSONObjectWrapper(JSONObject jsonObject) {
        this.mJsonObject = jsonObject;
    }

    public String getString(String columnName) {
        String temp = "";
        try {
            temp = mJsonObject.getString(columnName);
            // A JSON null reads back from getString as the text "null", so both it and a null
            // reference become an empty string.
            if (temp == null || temp.equals("null")) {
                temp = "";
            }
        } catch (JSONException e) {
            MyLog.e("column missing",
                    this.getClass().getName() + "column " + columnName);
        }
        return temp;
    }

    public int getInt(String columnName) {
        // Returned unchanged when the column is absent or cannot be read as an int, so callers can
        // compare against it to spot a missing value.
        int temp = -123456789;
        try {
            temp = mJsonObject.getInt(columnName);
        } catch (JSONException e) {
            MyLog.e("column missing",
                    this.getClass().getName() + "column " + columnName);
        }
        return temp;
    }
}
