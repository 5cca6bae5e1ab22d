/*
 * Holds one newspaper article as the server returns it and fills it from JSON. ParseJsonForOne
 * reads result_code and the "result" object, then hands that object to ParseJson, which copies 35
 * keys into the fields through the setters in a fixed order. Text goes through
 * StringUtils.filterNull, CreateDate through DateTimeHelper.ParseStringToDate, and numbers through
 * getInt. Parsing is strict: the first missing or mistyped key ends it, and every later field
 * keeps whatever it held before.
 */
package sense.support.v1.DataProvider.Newspaper;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

/**
 * Every field starts at 0 or null and stays so until a setter or ParseJson assigns it; neither
 * constructor sets anything beyond the id.
 */
public class NewspaperArticle {

    /**
     * Read first in ParseJson, so a response object without "NewspaperArticleId" leaves every
     * field of the article untouched.
     */
    private int NewspaperArticleId;

    public int getNewspaperArticleId() {
        return NewspaperArticleId;
    }

    public void setNewspaperArticleId(int newspaperArticleId) {
        NewspaperArticleId = newspaperArticleId;
    }

    /**
     * Read second with getInt; a value that is neither a number nor a numeric string stops parsing
     * before any title is stored.
     */
    private int NewspaperPageId;

    public int getNewspaperPageId() {
        return NewspaperPageId;
    }

    public void setNewspaperPageId(int newspaperPageId) {
        NewspaperPageId = newspaperPageId;
    }

    private String NewspaperArticleTitle;

    public String getNewspaperArticleTitle() {
        return NewspaperArticleTitle;
    }

    public void setNewspaperArticleTitle(String newspaperArticleTitle) {
        NewspaperArticleTitle = newspaperArticleTitle;
    }

    private String NewspaperArticleSubTitle;

    public String getNewspaperArticleSubTitle() {
        return NewspaperArticleSubTitle;
    }

    public void setNewspaperArticleSubTitle(String newspaperArticleSubTitle) {
        NewspaperArticleSubTitle = newspaperArticleSubTitle;
    }

    private String NewspaperArticleCiteTitle;

    public String getNewspaperArticleCiteTitle() {
        return NewspaperArticleCiteTitle;
    }

    public void setNewspaperArticleCiteTitle(String newspaperArticleCiteTitle) {
        NewspaperArticleCiteTitle = newspaperArticleCiteTitle;
    }

    /**
     * The content is stored as filterNull returns it; no trimming, decoding or length check
     * happens in this class.
     */
    private String NewspaperArticleContent;

    public String getNewspaperArticleContent() {
        return NewspaperArticleContent;
    }

    public void setNewspaperArticleContent(String newspaperArticleContent) {
        NewspaperArticleContent = newspaperArticleContent;
    }

    /**
     * CreateDate is a Date built from text by DateTimeHelper.ParseStringToDate, so how an empty or
     * unparsable string is handled is decided there.
     */
    private Date CreateDate;

    public Date getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(Date createDate) {
        CreateDate = createDate;
    }


    /**
     * State and Sort are read with getInt, which truncates fractions, so a JSON value of 2.9 is
     * stored as 2.
     */
    private int State;

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    private int Sort;

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    /**
     * The fields from PublishType through PicMapping are all held as text, read with getString, so
     * callers that need a number from one of them, such as WordCount, must convert it themselves.
     */
    private String PublishType;

    public String getPublishType() {
        return PublishType;
    }

    public void setPublishType(String publishType) {
        PublishType = publishType;
    }

    private String Published;

    public String getPublished() {
        return Published;
    }

    public void setPublished(String published) {
        Published = published;
    }

    private String InformationId;

    public String getInformationId() {
        return InformationId;
    }

    public void setInformationId(String informationId) {
        InformationId = informationId;
    }

    private String Source;

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    private String Author;

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    private String Column;

    public String getColumn() {
        return Column;
    }

    public void setColumn(String column) {
        Column = column;
    }

    private String PicRemark;

    public String getPicRemark() {
        return PicRemark;
    }

    public void setPicRemark(String picRemark) {
        PicRemark = picRemark;
    }

    private String Next;

    public String getNext() {
        return Next;
    }

    public void setNext(String next) {
        Next = next;
    }

    /**
     * Next and Previous are kept as plain strings; nothing in this class parses or follows them.
     */
    private String Previous;

    public String getPrevious() {
        return Previous;
    }

