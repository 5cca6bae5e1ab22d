/*
 * Holds one picture-slider entry as read from a JSON object. It carries where the entry shows
 * (site, channel), its title and landing URL, state and sort, who created it and when, a link to a
 * row in another table, and the paths of the uploaded image and its resized, watermarked and
 * compressed variants. Each field has a plain getter and setter. ParseJson fills all of them in
 * one pass from keys spelled like the fields, and PicSliderCollections builds its list of entries
 * that way.
 */
package sense.support.v1.DataProvider.PicSlider;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

public class PicSlider {

    private int PicSliderId;//主键
    private int SiteId;//0表示基础的,其它站点表示自有的
    private int ChannelId;//0表示全站通用的,其它不为0的是频道
    private String PicSliderTitle;//标题
    private String DirectUrl;//落地页
    private int UploadFileId;//上传文件Id，关联UploadFile表
    private int State;//0正常1已删除
    private int Sort;//排序用
    /**
     * Filled in ParseJson from a text value converted by DateTimeHelper, not from a JSON date
     * type.
     */
    private java.util.Date CreateDate;//创建时间
    private int ManageUserId;//创建人
    /**
     * TableType and TableId together point at the linked row; both are stored exactly as received,
     * with no check that the row or type exists.
     */
    private int TableType;//关联的表Id1：vr  2：新闻
    private int TableId;//表主键Id

    /**
     * The path fields below are not looked up through UploadFileId; ParseJson reads each one from
     * its own key in the same JSON object.
     */
    private String UploadFilePath;//原始文件路径
    private String UploadFileMobilePath; //缩略图
    private String UploadFilePadPath; //pad缩略图
    private String UploadFileThumbPath1; //缩略图
    private String UploadFileThumbPath2; //缩略图
    private String UploadFileThumbPath3; //缩略图
    private String UploadFileWatermarkPath1; //水印图/720p
    private String UploadFileWatermarkPath2; //水印图/1080p
    private String UploadFileCompressPath1; //原图/720p
    private String UploadFileCompressPath2; //原图/1080p

    public int getPicSliderId() {
        return PicSliderId;
    }

    public void setPicSliderId(int picSliderId) {
        PicSliderId = picSliderId;
    }

    public int getSiteId() {
        return SiteId;
    }

    public void setSiteId(int siteId) {
        SiteId = siteId;
    }

    public int getChannelId() {
        return ChannelId;
    }

    public void setChannelId(int channelId) {
        ChannelId = channelId;
    }

    public String getPicSliderTitle() {
        return PicSliderTitle;
    }

    public void setPicSliderTitle(String picSliderTitle) {
        PicSliderTitle = picSliderTitle;
    }

    public String getDirectUrl() {
        return DirectUrl;
    }

    public void setDirectUrl(String directUrl) {
        DirectUrl = directUrl;
    }

    public int getUploadFileId() {
        return UploadFileId;
    }

