/*
 * Holds the settings a client app receives from the server at start-up: version data,
 * forced-update and cache flags, update links and app-store details. ParseJson fills the object
 * from one JSON object whose keys are spelled exactly like the field names, and the getters and
 * setters only read and write the fields. ClientAppData builds one of these from the
 * client_app_start_check object of the start-check reply and passes it to its Handler as the
 * message object.
 */
package sense.support.v1.DataProvider.ClientApp;

import java.util.Date;

import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;

/*******************************************************************************
 * 功能名称：ClientApp(客户端自身属性)
 ******************************************************************************/
public class ClientApp {
    /**
     * The fields from here down to PromptUpdateIntervalSecond each have a getter, a setter and a
     * same-named key in ParseJson, so a new field of this kind needs all three to take part.
     */
    private int ClientAppId;//基础属性
    private int SiteId;
    private int ClientAppType;
    private String ClientAppName;
    /**
     * The three Date fields come from JSON strings passed through
     * DateTimeHelper.ParseStringToDate, so the text format they accept is whatever that helper
     * parses.
     */
    private Date CreateDate;
    private Date UpdateDate;
    private int ManageUserId;
    /**
     * Kept as an int flag rather than a boolean; a reply without this key leaves it 0.
     */
    private int ForceUpdateApp;//强制升级
    private int ForceUpdateCache;//强制清空缓存
    private Date ForceUpdateCacheDate;
    /**
     * VersionCode is numeric while VersionName is free text; optInt also accepts a numeric string,
     * so "12" in the reply gives 12 and a non-numeric value gives 0.
     */
    private int VersionCode;
    private String VersionName;
    private String VersionIntro;
    private String ShowVersionTitle;
    private String ShowVersionIntro;
    /**
     * A missing State key gives 0, the same as an explicit 0 in the reply, so the two cases cannot
     * be told apart here.
     */
    private int State;
    private String UpdateUrl;
    private String UpdateNewUrl;
    private int AppleAppId;
    private String AppleAppUrl;
    private String PackageName;
    private int AppSkin;
    /**
     * Taken as given in whole seconds; a reply without the key yields 0.
     */
    private int PromptUpdateIntervalSecond;//app提示升级间隔秒数

    private int WxProductId;//地区微信内购商品id
    private int QQProductId;//地区QQ内购商品id
    private int UserSMSCodeExpiredTime;//地区用户短信验证码超时时间
    private int StartAdId;//地区开启广告id
    private int DocumentNewsDetailTextAdId;//地区文章内容详情广告id（文字广告最新的那条）
    private int DocumentNewsDetailPicAdId;//地区文章内容详情广告id（图片广告最新的那条）
    private String HuDongURL;//地区互动页面web路径（例如投票）
    private String UserProtocolURL;//地区用户协议web路径
    private String CopyrightURL;//地区版权声明web路径
    private String AboutUsURL;//地区关于我们web路径
    private int NewspaperChannelId;//地区报纸频道id
    private String AliyunNlsOfAppKey;//阿里语音的appKey
    private String ShareIconUrl;//微信分享的图标
    private String ShareWeiBoIconUrl;//微博分享的图标

