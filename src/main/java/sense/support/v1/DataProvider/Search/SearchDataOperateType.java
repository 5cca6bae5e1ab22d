package sense.support.v1.DataProvider.Search;

/**
 * 数据操作类型
 */
public enum SearchDataOperateType {
	/**
	 * 默认搜索
	 */
	Default,
	/**
	 * 出错
	 */
	Null
}
