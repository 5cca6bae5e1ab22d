/*
 * Selects the branch that ActivityData.run takes; Null matches none.
 */
package sense.support.v1.DataProvider.Activity;

/**
 * 操作类型枚举
 *
 */
public enum ActivityDataOperateType {
	GetList, GetListOfUser, GetOne, Null
}
