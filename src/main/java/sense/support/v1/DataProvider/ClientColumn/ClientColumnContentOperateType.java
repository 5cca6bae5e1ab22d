/*
 * Operations for ClientColumnContentData; run fetches only for List.
 */
package sense.support.v1.DataProvider.ClientColumn;

public enum ClientColumnContentOperateType {
	List,
	Null
}
