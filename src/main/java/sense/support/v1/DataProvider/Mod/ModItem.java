/*
 * Holds one module entry inside a Mod: id, title, upload file id and path, IsH5, remote URL, tag,
 * sort and state. Mod.ParseJson creates one ModItem per element of its "items" array and calls
 * ParseJson, which copies nine keys in order through the setters and passes text through
 * StringUtils.filterNull. ParseJsonForOne instead reads result_code and parses the "user" object
 * of a full response. Parsing stops at the first bad key and only prints the error.
 */
package sense.support.v1.DataProvider.Mod;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.StringUtils;

public class ModItem {
    private int ManageClientModId;

    public int getManageClientModId() {
        return ManageClientModId;
    }

    public void setManageClientModId(int manageClientModId) {
        ManageClientModId = manageClientModId;
    }

    private String ManageClientModTitle;

    public String getManageClientModTitle() {
        return ManageClientModTitle;
    }

    public void setManageClientModTitle(String manageClientModTitle) {
        ManageClientModTitle = manageClientModTitle;
    }

    private int ManageClientModUploadFileId;

    public int getManageClientModUploadFileId() {
        return ManageClientModUploadFileId;
    }

    public void setManageClientModUploadFileId(int manageClientModUploadFileId) {
        ManageClientModUploadFileId = manageClientModUploadFileId;
    }

    private String ManageClientUploadFilePath;

    public String getManageClientUploadFilePath() {
        return ManageClientUploadFilePath;
    }

    public void setManageClientUploadFilePath(String manageClientUploadFilePath) {
        ManageClientUploadFilePath = manageClientUploadFilePath;
    }

    private int IsH5;

    public int getIsH5() {
        return IsH5;
    }

    public void setIsH5(int isH5) {
        IsH5 = isH5;
    }

    private String RemoteUrl;

    public String getRemoteUrl() {
        return RemoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        RemoteUrl = remoteUrl;
    }

    private String ManageClientModTag;

    public String getManageClientModTag() {
        return ManageClientModTag;
    }

    public void setManageClientModTag(String manageClientModTag) {
        ManageClientModTag = manageClientModTag;
    }

    private int Sort;

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    private int State;

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    /**
     * getInt accepts a JSON number or a numeric string and truncates fractions, so "Sort": 3.8
     * stores 3; a missing key throws, leaving that field and every later one unchanged.
     */
    public void ParseJson(JSONObject jsonObject) {
        try
        {
            // ManageClientModId is read first, so an object without it leaves the whole item at
            // its defaults of 0 and null.
            this.setManageClientModId(jsonObject.getInt("ManageClientModId"));
            this.setManageClientModTitle(StringUtils.filterNull(jsonObject.getString("ManageClientModTitle")));
            this.setManageClientModUploadFileId(jsonObject.getInt("ManageClientModUploadFileId"));
            this.setManageClientUploadFilePath(StringUtils.filterNull(jsonObject.getString("ManageClientUploadFilePath")));
            this.setIsH5(jsonObject.getInt("IsH5"));
            this.setRemoteUrl(StringUtils.filterNull(jsonObject.getString("RemoteUrl")));
            this.setManageClientModTag(StringUtils.filterNull(jsonObject.getString("ManageClientModTag")));
            this.setSort(jsonObject.getInt("Sort"));
            // State is the last key read, so it is set only when all eight earlier keys parsed.
            this.setState(jsonObject.getInt("State"));
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Returns result_code, or 0 when the content is not JSON or lacks that key; the "user" object
     * is parsed only when the code is 0 or more, so a code of -2 is returned with the item
     * untouched.
     */
    public int ParseJsonForOne(String content) {
        int code = 0;
        try
        {
            code = new JSONObject(content).getInt("result_code");
            if (code >= 0)
            {
                JSONObject jsonObject = new JSONObject(content).getJSONObject("user");
                this.ParseJson(jsonObject);
            }
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }
        return code;
    }
}
