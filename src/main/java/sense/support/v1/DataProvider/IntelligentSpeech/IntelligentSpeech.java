/*
 * Holds one intelligent-speech record and fills it from a JSON object. ParseJson copies each field
 * by key, then starts a background thread that downloads the response audio from ResponseVoiceUrl
 * and stores the local path in urlFilePath. That download finishes after ParseJson returns, so
 * urlFilePath is filled later, and only if the download succeeds.
 */
package sense.support.v1.DataProvider.IntelligentSpeech;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.DownloadAudioUtil;
import sense.support.v1.Tools.StringUtils;

/**
 * 智能言语
 */
public class IntelligentSpeech {
    /**
     * 智能言语Id
     */
    private int IntelligentSpeechId;

    public int getIntelligentSpeechId() {
        return this.IntelligentSpeechId;
    }

    public void setIntelligentSpeechId(int intelligentSpeechId) {
        this.IntelligentSpeechId = intelligentSpeechId;
    }

    /**
     * 智能言语语音文字
     */
    private String IntelligentSpeechVoice;

    public String getIntelligentSpeechVoice() {
        return this.IntelligentSpeechVoice;
    }

    public void setIntelligentSpeechVoice(String intelligentSpeechVoice) {
        this.IntelligentSpeechVoice = intelligentSpeechVoice;
    }

    /**
     * 智能言语类型（0，普通隶书；1，长沙麓书）
     */

    private int IntelligentSpeechType;

    /**
     * Values defined in IntelligentSpeechConfig: 0 for INTELLIGENT_SPEECH_TYPE_PU_TONG, 1 for
     * INTELLIGENT_SPEECH_TYPE_CHANG_SHA.
     */
    public int getIntelligentSpeechType() {
        return this.IntelligentSpeechType;
    }

    public void setIntelligentSpeechType(int intelligentSpeechType) {
        this.IntelligentSpeechType = intelligentSpeechType;
    }

    /**
     * 指令类型
     */
    private int CommandType;

    /**
     * Holds one of the COMMAND_TYPE_ codes in IntelligentSpeechConfig, for example 11 for pause or
     * 101 for reading the document news list.
     */
    public int getCommandType() {
        return this.CommandType;
    }

    public void setCommandType(int commandType) {
        this.CommandType = commandType;
    }

    /**
     * 状态0，正常
     */
    private int State;

    /**
     * IntelligentSpeechConfig defines STATE_NORMAL as 0 and STATE_REMOVED as 100.
     */
    public int getState() {
        return this.State;
    }

    public void setState(int state) {
        this.State = state;
    }

    /**
     * 创建时间
     */
    private Date CreateDate;

    public Date getCreateDate() {
        return this.CreateDate;
    }

    public void setCreateDate(Date createDate) {
        this.CreateDate = createDate;
    }

    /**
     * 管理者用户Id
     */
    private int ManageUserId;

    public int getManageUserId() {
        return this.ManageUserId;
    }

    public void setManageUserId(int manageUserId) {
        this.ManageUserId = manageUserId;
    }


    /**
     * 语音回答地址
     */
    private String ResponseVoiceUrl;

    /**
     * Remote address of the answer audio; ParseJson downloads from it to fill urlFilePath.
     */
    public String getResponseVoiceUrl() {
        return this.ResponseVoiceUrl;
    }

    public void setResponseVoiceUrl(String responseVoiceUrl) {
        this.ResponseVoiceUrl = responseVoiceUrl;
    }


    /**
     * 站点Id
     */
    private int SiteId;

    public int getSiteId() {
        return this.SiteId;
    }

    public void setSiteId(int siteId) {
        this.SiteId = siteId;
    }


    /**
     * 朗读内容
     */
    private String ReaderContent;

    public String getReaderContent() {
        return this.ReaderContent;
    }

    public void setReaderContent(String readerContent) {
        this.ReaderContent = readerContent;
    }


    /**
     * 搜索关键字
     */
    private String SearchKey;

    public String getSearchKey() {
        return this.SearchKey;
    }

    public void setSearchKey(String searchKey) {
        this.SearchKey = searchKey;
    }

