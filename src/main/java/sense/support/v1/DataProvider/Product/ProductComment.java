/*
 * Holds one product comment as mutable properties, and ParseJson fills all of them from a JSON
 * object. Keys are read in a fixed order inside one try, so the first missing or unconvertible key
 * stops parsing. Properties set before that key keep their new values, and later ones keep their
 * previous values. Errors are only printed, so callers get no sign that the object was only partly
 * filled.
 */
package sense.support.v1.DataProvider.Product;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

/**
 * 产品评论类
 * */
public class ProductComment {

    /// <summary>
    /// 产品评论 Id
    /// </summary>
    private int ProductCommentId;

    public int getProductCommentId() {
        return ProductCommentId;
    }

    public void setProductCommentId(int productCommentId) {
        ProductCommentId = productCommentId;
    }

    /// <summary>
    /// 父产品评论 Id
    /// </summary>
    private int ParentId;

    /**
     * A plain int; nothing here checks that it names an existing comment or builds a thread from
     * it.
     */
    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    /// <summary>
    /// 评论等级
    /// </summary>
    private int Rank;

    public int getRank() {
        return Rank;
    }

    public void setRank(int rank) {
        Rank = rank;
    }

    /// <summary>
    /// 用户订单产品 Id
    /// </summary>
    private int UserOrderProductId;

    public int getUserOrderProductId() {
        return UserOrderProductId;
    }

    public void setUserOrderProductId(int userOrderProductId) {
        UserOrderProductId = userOrderProductId;
    }

    /// <summary>
    /// 产品 Id
    /// </summary>
    private int ProductId;

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    /// <summary>
    /// 主题
    /// </summary>
    private String Subject;

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    /// <summary>
    /// 内容
    /// </summary>
    private String Content;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    /// <summary>
    /// 用户Id
    /// </summary>
    private int UserId;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    /// <summary>
    /// 用户名
    /// </summary>
    private String UserName;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /// <summary>
    /// 创建时间
    /// </summary>
    private Date CreateDate;

    /**
     * Returns the stored Date object itself, so changes made by a caller reach this comment.
     */
    public Date getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(Date createDate) {
        CreateDate = createDate;
    }

    /// <summary>
    /// 满意度
    /// </summary>
    private double Appraisal;

    /**
     * A primitive double, unlike Product's prices, so it reads 0.0 rather than null when unset.
     * The three score fields below work the same way.
     */
    public double getAppraisal() {
        return Appraisal;
    }

    public void setAppraisal(double appraisal) {
        Appraisal = appraisal;
    }

    /// <summary>
    /// 产品评分
    /// </summary>
    private double ProductScore;

    public double getProductScore() {
        return ProductScore;
    }

    public void setProductScore(double productScore) {
        ProductScore = productScore;
    }

    /// <summary>
    /// 物流评分
    /// </summary>
    private double SendScore;

    public double getSendScore() {
        return SendScore;
    }

    public void setSendScore(double sendScore) {
        SendScore = sendScore;
    }

    /// <summary>
    /// 服务态度
    /// </summary>
    private double ServiceScore;

    public double getServiceScore() {
        return ServiceScore;
    }

    public void setServiceScore(double serviceScore) {
        ServiceScore = serviceScore;
    }

    /// <summary>
    /// 站点Id
    /// </summary>
    private int SiteId;

    public int getSiteId() {
        return SiteId;
    }

    public void setSiteId(int siteId) {
        SiteId = siteId;
    }

    /// <summary>
    /// 频道Id
    /// </summary>
    private int ChannelId;

    public int getChannelId() {
        return ChannelId;
    }

    public void setChannelId(int channelId) {
        ChannelId = channelId;
    }

    /// <summary>
    /// 排序
    /// </summary>
    private int Sort;

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    /// <summary>
    /// 状态
    /// </summary>
    private int State;

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    /**
     * 解析 JsonObject 对象
     * */
    public void ParseJson(JSONObject jsonObject){
       // A null argument throws NullPointerException at the first getInt, which is not a
       // JSONException and so escapes the catch.
       JSONObject jo  = jsonObject;
        try {
            setProductCommentId(jo.getInt("ProductCommentId"));
            setParentId(jo.getInt("ParentId"));
            setRank(jo.getInt("Rank"));
            setUserOrderProductId(jo.getInt("UserOrderProductId"));
            setProductId(jo.getInt("ProductId"));
            // getString runs before filterNull, so an absent "Subject" throws before filterNull
            // sees it.
            setSubject(StringUtils.filterNull(jo.getString("Subject")));
            setContent(StringUtils.filterNull(jo.getString("Content")));
            setUserId(jo.getInt("UserId"));
            setUserName(StringUtils.filterNull(jo.getString("UserName")));
            // The date text passes through filterNull and then DateTimeHelper.ParseStringToDate.
            // If "CreateDate" is missing, the four scores and every field after them stay unset.
            setCreateDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jo.getString("CreateDate"))));
            setAppraisal(jo.getDouble("Appraisal"));
            setProductScore(jo.getDouble("ProductScore"));
            setSendScore(jo.getDouble("SendScore"));
            setServiceScore(jo.getDouble("ServiceScore"));
            setSiteId(jo.getInt("SiteId"));
            setChannelId(jo.getInt("ChannelId"));
            // "State" is read before "Sort", so a missing "State" also leaves Sort at its previous
            // value.
            setState(jo.getInt("State"));
            setSort(jo.getInt("Sort"));
        } catch (JSONException e) {
            // Printing is the only handling. For example, an object lacking "Rank" keeps its new
            // ProductCommentId and ParentId, and nothing after them is assigned.
            e.printStackTrace();
        }
    }
}
