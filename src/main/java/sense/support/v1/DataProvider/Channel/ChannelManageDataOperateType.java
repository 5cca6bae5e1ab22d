/*
 * Operations ChannelManageData.run handles; Null matches no branch there.
 */
package sense.support.v1.DataProvider.Channel;

/**
 * Channel(管理端)分类对象的操作类型标识
 *
 */
public enum ChannelManageDataOperateType {
	GetListBySiteId,				//根据站点ID获取(管理端)Channel分类列表
	GetAllChildListByParentId,		//根据父栏目ID获取所有(管理端)子Channel分类列表
	GetListForNews,					//根据站点ID获取(管理端)新闻用的Channel分类列表
	Null
}
