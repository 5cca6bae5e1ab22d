/*
 * Holds one news document as a flat record of ids, titles, body text, display timing, media links,
 * title-picture slots, counters and flags, each reached through a plain getter and setter with no
 * checks. ParseJson fills the whole record from one JSON object by calling every setter once with
 * the value under the key of the same name, so any value set before the call is replaced. Integer
 * fields fall back to 0 and text fields to an empty string when their key is absent, while the
 * three date fields go through DateTimeHelper. DocumentNewsCollections builds one instance per
 * list element and calls ParseJson on it.
 */
package sense.support.v1.DataProvider.DocumentNews;

import java.util.Date;

import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;

/**
 * Instances are mutable and unsynchronized, and no field is kept in step with another, so a caller
 * can change ShowDate without touching ShowHour, ShowMinute or ShowSecond and the values will then
 * disagree.
 */
public class DocumentNews {

    /**
     * Holds 0 both before any parse and when the JSON omits DocumentNewsId, so 0 cannot tell a
     * missing id apart from a fresh object.
     */
    private int DocumentNewsId;
    private int SiteId;
    private int ChannelId;
    /**
     * Text carried alongside ChannelId; nothing here checks that the name and the id belong
     * together.
     */
    private String ChannelName;
    /**
     * The four title texts are each filled from their own key, and none falls back to another when
     * empty, so a blank DocumentNewsShortTitle stays blank even when DocumentNewsTitle is set.
     */
    private String DocumentNewsCiteTitle;
    private String DocumentNewsTitle;
    private String DocumentNewsSubTitle;
    private String DocumentNewsShortTitle;
    private String DocumentNewsIntro;
    /**
     * Body text is stored exactly as received; no trimming or escaping happens in this class.
     */
    private String DocumentNewsContent;
    /**
     * Set in ParseJson only through DateTimeHelper.ParseStringToDate, so the value for a missing
     * or malformed date is whatever that helper returns.
     */
    private Date PublishDate;
    private String SourceName;
    private String ManageUserName;
    private String Author;
    /**
     * A plain int with no range check; this class gives its values no meaning and only copies what
     * the JSON holds, and the same goes for the other int flags such as OpenComment, UseClientRead
     * and CanAgree.
     */
    private int State;
    /**
     * ShowFullDate, ShowDate and the three ShowHour, ShowMinute and ShowSecond ints are stored
     * independently: ParseJson reads each from its own key and never derives one from another, so
     * a time of 14:05:30 inside ShowFullDate does not put 14 into ShowHour.
     */
    private Date ShowFullDate;
    private Date ShowDate;
    private int ShowHour;
    private int ShowMinute;
    private int ShowSecond;
    /**
     * Kept as text with no format check on the URL; VideoUrl and AudioUrl below are handled the
     * same way.
     */
    private String DirectUrl;
    /**
     * ParseJson reads this from a key with exactly this spelling, so renaming the field must leave
     * that key string unchanged or the value will always read as 0.
     */
    private int ShowMutiPicInClientList;
    private int ClientIconType;
    private String VideoUrl;
    private String AudioUrl;
    /**
     * Only an upload file id is kept for the video cover; unlike the title-picture slots there is
     * no matching path field.
     */
    private int VideoCoverUploadFileId;
    private int UseClientRead;
    /**
     * First of three title-picture slots, each made of an id, a path, a mobile path and a CutPath1
     * path whose keys differ only in the slot digit; a slot whose keys are all absent ends up with
     * id 0 and three empty strings.
     */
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
     * VirtualHit and Hit are separate counters copied as received; nothing in this class adds them
     * together or chooses between them.
     */
    private int VirtualHit;
    private int Hit;
    private int OpenComment;
    /**
     * Counts are taken from the JSON rather than recomputed, and the setters accept any int,
     * negatives included.
     */
    private int CommentCount;
    private int AgreeCount;
    /**
     * The male and female speech files each have an id and a path read from separate keys, with no
     * check that a nonzero id comes with a non-empty path.
     */
    private int SpeechVoiceMaleUploadFileId;
    private String SpeechVoiceMaleUploadFilePath;
    private int SpeechVoiceFemaleUploadFileId;
    private String SpeechVoiceFemaleUploadFilePath;
    private String Remark;
    private int CanAgree;

    public int getDocumentNewsId() {
        return DocumentNewsId;
    }

