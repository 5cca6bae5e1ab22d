/*
 * Selects the request ManageWifiData.run makes; only LIST fetches anything.
 */
package sense.support.v1.DataProvider.Manage;

public enum ManageWifiDataOperateType {
    /**
     * 列表
     */
    LIST,
    /**
     * 空
     */
    NULL
}
