/*
 * Lists the operations ClientAppData.run can perform, chosen through GetDataFromHttp.
 */
package sense.support.v1.DataProvider.ClientApp;

/*******************************************************************************
 * 功能名称：ClientAppDataOperateType(客户端数据操作的类型)
 ******************************************************************************/
public enum ClientAppDataOperateType {
	/**
	 * run has no branch for Null, so it sends nothing.
	 */
	Null,//空
	StartCheck,//开始检测
	GetAppFile,//获得应用文件
	DeviceInfo //获取设备信息
}
