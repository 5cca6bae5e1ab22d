/*
 * Operation types ManageUserPositionData.run dispatches on; only UPLOADPOSITION sends a request.
 */
package sense.support.v1.DataProvider.Manage;

public enum ManageUserPositionDataOperateType {

    UPLOADPOSITION, // 上传当前位置信息
    NULL;
}
