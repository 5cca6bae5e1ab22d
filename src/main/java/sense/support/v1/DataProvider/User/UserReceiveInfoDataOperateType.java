/*
 * Operations that can be requested from UserReceiveInfoData; its run method dispatches only
 * GetList and Create.
 */
package sense.support.v1.DataProvider.User;

public enum UserReceiveInfoDataOperateType {
	GetList, Create, Delete, Null;
}
