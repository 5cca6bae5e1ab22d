/*
 * Operations for ProductParamTypeClassData; only GetListByChannel makes run send a request.
 */
package sense.support.v1.DataProvider.Product;

public enum ProductParamTypeClassDataOperateType
{
    GetListByChannel,
    Null;
}
