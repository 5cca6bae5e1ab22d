/*
 * Operations UserOrderAdData.run can perform; it has one.
 */
package sense.support.v1.DataProvider.UserOrderAd;

public enum UserOrderAdDataOperateType {
	// 异步获取需要审核的广告列表
	AsyncGetWaitAuditList
}
