/*
 * Holds one product's data as mutable properties whose getters and setters store and return values
 * exactly as given, with no checks and no copies. ParseJson fills seven of these properties from a
 * JSON object. It reads the keys in a fixed order inside a single try, so a missing or
 * unconvertible key stops it partway. Properties set before that key keep their new values, and
 * those after it keep whatever they held. Every other property keeps its Java default (0 for int,
 * null for String, Double and Date) until a setter assigns it. Each of the four title pictures has
 * an upload file id plus eleven path strings: original, mobile, pad, three thumbnails, two
 * watermarks and two compressed copies.
 */
package sense.support.v1.DataProvider.Product;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

/**
 * 产品类
 * */
public class Product {

    /**
     * Sets only the id. Every other property stays at its default until a setter or ParseJson
     * assigns it.
     */
    public Product(int productId) {
        this.ProductId = productId;
    }
    /**
     * Leaves all properties at their defaults. ProductCollections creates each element this way
     * and then calls ParseJson on it.
     */
    public Product(){}

    /**
     * 产品 id
     * */
    private int ProductId;

    /**
     * Reads 0 when neither the int constructor, the setter nor ParseJson has supplied a value. A
     * parsed 0 looks the same.
     */
    public int getProductId() {
        return ProductId;
    }

    /**
     * The int constructor and ParseJson assign this too, and a later call overwrites an earlier
     * one without any check.
     */
    public void setProductId(int productId) {
        ProductId = productId;
    }

    /**
     * 产品编号
     * */
    private String ProductNumber;

    /**
     * ParseJson fills this from the "ProductNumber" key after passing the text through
     * StringUtils.filterNull.
     */
    public String getProductNumber() {
        return ProductNumber;
    }

    public void setProductNumber(String productNumber) {
        ProductNumber = productNumber;
    }

    /**
     * 产品名称
     * */
    private String ProductName;

    /**
     * Filled the same way as ProductNumber, from the "ProductName" key.
     */
    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    /**
     * 站点 id
     * */
    private int SiteId;

    /**
     * ParseJson never reads a site key, so a parsed product returns 0 here unless a caller sets
     * it.
     */
    public int getSiteId() {
        return SiteId;
    }

    public void setSiteId(int siteId) {
        SiteId = siteId;
    }

    /**
     * 频道 id
     * */
    private int ChannelId;

    /**
     * Like SiteId, left at 0 by ParseJson.
     */
    public int getChannelId() {
        return ChannelId;
    }

    public void setChannelId(int channelId) {
        ChannelId = channelId;
    }

    /**
     * 产品短名称
     * */
    private String ProductShortName;

    /**
     * ParseJson does not set this, so it is null on a parsed product until the setter is called.
     */
    public String getProductShortName() {
        return ProductShortName;
    }

    public void setProductShortName(String productShortName) {
        ProductShortName = productShortName;
    }

    /**
     * 产品简介
     * */
    private String ProductIntro;

    /**
     * Not read from JSON here, so it stays null unless assigned.
     */
    public String getProductIntro() {
        return ProductIntro;
    }

    public void setProductIntro(String productIntro) {
        ProductIntro = productIntro;
    }

    /// <summary>
    /// 标签
    /// </summary>
    private String ProductTag;

    public String getProductTag() {
        return ProductTag;
    }

    public void setProductTag(String productTag) {
        ProductTag = productTag;
    }

    /**
     * 标题图片 1 图片Id
     * */
    private int TitlePic1UploadFileId;

    /**
     * Slot 1's id is independent of slot 1's path strings. ParseJson fills TitlePic1UploadFilePath
     * but not this id, so a parsed product can carry a path here with the id still 0.
     */
    public int getTitlePic1UploadFileId() {
        return TitlePic1UploadFileId;
    }

    public void setTitlePic1UploadFileId(int titlePic1UploadFileId) {
        TitlePic1UploadFileId = titlePic1UploadFileId;
    }

    /**
     * 标题图片 2 图片Id
     * */
    private int TitlePic2UploadFileId;

    /**
     * The id fields for slots 2 to 4 are only ever assigned through their setters, and nothing
     * here checks that any slot's id matches its paths.
     */
    public int getTitlePic2UploadFileId() {
        return TitlePic2UploadFileId;
    }

