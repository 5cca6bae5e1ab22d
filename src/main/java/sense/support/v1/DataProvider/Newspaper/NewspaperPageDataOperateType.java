/*
 * Selects the request NewspaperPageData.run sends; with Null, run matches no branch and sends
 * nothing.
 */
package sense.support.v1.DataProvider.Newspaper;

public enum NewspaperPageDataOperateType {
	GetListOfNewspaper, GetNewspaperPageSharePic, Null
}