    public void setUploadFileId(int uploadFileId) {
        UploadFileId = uploadFileId;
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

    public Date getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(Date createDate) {
        CreateDate = createDate;
    }

    public int getManageUserId() {
        return ManageUserId;
    }

    public void setManageUserId(int manageUserId) {
        ManageUserId = manageUserId;
    }

    public int getTableType() {
        return TableType;
    }

    public void setTableType(int tableType) {
        TableType = tableType;
    }

    public int getTableId() {
        return TableId;
    }

    public void setTableId(int tableId) {
        TableId = tableId;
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

    public String getUploadFilePadPath() {
        return UploadFilePadPath;
    }

    public void setUploadFilePadPath(String uploadFilePadPath) {
        UploadFilePadPath = uploadFilePadPath;
    }

    public String getUploadFileThumbPath1() {
        return UploadFileThumbPath1;
    }

    public void setUploadFileThumbPath1(String uploadFileThumbPath1) {
        UploadFileThumbPath1 = uploadFileThumbPath1;
    }

    public String getUploadFileThumbPath2() {
        return UploadFileThumbPath2;
    }

    public void setUploadFileThumbPath2(String uploadFileThumbPath2) {
        UploadFileThumbPath2 = uploadFileThumbPath2;
    }

    public String getUploadFileThumbPath3() {
        return UploadFileThumbPath3;
    }

    public void setUploadFileThumbPath3(String uploadFileThumbPath3) {
        UploadFileThumbPath3 = uploadFileThumbPath3;
    }

    public String getUploadFileWatermarkPath1() {
        return UploadFileWatermarkPath1;
    }

    public void setUploadFileWatermarkPath1(String uploadFileWatermarkPath1) {
        UploadFileWatermarkPath1 = uploadFileWatermarkPath1;
    }

    public String getUploadFileWatermarkPath2() {
        return UploadFileWatermarkPath2;
    }

    public void setUploadFileWatermarkPath2(String uploadFileWatermarkPath2) {
        UploadFileWatermarkPath2 = uploadFileWatermarkPath2;
    }

    public String getUploadFileCompressPath1() {
        return UploadFileCompressPath1;
    }

    public void setUploadFileCompressPath1(String uploadFileCompressPath1) {
        UploadFileCompressPath1 = uploadFileCompressPath1;
    }

    public String getUploadFileCompressPath2() {
        return UploadFileCompressPath2;
    }

    public void setUploadFileCompressPath2(String uploadFileCompressPath2) {
        UploadFileCompressPath2 = uploadFileCompressPath2;
    }

    /**
     * Keys are read in the order written. getInt and getString throw JSONException when a key is
     * absent or its value can't be converted, and the catch swallows it. Fields before the failing
     * key keep their parsed values, and later ones keep what they had, which is 0 or null on a
     * fresh object. No exception reaches the caller, so a partly filled object looks the same as a
     * complete one.
     */
    public void ParseJson(JSONObject obj) {
        try {
            // getInt also takes a number sent as text; for example "7" gives 7, while "abc" throws
            // and stops the parse here.
            setPicSliderId(obj.getInt("PicSliderId"));//主键
            setSiteId(obj.getInt("SiteId"));//0表示基础的,其它站点表示自有的
            setChannelId(obj.getInt("ChannelId"));//0表示全站通用的,其它不为0的是频道
            setPicSliderTitle(StringUtils.filterNull(obj.getString("PicSliderTitle")));//标题
            setDirectUrl(StringUtils.filterNull(obj.getString("DirectUrl")));//落地页
            setUploadFileId(obj.getInt("UploadFileId"));//上传文件Id，关联UploadFile表
            setState(obj.getInt("State"));//0正常1已删除
            setSort(obj.getInt("Sort"));//排序用
            // The value is passed through filterNull before conversion, so it must be a string in
            // the format DateTimeHelper reads.
            setCreateDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(obj.getString("CreateDate"))));//创建时间
            setManageUserId(obj.getInt("ManageUserId"));//创建人
            setTableType(obj.getInt("TableType"));//关联的表Id1：vr  2：新闻
            setTableId(obj.getInt("TableId"));//表主键Id
            // The path keys have no fallback. If any one is missing, the parse stops there and
            // every path after it stays unset.
            setUploadFilePath(StringUtils.filterNull(obj.getString("UploadFilePath")));
            setUploadFileMobilePath(StringUtils.filterNull(obj.getString("UploadFileMobilePath")));
            setUploadFilePadPath(StringUtils.filterNull(obj.getString("UploadFilePadPath")));
            setUploadFileThumbPath1(StringUtils.filterNull(obj.getString("UploadFileThumbPath1")));
            setUploadFileThumbPath2(StringUtils.filterNull(obj.getString("UploadFileThumbPath2")));
            setUploadFileThumbPath3(StringUtils.filterNull(obj.getString("UploadFileThumbPath3")));
            setUploadFileWatermarkPath1(StringUtils.filterNull(obj.getString("UploadFileWatermarkPath1")));
            setUploadFileWatermarkPath2(StringUtils.filterNull(obj.getString("UploadFileWatermarkPath2")));
            setUploadFileCompressPath1(StringUtils.filterNull(obj.getString("UploadFileCompressPath1")));
            setUploadFileCompressPath2(StringUtils.filterNull(obj.getString("UploadFileCompressPath2")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
