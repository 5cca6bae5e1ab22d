package sense.support.v1.DataProvider.Newspaper;

public enum NewspaperArticleDataOperateType {
	GetListByNewspaperPage, // 根据 报纸版块ID 获取列表
	GetListByNewspaper, // 根据 报纸 获取列表
	GetOne, // 获取一个 新闻的内容
	CheckIsBought, // 检查是否已经购买
	GetOneByRightCheck, // 获取一个 新闻的内容（带权限检查）
	/**
	 * Matches no branch in run(), so running it sends nothing.
	 */
	Null
}
