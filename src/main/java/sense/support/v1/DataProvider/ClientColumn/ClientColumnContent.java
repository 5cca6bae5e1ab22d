/*
 * Turns one entry of a client column feed into a typed holder. ParseJson reads the entry's
 * object_type, parses its data payload into the matching model (news item, ad, ad list, picture
 * slider list, WeChat article, hot or flip news list, or live) and stores it in the field for that
 * kind. For news items the stored type is not the incoming code; it is chosen from the item's list
 * display style, using the codes in ClientColumnContentConfig. object_type stays 0 when no case
 * applies, and ClientColumnContentCollections uses that to drop the entry.
 */
package sense.support.v1.DataProvider.ClientColumn;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.DataProvider.DocumentNews.DocumentNews;
import sense.support.v1.DataProvider.Live.Live;
import sense.support.v1.DataProvider.PicSlider.PicSlider;
import sense.support.v1.DataProvider.Site.SiteAdContent;
import sense.support.v1.DataProvider.WeiXin.WeixinArticleWithSpider;

/**
 * On a fresh instance filled by ParseJson, only the field for the parsed kind is set and the rest
 * stay null, so readers must branch on getObject_type before picking a getter.
 */
public class ClientColumnContent {

    /**
     * Holds either the incoming object_type code or, for news items, a display-style code from
     * 1000 to 1008; 0 means nothing was recognised.
     */
    private int object_type;
    private DocumentNews documentNews;
    private ArrayList<DocumentNews> documentNewsManageLists;
    /**
     * Set by the 1102 hot news collection case; the flip list below is set by 1103, the ad list by
     * 2101 and the slider list by 4001.
     */
    private ArrayList<DocumentNews>documentNewsHotLists;
    private ArrayList<DocumentNews>documentNewsFlipLists;
    private ArrayList<SiteAdContent>siteAdContentLists;
    private ArrayList<PicSlider>picSliderLists;
    private WeixinArticleWithSpider weixinArticleWithSpider;
    private SiteAdContent siteAdContent;
    private Live live;
    public int getObject_type() {
        return object_type;
    }
    public void setObject_type(int object_type) {
        this.object_type = object_type;
    }

    public DocumentNews getDocumentNews() {
        return documentNews;
    }

    public void setDocumentNews(DocumentNews documentNews) {
        this.documentNews = documentNews;
    }

    public ArrayList<DocumentNews> getDocumentNewsManageLists() {
        return documentNewsManageLists;
    }

    public void setDocumentNewsManageLists(ArrayList<DocumentNews> documentNewsManageLists) {
        this.documentNewsManageLists = documentNewsManageLists;
    }

    public ArrayList<DocumentNews> getDocumentNewsHotLists() {
        return documentNewsHotLists;
    }

    public void setDocumentNewsHotLists(ArrayList<DocumentNews> documentNewsHotLists) {
        this.documentNewsHotLists = documentNewsHotLists;
    }

    public ArrayList<DocumentNews> getDocumentNewsFlipLists() {
        return documentNewsFlipLists;
    }

    public void setDocumentNewsFlipLists(ArrayList<DocumentNews> documentNewsFlipLists) {
        this.documentNewsFlipLists = documentNewsFlipLists;
    }

    public ArrayList<SiteAdContent> getSiteAdContentLists() {
        return siteAdContentLists;
    }

    public void setSiteAdContentLists(ArrayList<SiteAdContent> siteAdContentLists) {
        this.siteAdContentLists = siteAdContentLists;
    }

    public ArrayList<PicSlider> getPicSliderLists() {
        return picSliderLists;
    }

    public void setPicSliderLists(ArrayList<PicSlider> picSliderLists) {
        this.picSliderLists = picSliderLists;
    }

    public WeixinArticleWithSpider getWeixinArticleWithSpider() {
        return weixinArticleWithSpider;
    }

    public void setWeixinArticleWithSpider(WeixinArticleWithSpider weixinArticleWithSpider) {
        this.weixinArticleWithSpider = weixinArticleWithSpider;
    }

    public SiteAdContent getSiteAdContent() {
        return siteAdContent;
    }

    public void setSiteAdContent(SiteAdContent siteAdContent) {
        this.siteAdContent = siteAdContent;
    }

    public Live getLive() {
        return live;
    }

    public void setLive(Live live) {
        this.live = live;
    }

