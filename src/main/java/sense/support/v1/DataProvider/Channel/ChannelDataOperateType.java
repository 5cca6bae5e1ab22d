/*
 * Names the operations ChannelData.run can perform; Null has no branch there and yields an empty
 * cache name.
 */
package sense.support.v1.DataProvider.Channel;

/**
 * Channel分类对象的操作类型标识
 *
 */
public enum ChannelDataOperateType {
	GetListBySiteId,				//根据站点ID获取Channel分类列表
	GetAllChildListByParentId,		//根据父栏目ID获取所有子Channel分类列表
	GetListForNews,					//根据站点ID获取新闻用的Channel分类列表
	GetListAndDocumentListByChannelIds,//根据多个Channel ID获取Channel列表，及其Channel对应的document列表
	Null
}
