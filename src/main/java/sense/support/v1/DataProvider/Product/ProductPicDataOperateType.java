/*
 * Operations for ProductPicData; only GetListByProduct makes run send a request.
 */
package sense.support.v1.DataProvider.Product;

/**
 * 商品图片数据操作类型
 */
public enum ProductPicDataOperateType
{
    GetListByProduct, Null;
}
