package sense.support.v1.DataProvider.User;

/**
 * 表示操作的类型
 * 
 *
 */
public enum UserOrderProductDataOperateType {
	/**
	 * 获取订单商品列表
	 */
	GetList,
	/**
	 * 创建订单商品
	 */
	Create,

	/**
	 * 删除订单商品
	 */
	Delete,
	
	/**
	 * run dispatches only GetList and Create. Null sends no message.
	 */
	Null
}
