/*
 * Holds one channel together with the news documents listed under it, built from one element of a
 * JSON "data" array by ChannelAndDocumentListCollections. ParseJson reads the channel fields
 * leniently with optInt and optString, so an absent key gives 0 or an empty string instead of an
 * error. It then builds the nested DocumentNewsList, handing each element to
 * DocumentNews.ParseJson. Only that nested list is parsed inside a try block, so a failure there
 * keeps the channel fields already assigned.
 */
package sense.support.v1.DataProvider.Channel;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.DataProvider.DocumentNews.DocumentNews;
import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

/**
 * 频道内信息内容列表
 */
public class ChannelAndDocumentList {
    /**
     * Instances start with ints at 0 and references at null. ParseJson never writes SiteId, Rank,
     * Icon, Sort, ChannelType, State, OpenComment, BrowserTitle, BrowserKeywords, IsCircle,
     * Invisible, ChildrenChannelId or ChannelIds, so those hold values only when set through
     * setters.
     */
    private int ChannelId;
    private String ChannelName;
    private int SiteId;
    private int Rank;
    private int ParentId;
    private int Icon;
    private Date CreateDate;
    private int Sort;
    private int ChannelType;
    private int State;
    private int OpenComment;
    private String BrowserTitle;
    /**
     * Channel calls this field BrowserDescription, but here it is ChannelBrowserDescription, and
     * ParseJson reads it from the key "ChannelBrowserDescription".
     */
    private String ChannelBrowserDescription;
    private String BrowserKeywords;
    private int IsCircle;
    private int Invisible;
    private String ChannelIntro;
    private String ChildrenChannelId;
    private String ChannelIds;
    private int TitlePic1UploadFileId;
    private String TitlePic1UploadFilePath;
    private String TitlePic1UploadFileMobilePath;
    private String TitlePic1UploadFileCutPath1;
    private int TitlePic2UploadFileId;
    private String TitlePic2UploadFilePath;
    private String TitlePic2UploadFileMobilePath;
    private String TitlePic2UploadFileCutPath1;
    private int TitlePic3UploadFileId;
    private String TitlePic3UploadFilePath;
    private String TitlePic3UploadFileMobilePath;
    private String TitlePic3UploadFileCutPath1;
    /**
     * This stays null until ParseJson reads a "DocumentNewsList" array. After that it is a new
     * list, empty when the array is empty. The getter returns the list itself, so changes a caller
     * makes to it show up here.
     */
    private ArrayList<DocumentNews> DocumentNewsList;

    public int getChannelId() {
        return ChannelId;
    }

