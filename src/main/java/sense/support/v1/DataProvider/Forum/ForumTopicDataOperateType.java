package sense.support.v1.DataProvider.Forum;

/**
 * Selects the request that ForumTopicData.run performs. Null matches no branch, so run does
 * nothing.
 */
public enum ForumTopicDataOperateType {
	/**
	 * 论坛
	 */
	GetListOfForum,
	/**
	 * 用户
	 */
	GetListOfUser,
	/**
	 *用户发表主题
	 */
	GetListOfUserByPost,
	/**
	 * 创建帖子
	 */
	Create,
	/**
	 * 空
	 */
	Null

}
