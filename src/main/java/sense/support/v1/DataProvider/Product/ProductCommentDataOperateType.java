/*
 * Selects the request ProductCommentData.run performs; Null matches no branch there, so it sends
 * nothing.
 */
package sense.support.v1.DataProvider.Product;

public enum ProductCommentDataOperateType {
    GetListByProduct, Null
}
