package sense.support.v1.DataProvider.Site;

/**
 * 网站管理操作类型
 */
public enum SiteManageDataOperateType
{
    /**
     * 获取一个
     */
    GetOne,
    /**
     * 当前用户管理的网站列表
     */
    GetSiteListByManageUserId,
}
