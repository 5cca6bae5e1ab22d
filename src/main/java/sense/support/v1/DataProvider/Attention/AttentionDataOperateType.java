package sense.support.v1.DataProvider.Attention;

/**
 *  关注列表枚举类型
 *
 */
public enum AttentionDataOperateType {
    GenList,                   //生成列表
    GetListByClassId,          //根据分类id查询
    GetUserFavoriteList,      //获取用户收藏列表
    GetListWithUser,           //关注列表
    GetAll,                    //全部列表
    /**
     * NULL matches no branch in AttentionData.run, so a request with it sends no message.
     */
    NULL,                      //NONE
}
