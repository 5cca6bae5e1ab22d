/*
 * Names the one query ProductParamData.run issues; Null matches nothing there, so no request or
 * message follows.
 */
package sense.support.v1.DataProvider.Product;

public enum ProductParamDataOperateType {
	GetListByProduct, Null,
}
