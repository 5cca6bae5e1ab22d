/*
 * Names the requests ClientColumnClassData can run; run handles only ListOfSite.
 */
package sense.support.v1.DataProvider.ClientColumn;

public enum ClientColumnClassDataOperateType
{
	ListOfSite,//站点客户端应用的栏目分类列表
	Null//空
}
