/*
 * Lists the one operation SiteData.run handles.
 */
package sense.support.v1.DataProvider.Site;

public enum SiteDataOperateType {
    GetOne
}