    public int getClientAppId() {
        return ClientAppId;
    }
    public void setClientAppId(int clientAppId) {
        ClientAppId = clientAppId;
    }
    public int getSiteId() {
        return SiteId;
    }
    public void setSiteId(int siteId) {
        SiteId = siteId;
    }
    public int getClientAppType() {
        return ClientAppType;
    }
    public void setClientAppType(int clientAppType) {
        ClientAppType = clientAppType;
    }
    public String getClientAppName() {
        return ClientAppName;
    }
    public void setClientAppName(String clientAppName) {
        ClientAppName = clientAppName;
    }
    public Date getCreateDate() {
        return CreateDate;
    }
    public void setCreateDate(Date createDate) {
        CreateDate = createDate;
    }
    public Date getUpdateDate() {
        return UpdateDate;
    }
    public void setUpdateDate(Date updateDate) {
        UpdateDate = updateDate;
    }
    public int getManageUserId() {
        return ManageUserId;
    }
    public void setManageUserId(int manageUserId) {
        ManageUserId = manageUserId;
    }
    public int getForceUpdateApp() {
        return ForceUpdateApp;
    }
    public void setForceUpdateApp(int forceUpdateApp) {
        ForceUpdateApp = forceUpdateApp;
    }
    public int getForceUpdateCache() {
        return ForceUpdateCache;
    }
    public void setForceUpdateCache(int forceUpdateCache) {
        ForceUpdateCache = forceUpdateCache;
    }
    public Date getForceUpdateCacheDate() {
        return ForceUpdateCacheDate;
    }
    public void setForceUpdateCacheDate(Date forceUpdateCacheDate) {
        ForceUpdateCacheDate = forceUpdateCacheDate;
    }
    public int getVersionCode() {
        return VersionCode;
    }
    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }
    public String getVersionName() {
        return VersionName;
    }
    public void setVersionName(String versionName) {
        VersionName = versionName;
    }
    public String getVersionIntro() {
        return VersionIntro;
    }
    public void setVersionIntro(String versionIntro) {
        VersionIntro = versionIntro;
    }
    public String getShowVersionTitle() {
        return ShowVersionTitle;
    }
    public void setShowVersionTitle(String showVersionTitle) {
        ShowVersionTitle = showVersionTitle;
    }
    public String getShowVersionIntro() {
        return ShowVersionIntro;
    }
    public void setShowVersionIntro(String showVersionIntro) {
        ShowVersionIntro = showVersionIntro;
    }
    public int getState() {
        return State;
    }
    public void setState(int state) {
        State = state;
    }
    public String getUpdateUrl() {
        return UpdateUrl;
    }
    public void setUpdateUrl(String updateUrl) {
        UpdateUrl = updateUrl;
    }
    public String getUpdateNewUrl() {
        return UpdateNewUrl;
    }
    public void setUpdateNewUrl(String updateNewUrl) {
        UpdateNewUrl = updateNewUrl;
    }
    public int getAppleAppId() {
        return AppleAppId;
    }
    public void setAppleAppId(int appleAppId) {
        AppleAppId = appleAppId;
    }
    public String getAppleAppUrl() {
        return AppleAppUrl;
    }
    public void setAppleAppUrl(String appleAppUrl) {
        AppleAppUrl = appleAppUrl;
    }
    public void setPackageName(String packageName) {
        PackageName = packageName;
    }
    public String getPackageName() {
        return PackageName;
    }
    public int getAppSkin() {
        return AppSkin;
    }
    public void setAppSkin(int appSkin) {
        AppSkin = appSkin;
    }
    public int getPromptUpdateIntervalSecond() {
        return PromptUpdateIntervalSecond;
    }
    public void setPromptUpdateIntervalSecond(int promptUpdateIntervalSecond) {
        PromptUpdateIntervalSecond = promptUpdateIntervalSecond;
    }
    /**
     * Overwrites every field that has a setter from its matching key, so none of those fields
     * keeps an earlier value after a call. optInt turns a missing or unparsable key into 0 and
     * optString turns a missing key into an empty string, so no key is required. A null jsonObject
     * throws NullPointerException on the first read.
     */
    public void ParseJson(JSONObject jsonObject) {
        this.setClientAppId(jsonObject.optInt("ClientAppId"));
        this.setSiteId(jsonObject.optInt("SiteId"));
        this.setClientAppType(jsonObject.optInt("ClientAppType"));
        // String fields come back as an empty string, not null, when the key is absent, so callers
        // can test length rather than null.
        this.setClientAppName(jsonObject.optString("ClientAppName"));
        this.setCreateDate(DateTimeHelper.ParseStringToDate(jsonObject.optString("CreateDate")));
        this.setUpdateDate(DateTimeHelper.ParseStringToDate(jsonObject.optString("UpdateDate")));
        this.setManageUserId(jsonObject.optInt("ManageUserId"));
        this.setForceUpdateApp(jsonObject.optInt("ForceUpdateApp"));
        this.setForceUpdateCache(jsonObject.optInt("ForceUpdateCache"));
        this.setForceUpdateCacheDate(DateTimeHelper.ParseStringToDate(jsonObject.optString("ForceUpdateCacheDate")));
        // Reading with optInt rather than getInt means a reply lacking VersionCode still parses,
        // with 0 as the version.
        this.setVersionCode(jsonObject.optInt("VersionCode"));
        this.setVersionName(jsonObject.optString("VersionName"));
        this.setVersionIntro(jsonObject.optString("VersionIntro"));
        this.setShowVersionTitle(jsonObject.optString("ShowVersionTitle"));
        this.setShowVersionIntro(jsonObject.optString("ShowVersionIntro"));
        this.setState(jsonObject.optInt("State"));
        this.setUpdateUrl(jsonObject.optString("UpdateUrl"));
        this.setUpdateNewUrl(jsonObject.optString("UpdateNewUrl"));
        this.setAppleAppId(jsonObject.optInt("AppleAppId"));
        this.setAppleAppUrl(jsonObject.optString("AppleAppUrl"));
        this.setPackageName(jsonObject.optString("PackageName"));
        this.setAppSkin(jsonObject.optInt("AppSkin"));
        this.setPromptUpdateIntervalSecond(jsonObject.optInt("PromptUpdateIntervalSecond"));
    }
}