    public void setPrevious(String previous) {
        Previous = previous;
    }

    private String No;

    public String getNo() {
        return No;
    }

    public void setNo(String no) {
        No = no;
    }

    private String ClassName;

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    private String Genre;

    public String getGenre() {
        return Genre;
    }

    public void setGenre(String genre) {
        Genre = genre;
    }

    private String Reprint;

    public String getReprint() {
        return Reprint;
    }

    public void setReprint(String reprint) {
        Reprint = reprint;
    }

    private String FileName;

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    private String Abstract;

    public String getAbstract() {
        return Abstract;
    }

    public void setAbstract(String abstractStr) {
        Abstract = abstractStr;
    }

    /**
     * Held as a String, matching the getString call in ParseJson, not as an int like HitCount.
     */
    private String WordCount;

    public String getWordCount() {
        return WordCount;
    }

    public void setWordCount(String wordCount) {
        WordCount = wordCount;
    }

    private String PicMapping;

    public String getPicMapping() {
        return PicMapping;
    }

    public void setPicMapping(String picMapping) {
        PicMapping = picMapping;
    }

    /**
     * Read with getInt between text fields; a non-numeric value here stops ParseJson, leaving
     * DirectUrl and every later field unset.
     */
    private int IsAddToFullText;

    public int getIsAddToFullText() {
        return IsAddToFullText;
    }

    public void setIsAddToFullText(int isAddToFullText) {
        IsAddToFullText = isAddToFullText;
    }

    private String DirectUrl;

    public String getDirectUrl() {
        return DirectUrl;
    }

    public void setDirectUrl(String directUrl) {
        DirectUrl = directUrl;
    }

    /**
     * HitCount and CommentCount are only copied from the response; nothing in this class changes
     * them afterwards.
     */
    private int HitCount;

    public int getHitCount() {
        return HitCount;
    }

    public void setHitCount(int hitCount) {
        HitCount = hitCount;
    }

    private int CommentCount;

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    /**
     * The male and female speech voices each arrive as an upload file id followed by its path;
     * ParseJson reads the id first, so a missing id leaves its path unset too.
     */
    private int SpeechVoiceMaleUploadFileId;

    public int getSpeechVoiceMaleUploadFileId() {
        return SpeechVoiceMaleUploadFileId;
    }

    public void setSpeechVoiceMaleUploadFileId(int speechVoiceMaleUploadFileId) {
        SpeechVoiceMaleUploadFileId = speechVoiceMaleUploadFileId;
    }

    private String SpeechVoiceMaleUploadFilePath;

    public String getSpeechVoiceMaleUploadFilePath() {
        return SpeechVoiceMaleUploadFilePath;
    }

    public void setSpeechVoiceMaleUploadFilePath(String speechVoiceMaleUploadFilePath) {
        SpeechVoiceMaleUploadFilePath = speechVoiceMaleUploadFilePath;
    }

    private int SpeechVoiceFemaleUploadFileId;

    public int getSpeechVoiceFemaleUploadFileId() {
        return SpeechVoiceFemaleUploadFileId;
    }

    public void setSpeechVoiceFemaleUploadFileId(int speechVoiceFemaleUploadFileId) {
        SpeechVoiceFemaleUploadFileId = speechVoiceFemaleUploadFileId;
    }

    private String SpeechVoiceFemaleUploadFilePath;

    public String getSpeechVoiceFemaleUploadFilePath() {
        return SpeechVoiceFemaleUploadFilePath;
    }

    public void setSpeechVoiceFemaleUploadFilePath(String speechVoiceFemaleUploadFilePath) {
        SpeechVoiceFemaleUploadFilePath = speechVoiceFemaleUploadFilePath;
    }

    /**
     * TitlePic1UploadFilePath is the last key read, so it is set only when all 34 earlier keys
     * parsed.
     */
    private String TitlePic1UploadFilePath;

    public String getTitlePic1UploadFilePath() {
        return TitlePic1UploadFilePath;
    }

    public void setTitlePic1UploadFilePath(String titlePic1UploadFilePath) {
        TitlePic1UploadFilePath = titlePic1UploadFilePath;
    }

    /**
     * Sets only the id, for callers that know it before fetching details; every other field keeps
     * its default.
     */
    public NewspaperArticle(int newspaperArticleId) {
        this.NewspaperArticleId = newspaperArticleId;
    }

    public NewspaperArticle() {
    }

