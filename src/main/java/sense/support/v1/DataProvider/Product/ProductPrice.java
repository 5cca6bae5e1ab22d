/*
 * Holds one price entry of a product: the numeric price, a description, a count and unit, a
 * remark, a sort key, a state, a creation date and a manager user id. ParseJson copies each field
 * from the JSON key of the same name. ProductPriceCollections creates one instance per element of
 * product_price_list and looks entries up by ProductPriceId.
 */
package sense.support.v1.DataProvider.Product;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

public class ProductPrice
{
    private int ProductPriceId;
    private int ProductId;
    private double ProductPriceValue;
    private String ProductPriceIntro;
    private int ProductCount;
    private String ProductUnit;
    private String Remark;
    private int Sort;
    private int State;
    private Date CreateDate ;
    private int ManageUserId  ;
    public int getProductPriceId()
    {
        return ProductPriceId;
    }
    public void setProductPriceId(int pValue)
    {
        this.ProductPriceId = pValue;
    }
    public int getProductId()
    {
        return ProductId;
    }
    public void setProductId(int pValue)
    {
        this.ProductId = pValue;
    }
    public double getProductPriceValue()
    {
        return ProductPriceValue ;
    }
    public void setProductPriceValue(double pValue)
    {
        this.ProductPriceValue = pValue;
    }
    public String getProductPriceIntro()
    {
        return ProductPriceIntro  ;
    }
    public void setProductPriceIntro(String pValue)
    {
        this.ProductPriceIntro = pValue;
    }
    public int getProductCount()
    {
        return ProductCount;
    }
    public void setProductCount(int pValue)
    {
        this.ProductCount = pValue;
    }
    public String getProductUnit()
    {
        return ProductUnit;
    }
    public void setProductUnit(String pValue)
    {
        this.ProductUnit = pValue;
    }
    public String getRemark()
    {
        return Remark;
    }
    public void setRemark(String pValue)
    {
        this.Remark = pValue;
    }
    public int getSort()
    {
        return Sort;
    }
    public void setSort(int pValue)
    {
        this.Sort = pValue;
    }
    public int getState()
    {
        return State  ;
    }
    public void setState(int pValue)
    {
        this.State = pValue;
    }
    public Date getCreateDate()
    {
        return CreateDate  ;
    }
    public void setCreateDate(Date pValue)
    {
        this.CreateDate = pValue;
    }
    public int getManageUserId()
    {
        return ManageUserId    ;
    }
    public void setManageUserId(int pValue)
    {
        this.ManageUserId = pValue;
    }
    /**
     * 从json对象中填充实体
     * @param jod
     */
    public void ParseJson(JSONObject jod)
    {
        // Fields are set in declaration order, and the first missing or mistyped key throws a
        // JSONException that is only printed, which leaves the later fields at their defaults. If
        // ProductCount is absent, the id, product id, price value and intro are set, while the
        // count, sort, state and ManageUserId stay 0 and the later strings and CreateDate stay
        // null.
        try
        {
            this.setProductPriceId(jod.getInt("ProductPriceId"));
            this.setProductId(jod.getInt("ProductId"));
            // getDouble also accepts an integer JSON number, so a price of 12 is stored as 12.0.
            this.setProductPriceValue(jod.getDouble("ProductPriceValue"));
            this.setProductPriceIntro(StringUtils.filterNull(jod.getString("ProductPriceIntro")));
            this.setProductCount(jod.getInt("ProductCount"));
            this.setProductUnit(StringUtils.filterNull(jod.getString("ProductUnit")));
            this.setRemark(StringUtils.filterNull(jod.getString("Remark")));
            this.setSort(jod.getInt("Sort"));
            this.setState(jod.getInt("State"));
            this.setCreateDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jod.getString("CreateDate")) ));
            this.setManageUserId(jod.getInt("ManageUserId"));

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