    public void setTitlePic2UploadFileId(int titlePic2UploadFileId) {
        TitlePic2UploadFileId = titlePic2UploadFileId;
    }

    /**
     * 标题图片 3 图片Id
     * */
    private int TitlePic3UploadFileId;

    public int getTitlePic3UploadFileId() {
        return TitlePic3UploadFileId;
    }

    public void setTitlePic3UploadFileId(int titlePic3UploadFileId) {
        TitlePic3UploadFileId = titlePic3UploadFileId;
    }

    /**
     * 标题图片 4 图片Id
     * */
    private int TitlePic4UploadFileId;

    public int getTitlePic4UploadFileId() {
        return TitlePic4UploadFileId;
    }

    public void setTitlePic4UploadFileId(int titlePic4UploadFileId) {
        TitlePic4UploadFileId = titlePic4UploadFileId;
    }

    /**
     * 产品内容
     * */
    private String ProductContent;

    /**
     * Not filled by ParseJson, so it is null on parsed products.
     */
    public String getProductContent() {
        return ProductContent;
    }

    public void setProductContent(String productContent) {
        ProductContent = productContent;
    }

    /**
     * 价格
     * */
    private Double SalePrice;

    /**
     * Returns a boxed Double, so on a product that was never parsed or set this is null, and
     * unboxing it into a double throws NullPointerException.
     */
    public Double getSalePrice() {
        return SalePrice;
    }

    /**
     * ParseJson passes the primitive from getDouble, which is autoboxed here, so after a parse
     * that reaches "SalePrice" this is non-null.
     */
    public void setSalePrice(Double salePrice) {
        SalePrice = salePrice;
    }

    /**
     * 创建时间
     * */
    private Date CreateDate;

    /**
     * Hands out the stored Date object itself, so a caller that changes it changes this product.
     * ParseJson does not set it.
     */
    public Date getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(Date createDate) {
        CreateDate = createDate;
    }

    /**
     * 管理人员 id
     * */
    private int ManageUserId;

    /**
     * Plain int with no link to ManageUserName. The two are assigned separately and nothing keeps
     * them consistent.
     */
    public int getManageUserId() {
        return ManageUserId;
    }

    public void setManageUserId(int manageUserId) {
        ManageUserId = manageUserId;
    }

    /**
     * 管理人员名称
     * */
    private String ManageUserName;

    public String getManageUserName() {
        return ManageUserName;
    }

    public void setManageUserName(String manageUserName) {
        ManageUserName = manageUserName;
    }

    /**
     * 用户 id
     * */
    private int UserId;

    /**
     * Like the manager fields, the user id and UserName are set independently and never filled by
     * ParseJson.
     */
    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    /**
     * 用户名称
     * */
    private String UserName;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * 排序
     * */
    private int Sort;

    /**
     * Plain int with no range check; any value the caller passes is stored.
     */
    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    /**
     * 状态
     * */
    private int State;

    /**
     * The class attaches no meaning or range to the values stored here.
     */
    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    /**
     * 置顶等级
     * */
    private int RecLevel;

    public int getRecLevel() {
        return RecLevel;
    }

    public void setRecLevel(int recLevel) {
        RecLevel = recLevel;
    }

    /**
     * 点击次数
     * */
    private int HitCount;

    /**
     * This counter and the others beside it (RecCount, FavoriteCount, QuestionCount, SaleCount,
     * ProductCommentCount) are plain ints set from outside. Nothing here increments them or guards
     * against negative values.
     */
    public int getHitCount() {
        return HitCount;
    }

    public void setHitCount(int hitCount) {
        HitCount = hitCount;
    }

    /**
     * 推荐次数
     * */
    private int RecCount;

    public int getRecCount() {
        return RecCount;
    }

    public void setRecCount(int recCount) {
        RecCount = recCount;
    }

    /**
     * 收藏人数
     * */
    private int FavoriteCount;

    public int getFavoriteCount() {
        return FavoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        FavoriteCount = favoriteCount;
    }

    /**
     * 询问次数
     * */
    private int QuestionCount;

    public int getQuestionCount() {
        return QuestionCount;
    }

