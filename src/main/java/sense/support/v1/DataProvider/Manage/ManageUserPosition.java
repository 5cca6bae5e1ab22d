/*
 * Holds a longitude, a latitude and a location text, and reads result_code from the JSON reply to
 * a position upload.
 */
package sense.support.v1.DataProvider.Manage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理用户位置
 */
public class ManageUserPosition {

    // 经度
    private double Longitude;
    // 纬度
    private double Latitude;
    // 位置描述
    private String Location;

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    /**
     * 解析上传位置的返回结果
     *
     * @return result_code
     */
    public int ParseJsonForOne(String result) {
        // Any parse failure, missing key or null input is printed and yields 0, so 0 also stands
        // for a reply that could not be read.
        int resultCode = 0;
        try {
            resultCode = new JSONObject(result).getInt("result_code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultCode;
    }
}
