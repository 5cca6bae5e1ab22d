/*
 * Names the four queries ProductData.run can issue; Null matches none of its branches, so it sends
 * nothing.
 */
package sense.support.v1.DataProvider.Product;

public enum ProductDataOperateType {
	GetListByChannel, GetListForSearch, GetListByProduct, GetListByRecLevel, Null,
}
