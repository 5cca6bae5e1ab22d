/*
 * Operations for ProductPriceData; only GetListByProduct makes run send a request.
 */
package sense.support.v1.DataProvider.Product;

/**
 * 商品价格数据操作类型
 */
public enum ProductPriceDataOperateType
{
    GetListByProduct, Null;
}