    /**
     * Reads object_type with optInt, so a missing or non-numeric code gives 0 and matches no case.
     * JSONException from nested parsing is caught here and only printed, so the method never
     * throws it, and whatever was set before the failure stays set.
     */
    public void ParseJson(JSONObject object) {

        try {


            // Case labels are the compile-time constants of ClientColumnContentConfig; any other
            // code, including 1001 to 1008 if sent as an incoming code, matches nothing and leaves
            // the instance unchanged.
            switch (object.optInt("object_type")) {
                case ClientColumnContentConfig.OBJECT_TYPE_DOCUMENT_NEWS:
                    DocumentNews  documentNews = new DocumentNews();
                    // The payload arrives as a string and is reparsed; a missing or malformed
                    // payload makes the JSONObject constructor throw, and the news branch exits
                    // before any type is set, so the collection later drops the entry.
                    documentNews.ParseJson(new JSONObject(object.optString("data")));
                    // the object type of a news item follows its list display style
                    switch (documentNews.getShowMutiPicInClientList())
                    {
                        // Each style maps to 1000 plus the style, so style 2 gives 1002 (one
                        // picture) and style 7 gives 1007; a style such as 4 or 5 matches no case
                        // and leaves object_type unchanged, 0 on a fresh instance, which hides the
                        // item.
                        case 0:
                            setObject_type(ClientColumnContentConfig.OBJECT_TYPE_DOCUMENT_NEWS);
                            break;
                        case 1:
                            setObject_type(ClientColumnContentConfig.OBJECT_TYPE_DOCUMENT_NEWS_3PIC);
                            break;
                        case 2:
                            setObject_type(ClientColumnContentConfig.OBJECT_TYPE_DOCUMENT_NEWS_1PIC);
                            break;
                        case 3:
                            setObject_type(ClientColumnContentConfig.OBJECT_TYPE_DOCUMENT_NEWS_PURE_TEXT);
                            break;
                        case 7:
                            setObject_type(ClientColumnContentConfig.OBJECT_TYPE_DOCUMENT_NEWS_GROUP_PIC_BIG_LEFT);
                            break;
                        case 8:
                            setObject_type(ClientColumnContentConfig.OBJECT_TYPE_DOCUMENT_NEWS_VIDEO);
                            break;
                    }
                    // The news item is stored even when no style matched; only the type decides
                    // whether the collection keeps the entry.
                    setDocumentNews(documentNews);
                    break;


                case ClientColumnContentConfig.OBJECT_TYPE_SITE_AD_CONTENT:
                    // The type is recorded before the payload is parsed, so a payload that throws
                    // leaves a positive type while siteAdContent stays null.
                    setObject_type(object.optInt("object_type"));
                    SiteAdContent adContent = new SiteAdContent();
                    adContent.ParseJson(new JSONObject(object.optString("data")));
                    setSiteAdContent(adContent);
                    break;

                case ClientColumnContentConfig.OBJECT_TYPE_SITE_AD_CONTENT_COLLECTIONS_HORIZONTAL_SCROLL:
                    setObject_type(object.optInt("object_type"));
                    ArrayList<SiteAdContent> adContents = new ArrayList<SiteAdContent>();
                    // Collection kinds carry their data as a JSON array rather than a string; each
                    // element is cast to JSONObject and parsed into a new model in array order,
                    // and an empty array yields an empty list.
                    JSONArray siteAdlist =object.optJSONArray("data");
                    for(int i=0;i<siteAdlist.length();i++)
                    {
                        SiteAdContent adContentCollections = new SiteAdContent();
                        adContentCollections.ParseJson((JSONObject)siteAdlist.opt(i));
                        adContents.add(adContentCollections);
                    }
                    setSiteAdContentLists(adContents);
                    break;

                case ClientColumnContentConfig.OBJECT_TYPE_SITE_PIC_SLIDER_COLLECTIONS:
                    setObject_type(object.optInt("object_type"));
                    ArrayList<PicSlider> picSliders = new ArrayList<PicSlider>();
                    JSONArray picSliderlist =object.optJSONArray("data");
                    for(int i=0;i<picSliderlist.length();i++)
                    {
                        PicSlider picSlider = new PicSlider();
                        picSlider.ParseJson((JSONObject)picSliderlist.opt(i));
                        picSliders.add(picSlider);
                    }
                    setPicSliderLists(picSliders);
                    break;

                case ClientColumnContentConfig.OBJECT_TYPE_WEIXIN_ARTICLE_WITH_SPIDER_INFO:
                    setObject_type(object.optInt("object_type"));
                    WeixinArticleWithSpider weixinArticleWithSpider = new WeixinArticleWithSpider();
                    weixinArticleWithSpider.ParseJson(new JSONObject(object.optString("data")));
                    setWeixinArticleWithSpider(weixinArticleWithSpider);
                    break;

                case ClientColumnContentConfig.OBJECT_TYPE_HOT_DOCUMENT_NEWS_COLLECTIONS:
                    setObject_type(object.optInt("object_type"));
                    ArrayList<DocumentNews> hotDocumentNewsLists = new ArrayList<DocumentNews>();
                    JSONArray hotDocumentNewslist =object.optJSONArray("data");
                    for(int i=0;i<hotDocumentNewslist.length();i++)
                    {
                        DocumentNews hotDocumentNews = new DocumentNews();
                        hotDocumentNews.ParseJson((JSONObject)hotDocumentNewslist.opt(i));
                        hotDocumentNewsLists.add(hotDocumentNews);
                    }
                    setDocumentNewsHotLists(hotDocumentNewsLists);
                    break;

                case ClientColumnContentConfig.OBJECT_TYPE_FLIP_DOCUMENT_NEWS_COLLECTIONS:
                    setObject_type(object.optInt("object_type"));
                    ArrayList<DocumentNews> flipDocumentNewsLists = new ArrayList<DocumentNews>();
                    JSONArray flipDocumentNewslist =object.optJSONArray("data");
                    for(int i=0;i<flipDocumentNewslist.length();i++)
                    {
                        DocumentNews flipDocumentNews = new DocumentNews();
                        flipDocumentNews.ParseJson((JSONObject)flipDocumentNewslist.opt(i));
                        flipDocumentNewsLists.add(flipDocumentNews);
                    }
                    setDocumentNewsFlipLists(flipDocumentNewsLists);
                    break;

                case ClientColumnContentConfig.OBJECT_TYPE_LIVE:
                    setObject_type(object.optInt("object_type"));
                    Live live = new Live();
                    live.ParseJson(new JSONObject(object.optString("data")));
                    setLive(live);
                    break;

                case ClientColumnContentConfig.OBJECT_TYPE_NEWSPAPER_ARTICLE:
                    // Newspaper entries only record their type; no payload is kept, so every
                    // content getter stays null for them.
                    setObject_type(object.optInt("object_type"));
                    break;

            }

        } catch (JSONException e) {
            // Printing and returning lets the caller's loop carry on with the remaining entries.
            e.printStackTrace();
        }
    }
}
