/*
 * Picks the request ForumPostData.run sends; Null matches no branch.
 */
package sense.support.v1.DataProvider.Forum;

public enum ForumPostDataOperateType {
	/**
	 * 根据主题获取帖子列表
	 */
	GetListOfForumTopic,
	
	/**
	 * 根据用户获取帖子列表
	 */
	GetListOfUser,
	
	/**
	 * 创建
	 */
	Create,
	
	/**
	 * 空对象
	 */
	Null
}