    public void setChannelId(int channelId) {
        ChannelId = channelId;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public int getSiteId() {
        return SiteId;
    }

    public void setSiteId(int siteId) {
        SiteId = siteId;
    }

    public int getRank() {
        return Rank;
    }

    public void setRank(int rank) {
        Rank = rank;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    public int getIcon() {
        return Icon;
    }

    public void setIcon(int icon) {
        Icon = icon;
    }

    public Date getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(Date createDate) {
        CreateDate = createDate;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public int getChannelType() {
        return ChannelType;
    }

    public void setChannelType(int channelType) {
        ChannelType = channelType;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getOpenComment() {
        return OpenComment;
    }

    public void setOpenComment(int openComment) {
        OpenComment = openComment;
    }

    public String getBrowserTitle() {
        return BrowserTitle;
    }

    public void setBrowserTitle(String browserTitle) {
        BrowserTitle = browserTitle;
    }

    public String getChannelBrowserDescription() {
        return ChannelBrowserDescription;
    }

    public void setChannelBrowserDescription(String channelBrowserDescription) {
        ChannelBrowserDescription = channelBrowserDescription;
    }

    public String getBrowserKeywords() {
        return BrowserKeywords;
    }

    public void setBrowserKeywords(String browserKeywords) {
        BrowserKeywords = browserKeywords;
    }

    public int getIsCircle() {
        return IsCircle;
    }

    public void setIsCircle(int isCircle) {
        IsCircle = isCircle;
    }

    public int getInvisible() {
        return Invisible;
    }

    public void setInvisible(int invisible) {
        Invisible = invisible;
    }

    public String getChannelIntro() {
        return ChannelIntro;
    }

    public void setChannelIntro(String channelIntro) {
        ChannelIntro = channelIntro;
    }

    public String getChildrenChannelId() {
        return ChildrenChannelId;
    }

    public void setChildrenChannelId(String childrenChannelId) {
        ChildrenChannelId = childrenChannelId;
    }

    public String getChannelIds() {
        return ChannelIds;
    }

    public void setChannelIds(String channelIds) {
        ChannelIds = channelIds;
    }

    public int getTitlePic1UploadFileId() {
        return TitlePic1UploadFileId;
    }

    public void setTitlePic1UploadFileId(int titlePic1UploadFileId) {
        TitlePic1UploadFileId = titlePic1UploadFileId;
    }

    public String getTitlePic1UploadFilePath() {
        return TitlePic1UploadFilePath;
    }

    public void setTitlePic1UploadFilePath(String titlePic1UploadFilePath) {
        TitlePic1UploadFilePath = titlePic1UploadFilePath;
    }

    public String getTitlePic1UploadFileMobilePath() {
        return TitlePic1UploadFileMobilePath;
    }

    public void setTitlePic1UploadFileMobilePath(String titlePic1UploadFileMobilePath) {
        TitlePic1UploadFileMobilePath = titlePic1UploadFileMobilePath;
    }

    public String getTitlePic1UploadFileCutPath1() {
        return TitlePic1UploadFileCutPath1;
    }

    public void setTitlePic1UploadFileCutPath1(String titlePic1UploadFileCutPath1) {
        TitlePic1UploadFileCutPath1 = titlePic1UploadFileCutPath1;
    }

    public int getTitlePic2UploadFileId() {
        return TitlePic2UploadFileId;
    }

    public void setTitlePic2UploadFileId(int titlePic2UploadFileId) {
        TitlePic2UploadFileId = titlePic2UploadFileId;
    }

    public String getTitlePic2UploadFilePath() {
        return TitlePic2UploadFilePath;
    }

    public void setTitlePic2UploadFilePath(String titlePic2UploadFilePath) {
        TitlePic2UploadFilePath = titlePic2UploadFilePath;
    }

    public String getTitlePic2UploadFileMobilePath() {
        return TitlePic2UploadFileMobilePath;
    }

    public void setTitlePic2UploadFileMobilePath(String titlePic2UploadFileMobilePath) {
        TitlePic2UploadFileMobilePath = titlePic2UploadFileMobilePath;
    }

    public String getTitlePic2UploadFileCutPath1() {
        return TitlePic2UploadFileCutPath1;
    }

    public void setTitlePic2UploadFileCutPath1(String titlePic2UploadFileCutPath1) {
        TitlePic2UploadFileCutPath1 = titlePic2UploadFileCutPath1;
    }

    public int getTitlePic3UploadFileId() {
        return TitlePic3UploadFileId;
    }

    public void setTitlePic3UploadFileId(int titlePic3UploadFileId) {
        TitlePic3UploadFileId = titlePic3UploadFileId;
    }

    public String getTitlePic3UploadFilePath() {
        return TitlePic3UploadFilePath;
    }

    public void setTitlePic3UploadFilePath(String titlePic3UploadFilePath) {
        TitlePic3UploadFilePath = titlePic3UploadFilePath;
    }

    public String getTitlePic3UploadFileMobilePath() {
        return TitlePic3UploadFileMobilePath;
    }

    public void setTitlePic3UploadFileMobilePath(String titlePic3UploadFileMobilePath) {
        TitlePic3UploadFileMobilePath = titlePic3UploadFileMobilePath;
    }

    public String getTitlePic3UploadFileCutPath1() {
        return TitlePic3UploadFileCutPath1;
    }

    public void setTitlePic3UploadFileCutPath1(String titlePic3UploadFileCutPath1) {
        TitlePic3UploadFileCutPath1 = titlePic3UploadFileCutPath1;
    }

    public ArrayList<DocumentNews> getDocumentNewsList() {
        return DocumentNewsList;
    }

    public void setDocumentNewsList(ArrayList<DocumentNews> documentNewsList) {
        DocumentNewsList = documentNewsList;
    }

    /**
     * Reads ParentId, ChannelId, ChannelName, CreateDate, ChannelBrowserDescription, ChannelIntro
     * and the twelve title picture fields with opt accessors, which do not throw. A missing or
     * non-numeric int becomes 0, and a missing string becomes "". Unlike Channel.ParseJson, all of
     * these fields are therefore assigned on every call, whatever keys the object holds. The
     * nested list is handled afterwards, so a bad list cannot undo them. A null argument fails
     * with a NullPointerException at the first line.
     */
    public void ParseJson(JSONObject _JsonObj){
        this.setParentId(_JsonObj.optInt("ParentId"));
        this.setChannelId(_JsonObj.optInt("ChannelId"));
        this.setChannelName(StringUtils.filterNull(_JsonObj.optString("ChannelName")));
        this.setCreateDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(_JsonObj.optString("CreateDate"))));

        // These two strings skip StringUtils.filterNull, unlike the other string fields here, so
        // they are stored exactly as optString returns them.
        this.setChannelBrowserDescription(_JsonObj.optString("ChannelBrowserDescription"));
        this.setChannelIntro(_JsonObj.optString("ChannelIntro"));

        // optInt turns "7" into 7, but an absent key or "abc" becomes 0, so a stored 0 may mean
        // either of those.
        this.setTitlePic1UploadFileId(_JsonObj.optInt("TitlePic1UploadFileId"));
        this.setTitlePic1UploadFilePath(StringUtils.filterNull(_JsonObj.optString("TitlePic1UploadFilePath")));
        this.setTitlePic1UploadFileMobilePath(StringUtils.filterNull(_JsonObj.optString("TitlePic1UploadFileMobilePath")));
        this.setTitlePic1UploadFileCutPath1(StringUtils.filterNull(_JsonObj.optString("TitlePic1UploadFileCutPath1")));
        this.setTitlePic2UploadFileId(_JsonObj.optInt("TitlePic2UploadFileId"));
        this.setTitlePic2UploadFilePath(StringUtils.filterNull(_JsonObj.optString("TitlePic2UploadFilePath")));
        this.setTitlePic2UploadFileMobilePath(StringUtils.filterNull(_JsonObj.optString("TitlePic2UploadFileMobilePath")));
        this.setTitlePic2UploadFileCutPath1(StringUtils.filterNull(_JsonObj.optString("TitlePic2UploadFileCutPath1")));
        this.setTitlePic3UploadFileId(_JsonObj.optInt("TitlePic3UploadFileId"));
        this.setTitlePic3UploadFilePath(StringUtils.filterNull(_JsonObj.optString("TitlePic3UploadFilePath")));
        this.setTitlePic3UploadFileMobilePath(StringUtils.filterNull(_JsonObj.optString("TitlePic3UploadFileMobilePath")));
        this.setTitlePic3UploadFileCutPath1(StringUtils.filterNull(_JsonObj.optString("TitlePic3UploadFileCutPath1")));

        // Only getJSONArray can raise JSONException in this block, when "DocumentNewsList" is
        // absent or is not an array. In that case the field keeps its earlier value, which is null
        // on a fresh instance.
        try {
            // The list is built in a local variable and assigned only after the loop finishes, so
            // the field is either replaced whole or not changed at all.
            ArrayList<DocumentNews> mDocumentNewsArrayList = new ArrayList<DocumentNews>();
            JSONArray _CurrArray = _JsonObj.getJSONArray("DocumentNewsList");
            for (int i = 0; i < _CurrArray.length(); i++) {
                DocumentNews mDocument = new DocumentNews();
                // Each element must be a JSON object. Any other value, including JSON null, makes
                // this cast throw ClassCastException, which the catch below does not handle.
                JSONObject _JsonDoc = (JSONObject) _CurrArray.opt(i);
                mDocument.ParseJson(_JsonDoc);
                // Documents keep the array's order: a three-element array yields three
                // DocumentNews at indexes 0, 1 and 2.
                mDocumentNewsArrayList.add(mDocument);
            }
            // Because the field is replaced, a second ParseJson call drops the earlier document
            // list instead of appending to it.
            this.setDocumentNewsList(mDocumentNewsArrayList);
        } catch (JSONException e) {
            e.printStackTrace();
        }



    }
}
