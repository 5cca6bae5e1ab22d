package sense.support.v1.DataProvider.Comment;

/**
 * 评论--操作类型值
 */
public enum CommentDataOperateType {
	/**
	 * 发表评论【返回msg.what = result_code】
	 */
	Create,

	/**
	 * 获取评论对象的评论列表【返回msg.obj = CommentCollections】
	 */
	GetList,

	/**
	 * 获取会员的评论列表【返回msg.obj = CommentCollections】
	 */
	GetListOfUser,
}
