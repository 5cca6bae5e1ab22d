/*
 * Holds one app column as the server describes it: its name, how its articles load, which channel,
 * site or web page it shows, its state, class and icon. ParseJson fills it from one element of the
 * client_column_list array, and ClientColumnCollections creates one instance per element. The
 * getters and setters only read and write the fields.
 */
package sense.support.v1.DataProvider.ClientColumn;

import org.json.JSONObject;

public class ClientColumn {
    /**
     * Every field here is read from a JSON key spelled exactly like the field name, so renaming a
     * field means changing its key in ParseJson too.
     */
    private int ClientColumnId;
    private String ClientColumnName;
    private int PicSliderChannelId;     //频道块图片轮播频道Id
    /**
     * Only values 1, 2 and 3 are described; a reply without the key gives 0, which matches none of
     * them.
     */
    private int LoadDocumentNewsMode;   //文章加载模式(1为最新文章(只取当前频道),2为本频道(调用多个频道,方式获取文章),3为固定显示单个频道)
    /**
     * Both channel fields are filled on every parse whatever the mode, so code reading them should
     * check LoadDocumentNewsMode first; for mode 2 the ids stay one string exactly as sent.
     */
    private int DocumentNewsChannelId;  //文章频道Id(LoadDocumentNewsMode=3时本值有效)
    private String DocumentNewsChannelIds;//文章频道列表Id(LoadDocumentNewsMode=2时本值有效)
    /**
     * CurrentIndex is read from the reply like the other fields, so any value set earlier is
     * overwritten by ParseJson.
     */
    private int CurrentIndex;//当前索引
    private int LoadSiteId;//直接加载的子站点id，该栏目的加载方式固定为显示单个频道
    private String LoadWebUrl;//直接需要显示的网站或者链接，该栏目的加载方式固定为直接显示网页
    private int SiteId;//栏目所属站点id
    private int Type;//栏目显示类型
    /**
     * A column whose JSON lacks State gets 0, the disabled value.
     */
    private int State;//状态;0禁用,1启用
    private int FloatSiteAdId;//跟随站点广告ID
    /**
     * The class id and name arrive already joined in the column data, matching the id and name
     * held by ClientColumnClass.
     */
    private int ClientColumnClassId;
    private String ClientColumnClassName;
    private int IsFixed;//是否固定显示该栏目，每种类型的栏目最多只能有一个显示为固定。如果新增或者修改某个栏目为固定，则操作成功后，需要取消掉该栏目类型的其他栏目的固定显示。
    private int IsDefault;//是否默认栏目，每次打开应用时候，默认进入的显示界面
    private int IconUploadFileId;//栏目图标上传文件id
    private String IconUploadFilePath;//栏目图标上传文件路径
    /**
     * Flag is kept as the raw int; no bits are decoded here.
     */
    private int Flag;//应用属性标志位

    public int getClientColumnId() {
        return ClientColumnId;
    }

    public void setClientColumnId(int clientColumnId) {
        ClientColumnId = clientColumnId;
    }

    public String getClientColumnName() {
        return ClientColumnName;
    }

    public void setClientColumnName(String clientColumnName) {
        ClientColumnName = clientColumnName;
    }

    public int getPicSliderChannelId() {
        return PicSliderChannelId;
    }

    public void setPicSliderChannelId(int picSliderChannelId) {
        PicSliderChannelId = picSliderChannelId;
    }

    public int getLoadDocumentNewsMode() {
        return LoadDocumentNewsMode;
    }

    public void setLoadDocumentNewsMode(int loadDocumentNewsMode) {
        LoadDocumentNewsMode = loadDocumentNewsMode;
    }


    public int getDocumentNewsChannelId() {
        return DocumentNewsChannelId;
    }

    public void setDocumentNewsChannelId(int documentNewsChannelId) {
        DocumentNewsChannelId = documentNewsChannelId;
    }

    public String getDocumentNewsChannelIds() {
        return DocumentNewsChannelIds;
    }