    /**
     * Errors are caught and printed, and nothing reports them to the caller; for example, an
     * object missing "Author" stores the fields through Source, while Author and everything after
     * it keep their old values.
     */
    public void ParseJson(JSONObject jsonObject) {
        try
        {
            this.setNewspaperArticleId(jsonObject.getInt("NewspaperArticleId"));
            this.setNewspaperPageId(jsonObject.getInt("NewspaperPageId"));
            this.setNewspaperArticleTitle(StringUtils.filterNull(jsonObject.getString("NewspaperArticleTitle")));
            this.setNewspaperArticleSubTitle(StringUtils.filterNull(jsonObject.getString("NewspaperArticleSubTitle")));
            this.setNewspaperArticleCiteTitle(StringUtils.filterNull(jsonObject.getString("NewspaperArticleCiteTitle")));
            this.setNewspaperArticleContent(StringUtils.filterNull(jsonObject.getString("NewspaperArticleContent")));
            // The date text is cleaned by filterNull before parsing, so ParseStringToDate receives
            // whatever filterNull returns for the raw value.
            this.setCreateDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jsonObject.getString("CreateDate"))));
            this.setState(jsonObject.getInt("State"));
            this.setSort(jsonObject.getInt("Sort"));
            this.setPublishType(StringUtils.filterNull(jsonObject.getString("PublishType")));
            this.setPublished(StringUtils.filterNull(jsonObject.getString("Published")));
            this.setInformationId(StringUtils.filterNull(jsonObject.getString("InformationId")));
            this.setSource(StringUtils.filterNull(jsonObject.getString("Source")));
            this.setAuthor(StringUtils.filterNull(jsonObject.getString("Author")));
            this.setColumn(StringUtils.filterNull(jsonObject.getString("Column")));
            this.setPicRemark(StringUtils.filterNull(jsonObject.getString("PicRemark")));
            this.setNext(StringUtils.filterNull(jsonObject.getString("Next")));
            this.setPrevious(StringUtils.filterNull(jsonObject.getString("Previous")));
            this.setNo(StringUtils.filterNull(jsonObject.getString("No")));
            this.setClassName(StringUtils.filterNull(jsonObject.getString("ClassName")));
            this.setGenre(StringUtils.filterNull(jsonObject.getString("Genre")));
            this.setReprint(StringUtils.filterNull(jsonObject.getString("Reprint")));
            this.setFileName(StringUtils.filterNull(jsonObject.getString("FileName")));
            this.setAbstract(StringUtils.filterNull(jsonObject.getString("Abstract")));
            this.setWordCount(StringUtils.filterNull(jsonObject.getString("WordCount")));
            this.setPicMapping(StringUtils.filterNull(jsonObject.getString("PicMapping")));
            this.setIsAddToFullText(jsonObject.getInt("IsAddToFullText"));
            this.setDirectUrl(StringUtils.filterNull(jsonObject.getString("DirectUrl")));
            this.setHitCount(jsonObject.getInt("HitCount"));
            this.setCommentCount(jsonObject.getInt("CommentCount"));
            this.setSpeechVoiceMaleUploadFileId(jsonObject.getInt("SpeechVoiceMaleUploadFileId"));
            this.setSpeechVoiceMaleUploadFilePath(StringUtils.filterNull(jsonObject.getString("SpeechVoiceMaleUploadFilePath")));
            this.setSpeechVoiceFemaleUploadFileId(jsonObject.getInt("SpeechVoiceFemaleUploadFileId"));
            this.setSpeechVoiceFemaleUploadFilePath(StringUtils.filterNull(jsonObject.getString("SpeechVoiceFemaleUploadFilePath")));
            this.setTitlePic1UploadFilePath(StringUtils.filterNull(jsonObject.getString("TitlePic1UploadFilePath")));
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Returns result_code, or 0 when the content is not JSON or lacks that key. Unlike
     * Mod.ParseJsonForOne, it parses the body whatever the sign of the code, so
     * {"result_code":-1,"result":{...}} fills the article and returns -1.
     */
    public int ParseJsonForOne(String content) {
        int code = 0;
        try
        {
            code = new JSONObject(content).getInt("result_code");
            // If "result" is missing, the exception leaves the article unchanged, but code already
            // holds the value read above and that value is returned.
            JSONObject jsonObject = new JSONObject(content).getJSONObject("result");
            this.ParseJson(jsonObject);
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }
        return code;
    }
}
