/*
 * Holds the Aliyun NLS token, its expiry value and the man and woman app keys read from one config
 * JSON object.
 */
package sense.support.v1.DataProvider.Site;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.StringUtils;

public class SiteConfig {

    private String AliyunNlsToken;
    /**
     * Read with getInt from AliyunNlsTokenExpireTime.
     */
    private int AliyunNlsTokenExpireTime;
    private String AliyunNlsOfWomanAppKey;
    private String AliyunNlsOfManAppKey;

    public SiteConfig() {
    }

    public String getAliyunNlsToken() {
        return AliyunNlsToken;
    }

    public void setAliyunNlsToken(String aliyunNlsToken) {
        AliyunNlsToken = aliyunNlsToken;
    }

    public int getAliyunNlsTokenExpireTime() {
        return AliyunNlsTokenExpireTime;
    }

    public void setAliyunNlsTokenExpireTime(int aliyunNlsTokenExpireTime) {
        AliyunNlsTokenExpireTime = aliyunNlsTokenExpireTime;
    }

    public String getAliyunNlsOfWomanAppKey() {
        return AliyunNlsOfWomanAppKey;
    }

    public void setAliyunNlsOfWomanAppKey(String aliyunNlsOfWomanAppKey) {
        AliyunNlsOfWomanAppKey = aliyunNlsOfWomanAppKey;
    }

    public String getAliyunNlsOfManAppKey() {
        return AliyunNlsOfManAppKey;
    }

    public void setAliyunNlsOfManAppKey(String aliyunNlsOfManAppKey) {
        AliyunNlsOfManAppKey = aliyunNlsOfManAppKey;
    }

    /**
     * Keys are read one at a time, in order. If a key is missing or has the wrong type,
     * JSONException is thrown at that step and printed. Fields set before that step keep their new
     * values, and that field and the later ones keep their old values.
     */
    public void ParseJson(JSONObject json) {
        try {
            // Each string passes through StringUtils.filterNull before it is stored.
            setAliyunNlsOfManAppKey(StringUtils.filterNull(json.getString("AliyunNlsOfManAppKey")));
            setAliyunNlsOfWomanAppKey(StringUtils.filterNull(json.getString("AliyunNlsOfWomanAppKey")));
            setAliyunNlsToken(StringUtils.filterNull(json.getString("AliyunNlsToken")));
            // A non-numeric expiry value throws JSONException, which the catch below prints.
            setAliyunNlsTokenExpireTime(json.getInt("AliyunNlsTokenExpireTime"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