    public void setQuestionCount(int questionCount) {
        QuestionCount = questionCount;
    }

    /**
     * 是否热卖
     * */
    private int IsHot;

    /**
     * This flag is kept as an int rather than a boolean, and the setter accepts any value. IsNew
     * and IsDiscount follow the same pattern.
     */
    public int getIsHot() {
        return IsHot;
    }

    public void setIsHot(int isHot) {
        IsHot = isHot;
    }

    /**
     * 是否新品
     * */
    private int IsNew;

    public int getIsNew() {
        return IsNew;
    }

    public void setIsNew(int isNew) {
        IsNew = isNew;
    }

    /**
     * 是否折扣
     * */
    private int IsDiscount;

    public int getIsDiscount() {
        return IsDiscount;
    }

    public void setIsDiscount(int isDiscount) {
        IsDiscount = isDiscount;
    }

    /**
     * 在售情况
     * */
    private int SaleState;

    /**
     * Stored as an unchecked int, just like the flags above it.
     */
    public int getSaleState() {
        return SaleState;
    }

    public void setSaleState(int saleState) {
        SaleState = saleState;
    }

    /**
     * 送多少积分
     * */
    private int GetScore;

    /**
     * Plain int copied in by the caller; nothing here computes it from the prices.
     */
    public int getGetScore() {
        return GetScore;
    }

    public void setGetScore(int getScore) {
        GetScore = getScore;
    }

    /**
     * 额外运费
     * */
    private Double SendPrice;

    /**
     * Boxed like SalePrice, but ParseJson never fills it, so it stays null until set and unboxing
     * it before then throws.
     */
    public Double getSendPrice() {
        return SendPrice;
    }

    public void setSendPrice(Double sendPrice) {
        SendPrice = sendPrice;
    }

    /**
     * 叠加额外运费
     * */
    private Double SendPriceAdd;

    /**
     * Null by default for the same reason as SendPrice. Nothing here adds it to SendPrice or to
     * any other price.
     */
    public Double getSendPriceAdd() {
        return SendPriceAdd;
    }

    public void setSendPriceAdd(Double sendPriceAdd) {
        SendPriceAdd = sendPriceAdd;
    }

    /**
     * 直销链接
     * */
    private String DirectUrl;

    /**
     * Kept as an unvalidated string; ParseJson does not read it.
     */
    public String getDirectUrl() {
        return DirectUrl;
    }

    public void setDirectUrl(String directUrl) {
        DirectUrl = directUrl;
    }

    /**
     * 市场价格
     * */
    private Double MarketPrice;

    /**
     * ParseJson assigns this just before SalePrice, so a missing "MarketPrice" key also leaves
     * SalePrice and AutoRemoveDate unset.
     */
    public Double getMarketPrice() {
        return MarketPrice;
    }

    public void setMarketPrice(Double marketPrice) {
        MarketPrice = marketPrice;
    }

    /**
     * 产品已售出数量
     * */
    private int SaleCount;

    public int getSaleCount() {
        return SaleCount;
    }

    public void setSaleCount(int saleCount) {
        SaleCount = saleCount;
    }

    /**
     * 附属文件
     * */
    private String UploadFiles;

    /**
     * A single string; no format is parsed or checked here.
     */
    public String getUploadFiles() {
        return UploadFiles;
    }

    public void setUploadFiles(String uploadFiles) {
        UploadFiles = uploadFiles;
    }

    /**
     * 发布日期
     * */
    private Date PublishDate;

    /**
     * Returns the stored Date reference, the same as CreateDate, and ParseJson leaves it null.
     */
    public Date getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(Date publishDate) {
        PublishDate = publishDate;
    }

    /**
     * 自动下架
     * */
    private int OpenAutoRemove;

    /**
     * An int switch set independently of AutoRemoveDate. Nothing in this class ties the two
     * together or removes anything when the date passes.
     */
    public int getOpenAutoRemove() {
        return OpenAutoRemove;
    }

    public void setOpenAutoRemove(int openAutoRemove) {
        OpenAutoRemove = openAutoRemove;
    }

    /**
     * 自动下架时间
     * */
    private Date AutoRemoveDate;

