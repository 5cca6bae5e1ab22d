/*
 * Read-only record of one user album, filled by ParseJson and exposed through getters only.
 */
package sense.support.v1.DataProvider.User;

import org.json.JSONObject;

/**
 * 用户相册
 */
public class UserAlbum {

    private int UserAlbumId;
    private int UserId;
    private String UserAlbumName;
    private String CreateDate;

    public int getUserAlbumId() {
        return UserAlbumId;
    }

    public int getUserId() {
        return UserId;
    }

    public String getUserAlbumName() {
        return UserAlbumName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void ParseJson(JSONObject json) {
        UserAlbumId = json.optInt("UserAlbumId");
        UserId = json.optInt("UserId");
        UserAlbumName = json.optString("UserAlbumName");
        // Missing numbers become 0 and missing text is not an error; CreateDate is kept as raw
        // text.
        CreateDate = json.optString("CreateDate");
    }
}
