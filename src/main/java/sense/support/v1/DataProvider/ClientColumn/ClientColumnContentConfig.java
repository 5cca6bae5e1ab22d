/*
 * Holds the object_type codes that ClientColumnContent switches on and stores. All are positive,
 * which ClientColumnContentCollections relies on to tell recognised entries from unrecognised
 * ones.
 */
package sense.support.v1.DataProvider.ClientColumn;

public class ClientColumnContentConfig {
    ///View模式
    public static final int OBJECT_TYPE_DOCUMENT_NEWS = 1000;//普通详情
    /**
     * 1001 to 1008 are assigned by ClientColumnContent from a news item's display style as 1000
     * plus the style, so style 3 gives 1003; they are not matched as incoming codes.
     */
    public static final int OBJECT_TYPE_DOCUMENT_NEWS_3PIC = 1001;//普通详情3图
    public static final int OBJECT_TYPE_DOCUMENT_NEWS_1PIC = 1002;//普通详情1图
    public static final int OBJECT_TYPE_DOCUMENT_NEWS_PURE_TEXT = 1003;//普通详情纯文本
    public static final int OBJECT_TYPE_DOCUMENT_NEWS_GROUP_PIC_BIG_LEFT = 1007;//普通详情图集-大图在前
    public static final int OBJECT_TYPE_DOCUMENT_NEWS_VIDEO = 1008;//普通文章-视频
    public static final int OBJECT_TYPE_SITE_AD_CONTENT = 2001;//广告
    public static final int OBJECT_TYPE_SITE_AD_CONTENT_COLLECTIONS_HORIZONTAL_SCROLL = 2101;//广告横向滑动
    public static final int OBJECT_TYPE_SITE_PIC_SLIDER_COLLECTIONS = 4001;
    public static final int OBJECT_TYPE_WEIXIN_ARTICLE_WITH_SPIDER_INFO = 7200;
    public static final int OBJECT_TYPE_HOT_DOCUMENT_NEWS_COLLECTIONS = 1102;//刷 （v）
    public static final int OBJECT_TYPE_FLIP_DOCUMENT_NEWS_COLLECTIONS = 1103;//刷 （v）
    public static final int OBJECT_TYPE_LIVE = 11000;//直播
    public static final int OBJECT_TYPE_NEWSPAPER_ARTICLE = 6000;//报网
}
