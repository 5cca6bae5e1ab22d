/*
 * Operations understood by NewspaperArticlePicData.run; only List triggers a request.
 */
package sense.support.v1.DataProvider.Newspaper;

public enum NewspaperArticlePicDataOperateType {
	List, // 根据新闻ID 获取新闻图片列表
	Null
}