    /**
     * Set by the last step of ParseJson, so it is filled only when all six keys before it have
     * parsed. The getter returns the stored Date object itself.
     */
    public Date getAutoRemoveDate() {
        return AutoRemoveDate;
    }

    public void setAutoRemoveDate(Date autoRemoveDate) {
        AutoRemoveDate = autoRemoveDate;
    }

    /**
     * 评论次数
     * */
    private int ProductCommentCount;

    /**
     * A stored number, not a count of ProductComment objects; it changes only through this setter.
     */
    public int getProductCommentCount() {
        return ProductCommentCount;
    }

    public void setProductCommentCount(int productCommentCount) {
        ProductCommentCount = productCommentCount;
    }

    /**
     * 标题图片1原图路径
     * */
    private String TitlePic1UploadFilePath;

    /**
     * The only image path that ParseJson fills. Slot 1's other path fields and all of slots 2 to 4
     * stay null unless set.
     */
    public String getTitlePic1UploadFilePath() {
        return TitlePic1UploadFilePath;
    }

    public void setTitlePic1UploadFilePath(String titlePic1UploadFilePath) {
        TitlePic1UploadFilePath = titlePic1UploadFilePath;
    }

    /**
     * 标题图片1手机显示路径
     * */
    private String TitlePic1UploadFileMobilePath;

    /**
     * Null until set. The getter does not fall back to the original path when this is missing.
     */
    public String getTitlePic1UploadFileMobilePath() {
        return TitlePic1UploadFileMobilePath;
    }

    public void setTitlePic1UploadFileMobilePath(String titlePic1UploadFileMobilePath) {
        TitlePic1UploadFileMobilePath = titlePic1UploadFileMobilePath;
    }

    /**
     * 标题图片1平板显示路径
     * */
    private String TitlePic1UploadFilePadPath;

    /**
     * Returns null on parsed products; ParseJson does not derive this from
     * TitlePic1UploadFilePath.
     */
    public String getTitlePic1UploadFilePadPath() {
        return TitlePic1UploadFilePadPath;
    }

    public void setTitlePic1UploadFilePadPath(String titlePic1UploadFilePadPath) {
        TitlePic1UploadFilePadPath = titlePic1UploadFilePadPath;
    }

    /**
     * 标题图片1缩略图路径1
     * */
    private String TitlePic1UploadFileThumbPath1;


    /**
     * Each of the three thumbnail paths is stored separately, with no relation between them
     * enforced here.
     */
    public String getTitlePic1UploadFileThumbPath1() {
        return TitlePic1UploadFileThumbPath1;
    }

    public void setTitlePic1UploadFileThumbPath1(String titlePic1UploadFileThumbPath1) {
        TitlePic1UploadFileThumbPath1 = titlePic1UploadFileThumbPath1;
    }

    /**
     * 标题图片1缩略图路径2
     * */
    private String TitlePic1UploadFileThumbPath2;

    public String getTitlePic1UploadFileThumbPath2() {
        return TitlePic1UploadFileThumbPath2;
    }

    public void setTitlePic1UploadFileThumbPath2(String titlePic1UploadFileThumbPath2) {
        TitlePic1UploadFileThumbPath2 = titlePic1UploadFileThumbPath2;
    }

    /**
     * 标题图片1缩略图路径3
     * */
    private String TitlePic1UploadFileThumbPath3;

    public String getTitlePic1UploadFileThumbPath3() {
        return TitlePic1UploadFileThumbPath3;
    }

    public void setTitlePic1UploadFileThumbPath3(String titlePic1UploadFileThumbPath3) {
        TitlePic1UploadFileThumbPath3 = titlePic1UploadFileThumbPath3;
    }

    /**
     * 标题图片1水印路径1
     * */
    private String TitlePic1UploadFileWatermarkPath1;

    /**
     * The two watermark paths, like the thumbnails, are assigned only by their setters.
     */
    public String getTitlePic1UploadFileWatermarkPath1() {
        return TitlePic1UploadFileWatermarkPath1;
    }

    public void setTitlePic1UploadFileWatermarkPath1(String titlePic1UploadFileWatermarkPath1) {
        TitlePic1UploadFileWatermarkPath1 = titlePic1UploadFileWatermarkPath1;
    }

    /**
     * 标题图片1水印路径2
     * */
    private String TitlePic1UploadFileWatermarkPath2;