    public void setDocumentNewsId(int documentNewsId) {
        DocumentNewsId = documentNewsId;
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

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public String getDocumentNewsCiteTitle() {
        return DocumentNewsCiteTitle;
    }

    public void setDocumentNewsCiteTitle(String documentNewsCiteTitle) {
        DocumentNewsCiteTitle = documentNewsCiteTitle;
    }

    public String getDocumentNewsTitle() {
        return DocumentNewsTitle;
    }

    public void setDocumentNewsTitle(String documentNewsTitle) {
        DocumentNewsTitle = documentNewsTitle;
    }

    public String getDocumentNewsSubTitle() {
        return DocumentNewsSubTitle;
    }

    public void setDocumentNewsSubTitle(String documentNewsSubTitle) {
        DocumentNewsSubTitle = documentNewsSubTitle;
    }

    public String getDocumentNewsShortTitle() {
        return DocumentNewsShortTitle;
    }

    public void setDocumentNewsShortTitle(String documentNewsShortTitle) {
        DocumentNewsShortTitle = documentNewsShortTitle;
    }

    public String getDocumentNewsIntro() {
        return DocumentNewsIntro;
    }

    public void setDocumentNewsIntro(String documentNewsIntro) {
        DocumentNewsIntro = documentNewsIntro;
    }

    public String getDocumentNewsContent() {
        return DocumentNewsContent;
    }

    public void setDocumentNewsContent(String documentNewsContent) {
        DocumentNewsContent = documentNewsContent;
    }

    public Date getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(Date publishDate) {
        PublishDate = publishDate;
    }

    public String getSourceName() {
        return SourceName;
    }

    public void setSourceName(String sourceName) {
        SourceName = sourceName;
    }

    public String getManageUserName() {
        return ManageUserName;
    }

    public void setManageUserName(String manageUserName) {
        ManageUserName = manageUserName;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public Date getShowFullDate() {
        return ShowFullDate;
    }

    public void setShowFullDate(Date showFullDate) {
        ShowFullDate = showFullDate;
    }

    public Date getShowDate() {
        return ShowDate;
    }

    public void setShowDate(Date showDate) {
        ShowDate = showDate;
    }

    public int getShowHour() {
        return ShowHour;
    }

    public void setShowHour(int showHour) {
        ShowHour = showHour;
    }

    public int getShowMinute() {
        return ShowMinute;
    }

    public void setShowMinute(int showMinute) {
        ShowMinute = showMinute;
    }

    public int getShowSecond() {
        return ShowSecond;
    }

    public void setShowSecond(int showSecond) {
        ShowSecond = showSecond;
    }

    public String getDirectUrl() {
        return DirectUrl;
    }

    public void setDirectUrl(String directUrl) {
        DirectUrl = directUrl;
    }

    public int getShowMutiPicInClientList() {
        return ShowMutiPicInClientList;
    }

    public void setShowMutiPicInClientList(int showMutiPicInClientList) {
        ShowMutiPicInClientList = showMutiPicInClientList;
    }

    public int getClientIconType() {
        return ClientIconType;
    }

    public void setClientIconType(int clientIconType) {
        ClientIconType = clientIconType;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public String getAudioUrl() {
        return AudioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        AudioUrl = audioUrl;
    }

    public int getVideoCoverUploadFileId() {
        return VideoCoverUploadFileId;
    }

    public void setVideoCoverUploadFileId(int videoCoverUploadFileId) {
        VideoCoverUploadFileId = videoCoverUploadFileId;
    }

    public int getUseClientRead() {
        return UseClientRead;
    }

    public void setUseClientRead(int useClientRead) {
        UseClientRead = useClientRead;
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

    public int getVirtualHit() {
        return VirtualHit;
    }

    public void setVirtualHit(int virtualHit) {
        VirtualHit = virtualHit;
    }

    public int getHit() {
        return Hit;
    }

    public void setHit(int hit) {
        Hit = hit;
    }

    public int getOpenComment() {
        return OpenComment;
    }

    public void setOpenComment(int openComment) {
        OpenComment = openComment;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public int getAgreeCount() {
        return AgreeCount;
    }

    public void setAgreeCount(int agreeCount) {
        AgreeCount = agreeCount;
    }

    public int getSpeechVoiceMaleUploadFileId() {
        return SpeechVoiceMaleUploadFileId;
    }

    public void setSpeechVoiceMaleUploadFileId(int speechVoiceMaleUploadFileId) {
        SpeechVoiceMaleUploadFileId = speechVoiceMaleUploadFileId;
    }

    public String getSpeechVoiceMaleUploadFilePath() {
        return SpeechVoiceMaleUploadFilePath;
    }

    public void setSpeechVoiceMaleUploadFilePath(String speechVoiceMaleUploadFilePath) {
        SpeechVoiceMaleUploadFilePath = speechVoiceMaleUploadFilePath;
    }

    public int getSpeechVoiceFemaleUploadFileId() {
        return SpeechVoiceFemaleUploadFileId;
    }

    public void setSpeechVoiceFemaleUploadFileId(int speechVoiceFemaleUploadFileId) {
        SpeechVoiceFemaleUploadFileId = speechVoiceFemaleUploadFileId;
    }

    public String getSpeechVoiceFemaleUploadFilePath() {
        return SpeechVoiceFemaleUploadFilePath;
    }

    public void setSpeechVoiceFemaleUploadFilePath(String speechVoiceFemaleUploadFilePath) {
        SpeechVoiceFemaleUploadFilePath = speechVoiceFemaleUploadFilePath;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getCanAgree() {
        return CanAgree;
    }

    public void setCanAgree(int canAgree) {
        CanAgree = canAgree;
    }

    /**
     * Copies every field from the key of the same name in json, using optInt for ints and
     * optString for text so an absent key yields 0 or an empty string rather than an exception.
     * For example {"DocumentNewsId": 42, "Author": "x"} gives id 42 and Author "x", with 0 or an
     * empty string elsewhere and the dates left to DateTimeHelper. json must not be null, since
     * every line calls a method on it.
     */
    public void ParseJson(JSONObject json) {
        // optInt also reads a numeric string, so "SiteId": "3" gives 3, while text such as "abc"
        // gives 0.
        this.setDocumentNewsId(json.optInt("DocumentNewsId"));
        this.setSiteId(json.optInt("SiteId"));
        this.setChannelId(json.optInt("ChannelId"));
        // optString turns a non-string value into text with toString, so "ChannelName": 5 is
        // stored as "5".
        this.setChannelName(json.optString("ChannelName"));
        this.setDocumentNewsCiteTitle(json.optString("DocumentNewsCiteTitle"));
        this.setDocumentNewsTitle(json.optString("DocumentNewsTitle"));
        this.setDocumentNewsSubTitle(json.optString("DocumentNewsSubTitle"));
        this.setDocumentNewsShortTitle(json.optString("DocumentNewsShortTitle"));
        this.setDocumentNewsIntro(json.optString("DocumentNewsIntro"));
        this.setDocumentNewsContent(json.optString("DocumentNewsContent"));
        // An absent key hands an empty string to ParseStringToDate, and what comes back in that
        // case is decided by the helper alone.
        this.setPublishDate(DateTimeHelper.ParseStringToDate(json.optString("PublishDate")));
        this.setSourceName(json.optString("SourceName"));
        this.setManageUserName(json.optString("ManageUserName"));
        this.setAuthor(json.optString("Author"));
        this.setState(json.optInt("State"));
        // ShowDate is read before ShowFullDate, the reverse of the field order; each setter
        // touches only its own field, so the order has no effect on the result.
        this.setShowDate(DateTimeHelper.ParseStringToDate(json.optString("ShowDate")));
        this.setShowFullDate(DateTimeHelper.ParseStringToDate(json.optString("ShowFullDate")));
        // The time parts are stored with no range check, so an hour of 25 in the JSON is kept as
        // 25.
        this.setShowHour(json.optInt("ShowHour"));
        this.setShowMinute(json.optInt("ShowMinute"));
        this.setShowSecond(json.optInt("ShowSecond"));
        this.setDirectUrl(json.optString("DirectUrl"));
        this.setShowMutiPicInClientList(json.optInt("ShowMutiPicInClientList"));
        this.setClientIconType(json.optInt("ClientIconType"));
        this.setVideoUrl(json.optString("VideoUrl"));
        this.setAudioUrl(json.optString("AudioUrl"));
        this.setVideoCoverUploadFileId(json.optInt("VideoCoverUploadFileId"));
        this.setUseClientRead(json.optInt("UseClientRead"));
        this.setTitlePic1UploadFileId(json.optInt("TitlePic1UploadFileId"));
        this.setTitlePic1UploadFilePath(json.optString("TitlePic1UploadFilePath"));
        this.setTitlePic1UploadFileMobilePath(json.optString("TitlePic1UploadFileMobilePath"));
        this.setTitlePic1UploadFileCutPath1(json.optString("TitlePic1UploadFileCutPath1"));
        this.setTitlePic2UploadFileId(json.optInt("TitlePic2UploadFileId"));
        this.setTitlePic2UploadFilePath(json.optString("TitlePic2UploadFilePath"));
        this.setTitlePic2UploadFileMobilePath(json.optString("TitlePic2UploadFileMobilePath"));
        this.setTitlePic2UploadFileCutPath1(json.optString("TitlePic2UploadFileCutPath1"));
        this.setTitlePic3UploadFileId(json.optInt("TitlePic3UploadFileId"));
        this.setTitlePic3UploadFilePath(json.optString("TitlePic3UploadFilePath"));
        this.setTitlePic3UploadFileMobilePath(json.optString("TitlePic3UploadFileMobilePath"));
        this.setTitlePic3UploadFileCutPath1(json.optString("TitlePic3UploadFileCutPath1"));
        this.setVirtualHit(json.optInt("VirtualHit"));
        this.setHit(json.optInt("Hit"));
        this.setOpenComment(json.optInt("OpenComment"));
        this.setCommentCount(json.optInt("CommentCount"));
        this.setAgreeCount(json.optInt("AgreeCount"));
        this.setSpeechVoiceMaleUploadFileId(json.optInt("SpeechVoiceMaleUploadFileId"));
        this.setSpeechVoiceMaleUploadFilePath(json.optString("SpeechVoiceMaleUploadFilePath"));
        this.setSpeechVoiceFemaleUploadFileId(json.optInt("SpeechVoiceFemaleUploadFileId"));
        this.setSpeechVoiceFemaleUploadFilePath(json.optString("SpeechVoiceFemaleUploadFilePath"));
        // CanAgree is read before Remark; as with every other line of this method the statements
        // are independent and could be reordered freely.
        this.setCanAgree(json.optInt("CanAgree"));
        this.setRemark(json.optString("Remark"));
    }
}
