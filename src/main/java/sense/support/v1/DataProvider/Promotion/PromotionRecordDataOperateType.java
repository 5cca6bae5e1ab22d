package sense.support.v1.DataProvider.Promotion;

/**
 * 数据操作类型
 */
public enum PromotionRecordDataOperateType {
	/**
	 * 创建
	 */
	Create,
	/**
	 * 获取一条
	 */
	GetOne,
	/**
	 * 出错
	 */
	Null
}
