/*
 * Names the operations an activity vote record request can be asked to perform; the constants
 * carry no data.
 */
package sense.support.v1.DataProvider.Activity;

/**
 * *  活动投票记录枚举类型
 *
 *
 */
public enum ActivityVoteRecordDataOperateType {
    Null,                             //空
    GetList,                          //获取列表
    GetListOfMyVote,                  //查看我投票的记录
    Create,                           //创建活动投票记录
    Delete,                           //删除活动投票记录
}
