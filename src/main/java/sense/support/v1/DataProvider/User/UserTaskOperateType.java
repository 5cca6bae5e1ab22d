/*
 * Selects which fetch UserTaskData.run performs; Null performs none.
 */
package sense.support.v1.DataProvider.User;

public enum UserTaskOperateType {
	GetList,
	GetOne,
	Null
}