    public String getTitlePic1UploadFileWatermarkPath2() {
        return TitlePic1UploadFileWatermarkPath2;
    }

    public void setTitlePic1UploadFileWatermarkPath2(String titlePic1UploadFileWatermarkPath2) {
        TitlePic1UploadFileWatermarkPath2 = titlePic1UploadFileWatermarkPath2;
    }

    /**
     * 标题图片1压缩路径1
     * */
    private String TitlePic1UploadFileCompressPath1;

    /**
     * The compressed-copy paths are also plain strings, filled only by their setters.
     */
    public String getTitlePic1UploadFileCompressPath1() {
        return TitlePic1UploadFileCompressPath1;
    }

    public void setTitlePic1UploadFileCompressPath1(String titlePic1UploadFileCompressPath1) {
        TitlePic1UploadFileCompressPath1 = titlePic1UploadFileCompressPath1;
    }

    /**
     * 标题图片1压缩路径2
     * */
    private String TitlePic1UploadFileCompressPath2;

    public String getTitlePic1UploadFileCompressPath2() {
        return TitlePic1UploadFileCompressPath2;
    }

    public void setTitlePic1UploadFileCompressPath2(String titlePic1UploadFileCompressPath2) {
        TitlePic1UploadFileCompressPath2 = titlePic1UploadFileCompressPath2;
    }

    /**
     * 标题图片2 路径
     * */
    private String TitlePic2UploadFilePath;

    /**
     * Slot 2 has the same eleven path fields as slot 1, but ParseJson reads none of them, so all
     * of them return null unless set.
     */
    public String getTitlePic2UploadFilePath() {
        return TitlePic2UploadFilePath;
    }

    public void setTitlePic2UploadFilePath(String titlePic2UploadFilePath) {
        TitlePic2UploadFilePath = titlePic2UploadFilePath;
    }

    /**
     * 标题图片2手机显示路径
     * */
    private String TitlePic2UploadFileMobilePath;

    public String getTitlePic2UploadFileMobilePath() {
        return TitlePic2UploadFileMobilePath;
    }

    public void setTitlePic2UploadFileMobilePath(String titlePic2UploadFileMobilePath) {
        TitlePic2UploadFileMobilePath = titlePic2UploadFileMobilePath;
    }

    /**
     * 标题图片2平板显示路径
     * */
    private String TitlePic2UploadFilePadPath;


    public String getTitlePic2UploadFilePadPath() {
        return TitlePic2UploadFilePadPath;
    }

    public void setTitlePic2UploadFilePadPath(String titlePic2UploadFilePadPath) {
        TitlePic2UploadFilePadPath = titlePic2UploadFilePadPath;
    }

    /**
     * 标题图片2缩略图路径1
     * */
    private String TitlePic2UploadFileThumbPath1;


    public String getTitlePic2UploadFileThumbPath1() {
        return TitlePic2UploadFileThumbPath1;
    }

    public void setTitlePic2UploadFileThumbPath1(String titlePic2UploadFileThumbPath1) {
        TitlePic2UploadFileThumbPath1 = titlePic2UploadFileThumbPath1;
    }

    /**
     * 标题图片2缩略图路径2
     * */
    private String TitlePic2UploadFileThumbPath2;


    public String getTitlePic2UploadFileThumbPath2() {
        return TitlePic2UploadFileThumbPath2;
    }

    public void setTitlePic2UploadFileThumbPath2(String titlePic2UploadFileThumbPath2) {
        TitlePic2UploadFileThumbPath2 = titlePic2UploadFileThumbPath2;
    }
    /**
     * 标题图片2缩略图路径3
     * */
    private String TitlePic2UploadFileThumbPath3;


    public String getTitlePic2UploadFileThumbPath3() {
        return TitlePic2UploadFileThumbPath3;
    }

    public void setTitlePic2UploadFileThumbPath3(String titlePic2UploadFileThumbPath3) {
        TitlePic2UploadFileThumbPath3 = titlePic2UploadFileThumbPath3;
    }

    /**
     * 标题图片2水印路径1
     * */
    private String TitlePic2UploadFileWatermarkPath1;

