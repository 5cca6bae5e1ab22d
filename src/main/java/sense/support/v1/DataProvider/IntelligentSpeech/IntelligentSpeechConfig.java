package sense.support.v1.DataProvider.IntelligentSpeech;

/**
 * Int codes matched against the type, CommandType and State values parsed from JSON, so
 * renumbering a constant breaks matching. Control commands use small numbers, while reading
 * commands are grouped by hundreds: 101–102 document news, 201 newspaper, 301 intro.
 */
public class IntelligentSpeechConfig {
    /**
     * 智能言语类别 普通隶书
     */
    public static final int INTELLIGENT_SPEECH_TYPE_PU_TONG = 0;
    /**
     * 智能言语类别 长沙麓书
     */
    public static final int INTELLIGENT_SPEECH_TYPE_CHANG_SHA = 1;

    /**
     * 指令类型 空
     */
    public static final int COMMAND_TYPE_NONE = 0;
    /**
     * 指令类型 等待
     */
    public static final int COMMAND_TYPE_WAIT = 1;

    /**
     * 指令类型 取消
     */
    public static final int COMMAND_TYPE_CANCEL = 12;
    /**
     * 指令类型 关闭
     */
    public static final int COMMAND_TYPE_CLOSE = 13;
    /**
     * 指令类型 下一个
     */
    public static final int COMMAND_TYPE_NEXT = 14;
    /**
     * 指令类型 上一个
     */
    public static final int COMMAND_TYPE_PREVIEW = 15;
    /**
     * 指令类型 现在几点钟
     */
    public static final int COMMAND_TYPE_NOW_TIME = 16;
    /**
     * 指令类型 明天天气
     */
    public static final int COMMAND_TYPE_TOMORROW_WEATHER = 17;
    /**
     * 指令类型 今天天气
     */
    public static final int COMMAND_TYPE_TODAY_WEATHER = 18;
    /**
     * 指令类型 后天天气
     */
    public static final int COMMAND_TYPE_AFTER_TOMORROW_WEATHER = 19;

    /**
     * 指令类型 暂停
     */
    public static final int COMMAND_TYPE_PAUSE = 11;

    /**
     * 指令类型 文献新闻 朗读列表
     */
    public static final int COMMAND_TYPE_DOCUMENT_NEWS_READ_LIST = 101;
    /**
     * 指令类型 文献新闻 朗读查询列表
     */
    public static final int COMMAND_TYPE_DOCUMENT_NEWS_READ_SEARCH_LIST = 102;

    /**
     * 指令类型 报纸阅读 朗读列表
     */
    public static final int COMMAND_TYPE_NEWSPAPER_READ_LIST = 201;

    /**
     * 指令类型 简介阅读 朗读
     */
    public static final int COMMAND_TYPE_INTRO_READ = 301;

    /**
     * 删除状态 常状态
     */
    public static final int STATE_NORMAL = 0;
    /**
     * 删除状态 删除
     */
    public static final int STATE_REMOVED = 100;
}
