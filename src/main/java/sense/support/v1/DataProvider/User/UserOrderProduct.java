/*
 * Holds one product line of a user's order as returned by the server: ids, counts, prices with
 * their text descriptions, creation date and state. ParseJsonForOne reads the reply's result_code,
 * and when it is zero or above it passes the nested user_order_product object to ParseJson.
 * ParseJson fills the fields through the setters. UserOrderProductCollections calls ParseJson
 * directly for each list entry. JSON errors are caught and logged or printed rather than thrown.
 */
package sense.support.v1.DataProvider.User;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.StringUtils;

public class UserOrderProduct {
    private int UserOrderProductId;//		用户订货商品ID
    private int UserOrderId;//		用户订单ID
    private int SiteId;//		站点ID
    private int ProductId;//		商品ID
    private int ProductPriceId;//		商品价格ID
    private String ProductIdDes;
    private int SaleCount;//		购买数量
    private String SaleCountDes;//		销售数量说明
    /**
     * Prices and subtotal are boxed Doubles that stay null until ParseJson or a setter assigns
     * them, so unboxing them before that throws a NullPointerException.
     */
    private Double ProductPrice;//		商品价格
    private String ProductPriceDes;//		商品价格说明
    private Double SalePrice;//		销售单价
    private String SalePriceDes;//		销售单价说明
    private Double Subtotal;//		小计
    private String SubtotalDes;//		小计说明
    private Date CreateDate;//		创建时间
    private String AutoSendMessage;//		自动发短信
    private int State;//		状态

    public int getUserOrderProductId() {
        return UserOrderProductId;
    }

    public void setUserOrderProductId(int userOrderProductId) {
        UserOrderProductId = userOrderProductId;
    }

    public int getUserOrderId() {
        return UserOrderId;
    }

    public void setUserOrderId(int userOrderId) {
        UserOrderId = userOrderId;
    }

    public int getSiteId() {
        return SiteId;
    }

    public void setSiteId(int siteId) {
        SiteId = siteId;
    }

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public String getProductIdDes() {
        return ProductIdDes;
    }

    public void setProductIdDes(String productIdDes) {
        ProductIdDes = productIdDes;
    }

    public int getProductPriceId() {
        return ProductPriceId;
    }

    public void setProductPriceId(int productPriceId) {
        ProductPriceId = productPriceId;
    }

    public int getSaleCount() {
        return SaleCount;
    }

    public void setSaleCount(int saleCount) {
        SaleCount = saleCount;
    }

    public String getSaleCountDes() {
        return SaleCountDes;
    }

    public void setSaleCountDes(String saleCountDes) {
        SaleCountDes = saleCountDes;
    }

    public Double getProductPrice() {
        return ProductPrice;
    }

    public void setProductPrice(Double productPrice) {
        ProductPrice = productPrice;
    }

    public String getProductPriceDes() {
        return ProductPriceDes;
    }

    public void setProductPriceDes(String productPriceDes) {
        ProductPriceDes = productPriceDes;
    }

    public Double getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(Double salePrice) {
        SalePrice = salePrice;
    }

    public String getSalePriceDes() {
        return SalePriceDes;
    }

    public void setSalePriceDes(String salePriceDes) {
        SalePriceDes = salePriceDes;
    }

    public Double getSubtotal() {
        return Subtotal;
    }

    public void setSubtotal(Double subtotal) {
        Subtotal = subtotal;
    }

    public String getSubtotalDes() {
        return SubtotalDes;
    }

    public void setSubtotalDes(String subtotalDes) {
        SubtotalDes = subtotalDes;
    }

    public Date getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(Date createDate) {
        CreateDate = createDate;
    }

    public String getAutoSendMessage() {
        return AutoSendMessage;
    }

    public void setAutoSendMessage(String autoSendMessage) {
        AutoSendMessage = autoSendMessage;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }


    /**
     * Keys are read in order, and the first missing or mistyped one ends parsing: fields set
     * before it keep their new values and later ones keep their old ones. Text values pass through
     * StringUtils.filterNull, and CreateDate is parsed from its string by DateTimeHelper.
     * SaleCountDes is not read here, so it keeps its prior value.
     */
    public void ParseJson(JSONObject jsonObj) {
        try {
            setUserOrderProductId(jsonObj.getInt("UserOrderProductId"));
            setUserOrderId(jsonObj.getInt("UserOrderId"));
            setSiteId(jsonObj.getInt("SiteId"));
            setProductId(jsonObj.getInt("ProductId"));
            setProductIdDes(StringUtils.filterNull(jsonObj.getString("ProductIdDes")));
            setProductId(jsonObj.getInt("ProductId"));
            setProductPriceId(jsonObj.getInt("ProductPriceId"));
            setSaleCount(jsonObj.getInt("SaleCount"));
            setProductPrice(jsonObj.getDouble("ProductPrice"));
            setProductPriceDes(StringUtils.filterNull(jsonObj.getString("ProductPriceDes")));
            setSalePrice(jsonObj.getDouble("SalePrice"));
            setSalePriceDes(StringUtils.filterNull(jsonObj.getString("SalePriceDes")));
            setSubtotal(jsonObj.getDouble("Subtotal"));
            setSubtotalDes(StringUtils.filterNull(jsonObj.getString("SubtotalDes")));
            setCreateDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jsonObj.getString("CreateDate"))));
            setAutoSendMessage(StringUtils.filterNull(jsonObj.getString("AutoSendMessage")));
            setState(jsonObj.getInt("State"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分析json数据。
     *
     * @param jsonAsString
     * @return
     */
    public int ParseJsonForOne(String jsonAsString) {
        // Stays 0 when result_code itself cannot be read, so a reply without that key looks like
        // code 0 to callers.
        int resultCode = 0;
        try {
            resultCode = new JSONObject(jsonAsString).getInt("result_code");

            // Negative codes skip reading the product, so, for example, result_code -2 returns -2
            // with every field unchanged.
            if (resultCode >= 0) {
                // If this key is missing, the exception is caught below, but resultCode was
                // already assigned, so the caller still gets the server's code with the fields
                // unset.
                JSONObject jsonObj = new JSONObject(jsonAsString).getJSONObject("user_order_product");

                this.ParseJson(jsonObj);
            }
        } catch (JSONException e) {
            // Logs under this class's name instead of throwing; the method still returns normally.
            MyLog.e(this.getClass().getName() + " ParseJsonForOne Exception", e.getMessage());
        }

        return resultCode;
    }
}