    public String getTitlePic2UploadFileWatermarkPath1() {
        return TitlePic2UploadFileWatermarkPath1;
    }

    public void setTitlePic2UploadFileWatermarkPath1(String titlePic2UploadFileWatermarkPath1) {
        TitlePic2UploadFileWatermarkPath1 = titlePic2UploadFileWatermarkPath1;
    }

    /**
     * 标题图片2水印路径2
     * */
    private String TitlePic2UploadFileWatermarkPath2;


    public String getTitlePic2UploadFileWatermarkPath2() {
        return TitlePic2UploadFileWatermarkPath2;
    }

    public void setTitlePic2UploadFileWatermarkPath2(String titlePic2UploadFileWatermarkPath2) {
        TitlePic2UploadFileWatermarkPath2 = titlePic2UploadFileWatermarkPath2;
    }

    /**
     * 标题图片2压缩路径1
     * */
    private String TitlePic2UploadFileCompressPath1;

    public String getTitlePic2UploadFileCompressPath1() {
        return TitlePic2UploadFileCompressPath1;
    }

    public void setTitlePic2UploadFileCompressPath1(String titlePic2UploadFileCompressPath1) {
        TitlePic2UploadFileCompressPath1 = titlePic2UploadFileCompressPath1;
    }

    /**
     * 标题图片2压缩路径2
     * */
    private String TitlePic2UploadFileCompressPath2;

    public String getTitlePic2UploadFileCompressPath2() {
        return TitlePic2UploadFileCompressPath2;
    }

    public void setTitlePic2UploadFileCompressPath2(String titlePic2UploadFileCompressPath2) {
        TitlePic2UploadFileCompressPath2 = titlePic2UploadFileCompressPath2;
    }

    /**
     * 标题图片3路径
     * */
    private String TitlePic3UploadFilePath;

    /**
     * Slot 3 follows the same layout and rule: every path here is null until a setter assigns it.
     */
    public String getTitlePic3UploadFilePath() {
        return TitlePic3UploadFilePath;
    }

    public void setTitlePic3UploadFilePath(String titlePic3UploadFilePath) {
        TitlePic3UploadFilePath = titlePic3UploadFilePath;
    }

    /**
     * 标题图片3手机显示路径
     * */
    private String TitlePic3UploadFileMobilePath;

    public String getTitlePic3UploadFileMobilePath() {
        return TitlePic3UploadFileMobilePath;
    }

    public void setTitlePic3UploadFileMobilePath(String titlePic3UploadFileMobilePath) {
        TitlePic3UploadFileMobilePath = titlePic3UploadFileMobilePath;
    }

    /**
     * 标题图片3平板显示路径
     * */
    private String TitlePic3UploadFilePadPath;


    public String getTitlePic3UploadFilePadPath() {
        return TitlePic3UploadFilePadPath;
    }

    public void setTitlePic3UploadFilePadPath(String titlePic3UploadFilePadPath) {
        TitlePic3UploadFilePadPath = titlePic3UploadFilePadPath;
    }

    /**
     * 标题图片3缩略图路径1
     * */
    private String TitlePic3UploadFileThumbPath1;


    public String getTitlePic3UploadFileThumbPath1() {
        return TitlePic3UploadFileThumbPath1;
    }

    public void setTitlePic3UploadFileThumbPath1(String titlePic3UploadFileThumbPath1) {
        TitlePic3UploadFileThumbPath1 = titlePic3UploadFileThumbPath1;
    }

    /**
     * 标题图片3缩略图路径2
     * */
    private String TitlePic3UploadFileThumbPath2;


    public String getTitlePic3UploadFileThumbPath2() {
        return TitlePic3UploadFileThumbPath2;
    }

    public void setTitlePic3UploadFileThumbPath2(String titlePic3UploadFileThumbPath2) {
        TitlePic3UploadFileThumbPath2 = titlePic3UploadFileThumbPath2;
    }
    /**
     * 标题图片3缩略图路径3
     * */
    private String TitlePic3UploadFileThumbPath3;


    public String getTitlePic3UploadFileThumbPath3() {
        return TitlePic3UploadFileThumbPath3;
    }

    public void setTitlePic3UploadFileThumbPath3(String titlePic3UploadFileThumbPath3) {
        TitlePic3UploadFileThumbPath3 = titlePic3UploadFileThumbPath3;
    }