    /**
     * 男声 上传文件的ID
     */
    private int SpeechVoiceMaleUploadFileId;
    /**
     * The male and female voice recordings each have an upload file id and a path, parsed from
     * matching JSON keys.
     */
    public int getSpeechVoiceMaleUploadFileId() {
        return this.SpeechVoiceMaleUploadFileId;
    }
    public void setSpeechVoiceMaleUploadFileId(int uploadFileId) {
        this.SpeechVoiceMaleUploadFileId = uploadFileId;
    }
    /**
     * 男声 语音上传文件URL
     */
    private String SpeechVoiceMaleUploadFilePath;
    public String getSpeechVoiceMaleUploadFilePath() {
        return this.SpeechVoiceMaleUploadFilePath;
    }
    public void setSpeechVoiceMaleUploadFilePath(String fileUrl) {
        this.SpeechVoiceMaleUploadFilePath = fileUrl;
    }
    /**
     * 女声 上传文件的ID
     */
    private int SpeechVoiceFemaleUploadFileId;
    public int getSpeechVoiceFemaleUploadFileId() {
        return this.SpeechVoiceFemaleUploadFileId;
    }
    public void setSpeechVoiceFemaleUploadFileId(int uploadFileId) {
        this.SpeechVoiceFemaleUploadFileId = uploadFileId;
    }
    /**
     * 女声语音上传文件URL
     */
    private String SpeechVoiceFemaleUploadFilePath;
    public String getSpeechVoiceFemaleUploadFilePath() {
        return this.SpeechVoiceFemaleUploadFilePath;
    }
    public void setSpeechVoiceFemaleUploadFilePath(String filePath) {
        this.SpeechVoiceFemaleUploadFilePath = filePath;
    }
    /**
     * 文件本地的url地址
     */
    private String urlFilePath;

    /**
     * Local path of the downloaded answer audio, written by the download thread that ParseJson
     * starts, so it may still be null when read soon after parsing.
     */
    public String getUrlFilePath() {
        return urlFilePath;
    }

    public void setUrlFilePath(String urlFilePath) {
        this.urlFilePath = urlFilePath;
    }
    /**
     * 根据JSON数据，生成对象的属性
     *
     * @param jsonObj
     * 单个结构JSON数据
     */

     public void ParseJson(JSONObject jsonObj) {
         // getInt and getString throw JSONException when a key is missing or cannot be converted,
         // which stops parsing at that key. Fields after it keep their previous values, and no
         // download thread is started. String fields pass through StringUtils.filterNull before
         // being stored.
         try {
             setIntelligentSpeechId(jsonObj.getInt("IntelligentSpeechId"));
             setIntelligentSpeechVoice(StringUtils.filterNull(jsonObj.getString("IntelligentSpeechVoice")));
             setIntelligentSpeechType(jsonObj.getInt("IntelligentSpeechType"));
             setCommandType(jsonObj.getInt("CommandType"));
             setState(jsonObj.getInt("State"));
             // CreateDate arrives as a string and is converted by
             // DateTimeHelper.ParseStringToDate.
             setCreateDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jsonObj.getString("CreateDate"))));
             setManageUserId(jsonObj.getInt("ManageUserId"));
             setResponseVoiceUrl(StringUtils.filterNull(jsonObj.getString("ResponseVoiceUrl")));
             setSiteId(jsonObj.getInt("SiteId"));
             setReaderContent(StringUtils.filterNull(jsonObj.getString("ReaderContent")));
             setSearchKey(StringUtils.filterNull(jsonObj.getString("SearchKey")));
             setSpeechVoiceMaleUploadFileId(jsonObj.getInt("SpeechVoiceMaleUploadFileId"));
             setSpeechVoiceMaleUploadFilePath(StringUtils.filterNull(jsonObj.getString("SpeechVoiceMaleUploadFilePath")));
             setSpeechVoiceFemaleUploadFileId(jsonObj.getInt("SpeechVoiceFemaleUploadFileId"));
             setSpeechVoiceFemaleUploadFilePath(StringUtils.filterNull(jsonObj.getString("SpeechVoiceFemaleUploadFilePath")));

             // 语音回答Mp3文件，根据文件地址，生成文件的本地全路径地址
             new Thread(){
                 @Override
                 public void run() {
                     try {
					String localMP3FilePath = DownloadAudioUtil.download(getResponseVoiceUrl());
                     setUrlFilePath(localMP3FilePath);
	                     } catch (Exception e) {
	                         e.printStackTrace();
	                     }

                 };
             }.start();
         } catch (JSONException e) {
             e.printStackTrace();
         }
     }
}
