package sense.support.v1.DataProvider.Activity;

/**
 * 活动相册
 */
public enum ActivityAlbumDataOperateType
{
	/**
	 * 空
	 */
	Null,
	/**
	 * 获取列表
	 */
	GetList,
	/**
	 * 获取我的列表
	 */
	GetListOfMine,
	/**
	 * 创建
	 */
	Create,
	/**
	 * 删除
	 */
	Delete,
}
