package sense.support.v1.DataProvider.DocumentNews;

/**
 * Selects which request run() performs.
 */
public enum DocumentNewsManageDataOperateType
{
	/// <summary>
	/// 获取管理员可操作的列表
	/// </summary>
	GetListOfManageUser,

	/// <summary>
	/// 获取站点下的文档列表
	/// </summary>
	GetListBySite,

	/// <summary>
	/// 获取频道下的文档列表
	/// </summary>
	GetListByChannel,

	/// <summary>
	/// 获取频道集下的文档列表
	/// </summary>
	GetListByChannels,

	/// <summary>
	/// 获取单个文档
	/// </summary>
	GetOne,

	/// <summary>
	/// 获取相关的文档
	/// </summary>
	GetListOfRelative,

	/// <summary>
	/// 增加文档的点击数
	/// </summary>
	AddHit,

	/**
	 * Matches no branch in run(), so nothing is sent.
	 */
	Null
}
