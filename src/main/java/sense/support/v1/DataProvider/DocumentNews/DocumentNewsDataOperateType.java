package sense.support.v1.DataProvider.DocumentNews;

public enum DocumentNewsDataOperateType {
    GetListBySite,//获取主要的文档列表
    GetListByChannel,//根据频道获取文档列表
    GetListByChannels,//根据频道群获取文档列表
    GetOne,//获取单个文档详情
    GetListOfRelative,//获取相关文档列表
    AddHit,//添加浏览量
	AddAgreeCount,//添加赞数量
	AddAndGetAgreeCount, //同时添加一赞并返回当前赞总数
	GetAgreeCount, //只获取当前赞总数
    GenPoster,//生成海报
    /**
     * No operation. run has no branch for it, so it does nothing.
     */
    Null,//无操作
}
