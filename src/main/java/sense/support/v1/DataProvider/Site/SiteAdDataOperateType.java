/*
 * Selects the request SiteAdData.run makes; Null matches no branch.
 */
package sense.support.v1.DataProvider.Site;

public enum SiteAdDataOperateType {
    GetListBySite,
    GetOne,
    Null
}
