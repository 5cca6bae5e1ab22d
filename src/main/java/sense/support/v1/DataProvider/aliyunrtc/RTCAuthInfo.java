/*
 * Serializable holder for the RTC join credentials and video settings returned by the server.
 * ParseJson fills every field from one response string, and getters expose them.
 */
package sense.support.v1.DataProvider.aliyunrtc;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阿里云RTC入会鉴权信息及视频配置参数
 */
public class RTCAuthInfo implements Serializable {

    private int ResultCode;
    private String AppId;
    private String UserId;
    private String ChannelId;
    private String Nonce;
    private long Timestamp;
    private String Token;
    private String Gslb;
    private RTCConfigParams ConfigParams;

    public int getResultCode() {
        return ResultCode;
    }

    public String getAppId() {
        return AppId;
    }

    public String getUserId() {
        return UserId;
    }

    public String getChannelId() {
        return ChannelId;
    }

    public String getNonce() {
        return Nonce;
    }

    public long getTimestamp() {
        return Timestamp;
    }

    public String getToken() {
        return Token;
    }

    public String getGslb() {
        return Gslb;
    }

    public RTCConfigParams getConfigParams() {
        return ConfigParams;
    }

    public void ParseJson(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // Each field uses an opt accessor, so a missing key gives 0 or an empty string instead
            // of throwing.
            ResultCode = json.optInt("result_code");
            AppId = json.optString("AppId");
            UserId = json.optString("UserId");
            ChannelId = json.optString("ChannelId");
            Nonce = json.optString("Nonce");
            Timestamp = json.optLong("Timestamp");
            Token = json.optString("Token");
            Gslb = json.optString("Gslb");
            ConfigParams = new RTCConfigParams();
            // Config parameters are read from the same top-level object, not from a nested one.
            ConfigParams.ParseJson(json);
        } catch (JSONException e) {
            // Only invalid JSON reaches here; fields then keep their earlier values, which are
            // null or 0 on a fresh object.
            e.printStackTrace();
        }
    }
}
