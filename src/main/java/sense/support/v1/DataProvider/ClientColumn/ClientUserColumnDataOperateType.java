/*
 * Operations that ClientUserColumnData.run dispatches on; Null selects neither branch.
 */
package sense.support.v1.DataProvider.ClientColumn;

public enum ClientUserColumnDataOperateType {
	ListOfUser,Modify,Null
}