    /**
     * 标题图片3水印路径1
     * */
    private String TitlePic3UploadFileWatermarkPath1;

    public String getTitlePic3UploadFileWatermarkPath1() {
        return TitlePic3UploadFileWatermarkPath1;
    }

    public void setTitlePic3UploadFileWatermarkPath1(String titlePic3UploadFileWatermarkPath1) {
        TitlePic3UploadFileWatermarkPath1 = titlePic3UploadFileWatermarkPath1;
    }

    /**
     * 标题图片3水印路径2
     * */
    private String TitlePic3UploadFileWatermarkPath2;


    public String getTitlePic3UploadFileWatermarkPath2() {
        return TitlePic3UploadFileWatermarkPath2;
    }

    public void setTitlePic3UploadFileWatermarkPath2(String titlePic3UploadFileWatermarkPath2) {
        TitlePic3UploadFileWatermarkPath2 = titlePic3UploadFileWatermarkPath2;
    }

    /**
     * 标题图片3压缩路径1
     * */
    private String TitlePic3UploadFileCompressPath1;


    public String getTitlePic3UploadFileCompressPath1() {
        return TitlePic3UploadFileCompressPath1;
    }

    public void setTitlePic3UploadFileCompressPath1(String titlePic3UploadFileCompressPath1) {
        TitlePic3UploadFileCompressPath1 = titlePic3UploadFileCompressPath1;
    }

    /**
     * 标题图片3压缩路径2
     * */
    private String TitlePic3UploadFileCompressPath2;


    public String getTitlePic3UploadFileCompressPath2() {
        return TitlePic3UploadFileCompressPath2;
    }

    public void setTitlePic3UploadFileCompressPath2(String titlePic3UploadFileCompressPath2) {
        TitlePic3UploadFileCompressPath2 = titlePic3UploadFileCompressPath2;
    }

    /**
     * 标题图片4路径
     * */
    private String TitlePic4UploadFilePath;

    /**
     * Slot 4 follows the same layout; its paths and its TitlePic4UploadFileId are filled only
     * through setters.
     */
    public String getTitlePic4UploadFilePath() {
        return TitlePic4UploadFilePath;
    }

    public void setTitlePic4UploadFilePath(String titlePic4UploadFilePath) {
        TitlePic4UploadFilePath = titlePic4UploadFilePath;
    }

    /**
     * 标题图片4手机显示路径
     * */
    private String TitlePic4UploadFileMobilePath;

    public String getTitlePic4UploadFileMobilePath() {
        return TitlePic4UploadFileMobilePath;
    }

    public void setTitlePic4UploadFileMobilePath(String titlePic4UploadFileMobilePath) {
        TitlePic4UploadFileMobilePath = titlePic4UploadFileMobilePath;
    }

    /**
     * 标题图片4平板显示路径
     * */
    private String TitlePic4UploadFilePadPath;


    public String getTitlePic4UploadFilePadPath() {
        return TitlePic4UploadFilePadPath;
    }

    public void setTitlePic4UploadFilePadPath(String titlePic4UploadFilePadPath) {
        TitlePic4UploadFilePadPath = titlePic4UploadFilePadPath;
    }

    /**
     * 标题图片4缩略图路径1
     * */
    private String TitlePic4UploadFileThumbPath1;


    public String getTitlePic4UploadFileThumbPath1() {
        return TitlePic4UploadFileThumbPath1;
    }

    public void setTitlePic4UploadFileThumbPath1(String titlePic4UploadFileThumbPath1) {
        TitlePic4UploadFileThumbPath1 = titlePic4UploadFileThumbPath1;
    }

    /**
     * 标题图片4缩略图路径2
     * */
    private String TitlePic4UploadFileThumbPath2;


    public String getTitlePic4UploadFileThumbPath2() {
        return TitlePic4UploadFileThumbPath2;
    }

    public void setTitlePic4UploadFileThumbPath2(String titlePic4UploadFileThumbPath2) {
        TitlePic4UploadFileThumbPath2 = titlePic4UploadFileThumbPath2;
    }
    /**
     * 标题图片4缩略图路径3
     * */
    private String TitlePic4UploadFileThumbPath3;


