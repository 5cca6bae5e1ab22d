/*
 * Picks which request UserCarData.run performs; Null matches none of them.
 */
package sense.support.v1.DataProvider.User;

public enum UserCarDataOperateType {
	//view
	GetList,
	
	//data
	Create,
	Delete,
	Null;
}
