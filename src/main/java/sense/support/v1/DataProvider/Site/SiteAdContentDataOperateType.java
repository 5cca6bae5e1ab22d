/*
 * Selects the request SiteAdContentData.run makes; Null matches no branch.
 */
package sense.support.v1.DataProvider.Site;

public enum SiteAdContentDataOperateType {
    GetListOfSiteAd ,
    GetOne,
    Null
}
