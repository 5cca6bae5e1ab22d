package sense.support.v1.DataProvider.oa;

/**
 * 操作类型
 */
public enum OADataOperateType {
    /**
     * 0 异步获取OA日程
     */
    AsyncGetSchedule
}