    public String getTitlePic4UploadFileThumbPath3() {
        return TitlePic4UploadFileThumbPath3;
    }

    public void setTitlePic4UploadFileThumbPath3(String titlePic4UploadFileThumbPath3) {
        TitlePic4UploadFileThumbPath3 = titlePic4UploadFileThumbPath3;
    }

    /**
     * 标题图片4水印路径1
     * */
    private String TitlePic4UploadFileWatermarkPath1;

    public String getTitlePic4UploadFileWatermarkPath1() {
        return TitlePic4UploadFileWatermarkPath1;
    }

    public void setTitlePic4UploadFileWatermarkPath1(String titlePic4UploadFileWatermarkPath1) {
        TitlePic4UploadFileWatermarkPath1 = titlePic4UploadFileWatermarkPath1;
    }

    /**
     * 标题图片4水印路径2
     * */
    private String TitlePic4UploadFileWatermarkPath2;


    public String getTitlePic4UploadFileWatermarkPath2() {
        return TitlePic4UploadFileWatermarkPath2;
    }

    public void setTitlePic4UploadFileWatermarkPath2(String titlePic4UploadFileWatermarkPath2) {
        TitlePic4UploadFileWatermarkPath2 = titlePic4UploadFileWatermarkPath2;
    }

    /**
     * 标题图片4压缩路径1
     * */
    private String TitlePic4UploadFileCompressPath1;


    public String getTitlePic4UploadFileCompressPath1() {
        return TitlePic4UploadFileCompressPath1;
    }

    public void setTitlePic4UploadFileCompressPath1(String titlePic4UploadFileCompressPath1) {
        TitlePic4UploadFileCompressPath1 = titlePic4UploadFileCompressPath1;
    }

    /**
     * 标题图片4压缩路径2
     * */
    private String TitlePic4UploadFileCompressPath2;


    public String getTitlePic4UploadFileCompressPath2() {
        return TitlePic4UploadFileCompressPath2;
    }

    public void setTitlePic4UploadFileCompressPath2(String titlePic4UploadFileCompressPath2) {
        TitlePic4UploadFileCompressPath2 = titlePic4UploadFileCompressPath2;
    }

    /**
     * 解析 JsonObject 对象
     * */
    public void ParseJson(JSONObject jsonObject){
        // Only an alias for the argument; the JSON object is read and never modified. A null
        // argument fails at the first getInt with NullPointerException, which the JSONException
        // handler does not catch.
        JSONObject jo  = jsonObject;
        // All seven assignments share one try, so the first failing key ends parsing. Fields
        // assigned before it keep their new values, and those after it keep what they held.
        try {
            // getInt throws JSONException when "ProductId" is absent or not numeric. org.json also
            // converts a numeric string, so "12" yields 12.
            setProductId(jo.getInt("ProductId"));
            // getString runs before filterNull, so an absent key throws before filterNull is ever
            // reached.
            setProductNumber(StringUtils.filterNull(jo.getString("ProductNumber")));
            setProductName(StringUtils.filterNull(jo.getString("ProductName")));
            // The only image field read from the JSON. Slot 1's id and every other path are left
            // as they were.
            setTitlePic1UploadFilePath(StringUtils.filterNull(jo.getString("TitlePic1UploadFilePath")));
            // getDouble throws when the value is missing or not numeric. Otherwise the primitive
            // result is autoboxed into MarketPrice.
            setMarketPrice(jo.getDouble("MarketPrice"));
            // Reached only when "MarketPrice" parsed. It is converted and boxed the same way.
            setSalePrice(jo.getDouble("SalePrice"));
            // The date text goes through filterNull and then DateTimeHelper.ParseStringToDate.
            // Because this step comes last, it runs only when all six keys above parsed.
            setAutoRemoveDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jo.getString("AutoRemoveDate"))));
        } catch (JSONException e) {
            // The error is only printed, so the caller receives no signal and a partly filled
            // object. For example, JSON lacking "SalePrice" leaves ProductId, ProductNumber,
            // ProductName, the slot 1 path and MarketPrice set, while SalePrice and AutoRemoveDate
            // stay unchanged.
            e.printStackTrace();
        }
    }
}
