/*
 * Selects the request NewspaperData.run sends; with Null, run matches no branch and sends nothing.
 */
package sense.support.v1.DataProvider.Newspaper;

public enum NewspaperDataOperateType {
	GetNewOne, GetOneByPublishDate, Null
}
