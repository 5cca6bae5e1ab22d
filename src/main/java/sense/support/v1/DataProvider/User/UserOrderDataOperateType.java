package sense.support.v1.DataProvider.User;

/**
 * Selects the request UserOrderData.run performs. Delete and Null have no branch there and do
 * nothing.
 */
public enum UserOrderDataOperateType {
	// 获取列表
	GetList,
	// 新建
	Create,
	// 删除
	Delete,
	// 结算
	GetSendPrice,
	
	Null,
}
