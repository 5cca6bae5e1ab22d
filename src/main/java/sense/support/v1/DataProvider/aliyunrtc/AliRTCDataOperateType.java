/*
 * Selects which request AliRTCData.run sends to the server.
 */
package sense.support.v1.DataProvider.aliyunrtc;

public enum AliRTCDataOperateType {
    /**
     * 0 获取推拉流信息
     */
    AsyncGetAuthInfo,
    /**
     * 1 获取rtc推拉流初始化参数
     */
    AsyncGetInitInfo
}
