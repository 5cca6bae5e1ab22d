/*
 * Holds one picture attached to a newspaper article and is filled from one JSON object of the
 * picture list. ParseJson copies each key into its field in a fixed order.
 * NewspaperArticlePicCollections calls it once per element and keeps the results.
 */
package sense.support.v1.DataProvider.Newspaper;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

/**
 * 新闻图片
 */
public class NewspaperArticlePic{
    private int NewspaperArticlePicId;// int 新闻图片ID
    private int NewspaperArticleId;// int 新闻ID
    private String Remark;// String 备注
    private String FileName;// String 文件名
    private int UploadFileId;// int 上传文件ID
    private Date CreateDate;// Date 添加时间
    private int State;// int 状态
    private int Sort;// int 排序
    private String PicMapping;// String 图片标注
    /**
     * Kept as the raw int the server sends; nothing here turns it into a boolean.
     */
    private int ShowInSlider;// int 是否展示在幻灯片上

    /**
     * The three path fields are filled only from the JSON; nothing in this class builds them from
     * FileName.
     */
    private String UploadFilePath;// String 上传文件路径
    private String UploadFileMobilePath;// String 上传文件手机版路径
    private String UploadFileWatermarkPath1;// String 上传文件带水印的文件路径

    /**
     * Lets a caller refer to a picture by id alone. Every other field keeps its default until
     * ParseJson or a setter runs.
     */
    public NewspaperArticlePic(int newspaperArticlePicId) {
        NewspaperArticlePicId = newspaperArticlePicId;
    }
    /**
     * Leaves every field at its default: zero for the ints, and null for the strings and the date.
     */
    public NewspaperArticlePic(){

    }

    public int getNewspaperArticlePicId() {
        return NewspaperArticlePicId;
    }

    public void setNewspaperArticlePicId(int newspaperArticlePicId) {
        NewspaperArticlePicId = newspaperArticlePicId;
    }

    public int getNewspaperArticleId() {
        return NewspaperArticleId;
    }

    public void setNewspaperArticleId(int newspaperArticleId) {
        NewspaperArticleId = newspaperArticleId;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public int getUploadFileId() {
        return UploadFileId;
    }

    public void setUploadFileId(int uploadFileId) {
        UploadFileId = uploadFileId;
    }

    public Date getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(Date createDate) {
        CreateDate = createDate;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public String getPicMapping() {
        return PicMapping;
    }

    public void setPicMapping(String picMapping) {
        PicMapping = picMapping;
    }

    public int getShowInSlider() {
        return ShowInSlider;
    }

    public void setShowInSlider(int showInSlider) {
        ShowInSlider = showInSlider;
    }

    public String getUploadFilePath() {
        return UploadFilePath;
    }

    public void setUploadFilePath(String uploadFilePath) {
        UploadFilePath = uploadFilePath;
    }

    public String getUploadFileMobilePath() {
        return UploadFileMobilePath;
    }

    public void setUploadFileMobilePath(String uploadFileMobilePath) {
        UploadFileMobilePath = uploadFileMobilePath;
    }

    public String getUploadFileWatermarkPath1() {
        return UploadFileWatermarkPath1;
    }

    public void setUploadFileWatermarkPath1(String uploadFileWatermarkPath1) {
        UploadFileWatermarkPath1 = uploadFileWatermarkPath1;
    }

    /**
     * Every key is required. getInt and getString throw JSONException when a key is absent, and
     * getInt also throws when the value is neither a number nor a numeric string; the exception is
     * printed and swallowed. Fields set before the failing key keep their new values and later
     * ones keep their old ones, so a half-filled object can return with no sign to the caller.
     */
    public void ParseJson(JSONObject jsonObj) {
        try {
            setNewspaperArticlePicId(jsonObj.getInt("NewspaperArticlePicId"));
            setNewspaperArticleId(jsonObj.getInt("NewspaperArticleId"));
            setRemark(StringUtils.filterNull(jsonObj.getString("Remark")));
            setFileName(StringUtils.filterNull(jsonObj.getString("FileName")));
            setUploadFileId(jsonObj.getInt("UploadFileId"));
            // CreateDate arrives as a string, passes through StringUtils.filterNull, and is
            // converted by DateTimeHelper.ParseStringToDate, so its accepted format is whatever
            // that helper accepts.
            setCreateDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jsonObj.getString("CreateDate"))));
            setState(jsonObj.getInt("State"));
            setSort(jsonObj.getInt("Sort"));
            setPicMapping(StringUtils.filterNull(jsonObj.getString("PicMapping")));
            setShowInSlider(jsonObj.getInt("ShowInSlider"));
            setUploadFilePath(StringUtils.filterNull(jsonObj.getString("UploadFilePath")));
            setUploadFileMobilePath(StringUtils.filterNull(jsonObj.getString("UploadFileMobilePath")));
            setUploadFileWatermarkPath1(StringUtils.filterNull(jsonObj.getString("UploadFileWatermarkPath1")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
