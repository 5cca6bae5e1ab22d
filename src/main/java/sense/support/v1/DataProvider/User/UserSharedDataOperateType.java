/*
 * Operations UserSharedData can perform; only Create leads to a request, and Null makes run return
 * at once.
 */
package sense.support.v1.DataProvider.User;

public enum UserSharedDataOperateType {
	Create, Null;
}
