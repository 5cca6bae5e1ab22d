package sense.support.v1.DataProvider.Live;

/**
* 配校微直播-直播间--操作类型值
*/
public enum LiveDataOperateType {
	/**
	 * 添加并获取当前直播间浏览量【返回msg.getData().getInt("view_count"),msg.getData().getInt("result_code")】
	 */
	AddAndGetViewCount,

	/**
	 * 异步添加人气
	 */
	AsyncAddHitCount,

	/**
	 * 获取直播间数据【返回msg.obj = LiveCollections】
	 */
	Null,
}
