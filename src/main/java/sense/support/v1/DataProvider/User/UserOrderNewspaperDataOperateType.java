/*
 * Lists the operations UserOrderNewspaperData.run can dispatch on.
 */
package sense.support.v1.DataProvider.User;

/**
 * 表示操作的类型
 * 
 *
 */
public enum UserOrderNewspaperDataOperateType {
    Create,

	Null
}