    public void setDocumentNewsChannelIds(String documentNewsChannelIds) {
        DocumentNewsChannelIds = documentNewsChannelIds;
    }

    public int getCurrentIndex() {
        return CurrentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        CurrentIndex = currentIndex;
    }

    public int getLoadSiteId() {
        return LoadSiteId;
    }

    public void setLoadSiteId(int loadSiteId) {
        LoadSiteId = loadSiteId;
    }

    public String getLoadWebUrl() {
        return LoadWebUrl;
    }

    public void setLoadWebUrl(String loadWebUrl) {
        LoadWebUrl = loadWebUrl;
    }

    public int getSiteId() {
        return SiteId;
    }

    public void setSiteId(int siteId) {
        SiteId = siteId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getFloatSiteAdId() {
        return FloatSiteAdId;
    }

    public void setFloatSiteAdId(int floatSiteAdId) {
        FloatSiteAdId = floatSiteAdId;
    }

    public int getClientColumnClassId() {
        return ClientColumnClassId;
    }

    public void setClientColumnClassId(int clientColumnClassId) {
        ClientColumnClassId = clientColumnClassId;
    }


    public String getClientColumnClassName() {
        return ClientColumnClassName;
    }

    public void setClientColumnClassName(String clientColumnClassName) {
        ClientColumnClassName = clientColumnClassName;
    }

    public int getIsFixed() {
        return IsFixed;
    }

    public void setIsFixed(int isFixed) {
        IsFixed = isFixed;
    }

    public int getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(int isDefault) {
        IsDefault = isDefault;
    }

    public int getIconUploadFileId() {
        return IconUploadFileId;
    }

    public void setIconUploadFileId(int iconUploadFileId) {
        IconUploadFileId = iconUploadFileId;
    }

    public String getIconUploadFilePath() {
        return IconUploadFilePath;
    }

    public void setIconUploadFilePath(String iconUploadFilePath) {
        IconUploadFilePath = iconUploadFilePath;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }


    /**
     * Sets all twenty fields in declaration order. optInt gives 0 for a missing or non-numeric key
     * and optString gives an empty string for a missing key, so a partial object still parses. For
     * example {"LoadDocumentNewsMode":3,"DocumentNewsChannelId":12} yields mode 3 and channel 12,
     * with DocumentNewsChannelIds and the other strings empty and every other int 0.
     */
    public void ParseJson(JSONObject jsonObject) {
        this.setClientColumnId(jsonObject.optInt("ClientColumnId"));
        this.setClientColumnName(jsonObject.optString("ClientColumnName"));
        this.setPicSliderChannelId(jsonObject.optInt("PicSliderChannelId"));
        this.setLoadDocumentNewsMode(jsonObject.optInt("LoadDocumentNewsMode"));
        this.setDocumentNewsChannelId(jsonObject.optInt("DocumentNewsChannelId"));
        this.setDocumentNewsChannelIds(jsonObject.optString("DocumentNewsChannelIds"));
        this.setCurrentIndex(jsonObject.optInt("CurrentIndex"));
        this.setLoadSiteId(jsonObject.optInt("LoadSiteId"));
        this.setLoadWebUrl(jsonObject.optString("LoadWebUrl"));
        this.setSiteId(jsonObject.optInt("SiteId"));
        this.setType(jsonObject.optInt("Type"));
        this.setState(jsonObject.optInt("State"));
        this.setFloatSiteAdId(jsonObject.optInt("FloatSiteAdId"));
        this.setClientColumnClassId(jsonObject.optInt("ClientColumnClassId"));
        this.setClientColumnClassName(jsonObject.optString("ClientColumnClassName"));
        this.setIsFixed(jsonObject.optInt("IsFixed"));
        this.setIsDefault(jsonObject.optInt("IsDefault"));
        this.setIconUploadFileId(jsonObject.optInt("IconUploadFileId"));
        this.setIconUploadFilePath(jsonObject.optString("IconUploadFilePath"));
        this.setFlag(jsonObject.optInt("Flag"));

    }

}
