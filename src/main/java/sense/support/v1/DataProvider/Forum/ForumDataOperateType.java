/*
 * Operations ForumData accepts; its run method acts only on GetListByRank.
 */
package sense.support.v1.DataProvider.Forum;

/**
 * 论坛数据服务操作类型
 */
public enum ForumDataOperateType {
	GetListByRank, Null;
}
