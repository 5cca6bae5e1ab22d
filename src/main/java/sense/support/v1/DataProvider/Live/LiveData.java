/*
 * Runs one of three live-room requests on a background thread and reports to the caller's Handler:
 * fetching a page of rooms for a channel, or calling the add_and_get_view_count or
 * async_add_hit_count server functions for one room. Callers set the site and the inputs the
 * operation uses, then call GetDataFromHttp, which stores the operation and cache flag and submits
 * this object to ThreadPoolUtils. run builds the URL, reads or fills the live_data ACache
 * directory when caching is on, and posts FINISH_GET or ERROR_GET. The list result comes as a
 * LiveCollections in msg.obj, and the counter results as ints in the message's data bundle.
 */
package sense.support.v1.DataProvider.Live;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Channel.Channel;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.ACache;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

/**
 * 配校微直播-直播间信息--数据访问层
 */
public class LiveData extends BaseData implements Runnable {
    // 入口Handler
    private Handler MyHandler = null;
    // 操作类型
    private LiveDataOperateType MyOperateType;
    // 当前操作频道
    private Channel Channel;
    // 站点配置参数
    private Site Site;
    // 页码
    private int PageIndex;
    // 页面容量
    private int PageSize;
    // 排序
    private String Order;
    // 用户点击直播间ID
    private int liveId;
    // 数据缓存目录名
    private final static String CacheDir = "live_data";

    /**
     * 构造函数
     *
     * @param handler 入口Handler
     */
    public LiveData(Handler handler) {
        // Results are posted to this handler from the pool thread, with what set to a
        // HttpClientStatus ordinal.
        MyHandler = handler;
    }

    /**
     * 操作频道数据设置
     *
     * @param channel 当前操作频道
     */
    public void setChannel(Channel channel) {
        // Used only by the list operation: run stops when the channel id is 0 or less, and the
        // cache name includes the id.
        this.Channel = channel;
    }

    /**
     * 操作站点数据设置
     *
     * @param site 操作站点
     */
    public void setSite(Site site) {
        // Every operation needs it, since run calls getSiteUrl on it first.
        this.Site = site;
    }

    /**
     * 设置当前页码信息
     *
     * @param pageIndex 页码
     */
    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    /**
     * 设置当前页面容量
     *
     * @param pageSize 页面容量
     */
    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    /**
     * 设置排序参数
     *
     * @param order
     */
    public void setOrder(String order) {
        // Appended to the list URL as text; if it was never set, string concatenation writes
        // order=null.
        Order = order;
    }

    /**
     * 设置用户选择直播间ID
     *
     * @param liveId
     */
    public void setLiveId(int liveId) {
        // Sent as live_id by both counter operations; the list request does not use it.
        this.liveId = liveId;
    }

    /**
     * Each branch returns without posting anything when its checks fail or no JSON was obtained,
     * so a caller waiting for FINISH_GET or ERROR_GET may receive neither. The Null type is the
     * list fetch here, as LiveDataOperateType describes.
     */
    @Override
    public void run() {
        // 公共参数
        HashMap<String, Object> map = new HashMap<String, Object>();
        // 附加公共参数
        DeviceInfoHelper.getInstance().attachForPublic(map);
        // 根据操作类型获取操作数据处理
        if (MyOperateType == LiveDataOperateType.Null) {
            // 判断站点地址是否为空
            if (null == Site.getSiteUrl()) {
                return;
            }
            // 判断频道是否为空
            if (Channel.getChannelId() <= 0) {
                // A channel id of 0 or less ends the task silently, before any request or cache
                // access.
                return;
            }
            String json = null;
            try {
                // With channel 12, page 1, size 20 and order asc the query is
                // mod=live&f=&channel_id=12&p=1&ps=20&order=asc, with f left empty for the list.
                String url = Site.getSiteUrl() + "/default.php?client=android&mod=live&f=&channel_id=" + Channel.getChannelId() + "&p=" + PageIndex + "&ps=" + PageSize + "&order=" + Order;
                if (this.IsUseCache) {
                    // 获取当前缓存文件名
                    String CacheName = this.getCacheFileName(MyOperateType);
                    // 初始化缓存ACache
                    ACache mCache = ACache.getInstance().get(CacheDir);
                    // 获取缓存数据，如果没有缓存数据则从服务中新获取
                    json = mCache.getAsString(CacheName);
                    // Cached text is used without a request; only a miss posts and then stores the
                    // response under the name from getCacheFileName.
                    if(null == json){
                        // 获取网络信息
                        json = super.RunPost(url, this.MyHandler, map, false);
                        // 将内容写入缓存文件
                        mCache.put(CacheName,json);
                        MyLog.e("url", url);
                    }
                } else {
                    // 获取网络信息
                    json = super.RunPost(url, this.MyHandler, map, false);
                    MyLog.e("url", url);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // 当数据不为空时解析
            if (null != json) {
                try {
                    // LiveCollections catches its own JSONException, so a malformed body still
                    // produces FINISH_GET with an empty list.
                    LiveCollections mLive = new LiveCollections();
                    mLive.ParseJson(json);
                    Message msg = this.MyHandler.obtainMessage();
                    msg.what = HttpClientStatus.FINISH_GET.ordinal();
                    msg.obj = mLive;
                    this.MyHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        } else if (MyOperateType == LiveDataOperateType.AddAndGetViewCount) {
            // 判断站点地址是否为空
            if (null == Site.getSiteUrl()) {
                return;
            }
            String json = null;
            try {
                String url = Site.getSiteUrl() + "/default.php?client=android&mod=live&f=add_and_get_view_count&live_id=" + liveId;
                if (this.IsUseCache) {
                    // 获取当前缓存文件名
                    String CacheName = this.getCacheFileName(MyOperateType);
                    // 初始化缓存ACache
                    ACache mCache = ACache.getInstance().get(CacheDir);
                    // 获取缓存数据，如果没有缓存数据则从服务中新获取
                    json = mCache.getAsString(CacheName);
                    if(null == json){
                        // 获取网络信息
                        json = super.RunPost(url, this.MyHandler, map, false);
                        // 将内容写入缓存文件
                        mCache.put(CacheName,json);
                        MyLog.e("url", url);
                    }
                } else {
                    // 获取网络信息
                    json = super.RunPost(url, this.MyHandler, map, false);
                    MyLog.e("url", url);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // 当数据不为空时解析
            if (null != json) {
                // getInt makes result_code required: a body without it throws and is reported as
                // ERROR_GET, while a missing view_count becomes 0.
                try {
                    // 状态值
                    int result_code = new JSONObject(json).getInt("result_code");
                    // 视图数值
                    int view_count = new JSONObject(json).optInt("view_count");
                    // The values go in the Bundle from getData rather than in msg.obj, and
                    // handlers read them with getInt using these same keys.
                    Message msg = this.MyHandler.obtainMessage();
                    msg.what = HttpClientStatus.FINISH_GET.ordinal();
                    msg.getData().putInt("result_code", result_code);
                    msg.getData().putInt("view_count", view_count);
                    this.MyHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        } else if (MyOperateType == LiveDataOperateType.AsyncAddHitCount) {
            // 判断站点地址是否为空
            if (null == Site.getSiteUrl()) {
                return;
            }
            String json = null;
            try {
                String url = Site.getSiteUrl() + "/default.php?client=android&mod=live&f=async_add_hit_count&live_id=" + liveId;
                if (this.IsUseCache) {
                    // 获取当前缓存文件名
                    String CacheName = this.getCacheFileName(MyOperateType);
                    // 初始化缓存ACache
                    ACache mCache = ACache.getInstance().get(CacheDir);
                    // 获取缓存数据，如果没有缓存数据则从服务中新获取
                    json = mCache.getAsString(CacheName);
                    if(null == json){
                        // 获取网络信息
                        json = super.RunPost(url, this.MyHandler, map, false);
                        // 将内容写入缓存文件
                        mCache.put(CacheName,json);
                        MyLog.e("url", url);
                    }
                } else {
                    // 获取网络信息
                    json = super.RunPost(url, this.MyHandler, map, false);
                    MyLog.e("url", url);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // 当数据不为空时解析
            if (null != json) {
                try {
                    // 状态值
                    int result_code = new JSONObject(json).getInt("result_code");
                    // Only result_code is returned for the hit-count request.
                    Message msg = this.MyHandler.obtainMessage();
                    msg.what = HttpClientStatus.FINISH_GET.ordinal();
                    msg.getData().putInt("result_code", result_code);
                    this.MyHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        }
    }

    /**
     * 从服务器端获取数据
     *
     * @param operateType 操作类型
     */
    public void GetDataFromHttp(LiveDataOperateType operateType) {
        // Convenience overload with caching turned off.
        GetDataFromHttp(operateType, false);
    }

    /**
     * 从服务器端获取数据
     *
     * @param operateType 操作类型
     * @param isCache     是否从本地读取缓存数据，如果没有再从服务端同步获取
     */
    public void GetDataFromHttp(LiveDataOperateType operateType, boolean isCache) {
        // 是否使用缓存
        this.IsUseCache = isCache;
        // 操作类型赋值
        MyOperateType = operateType;
        // run reads the fields when it executes, so setters called after this point and before the
        // result arrives change the pending request.
        ThreadPoolUtils.execute(this);
    }

    /**
     * 获取对应的文件文件名
     *
     * @param operateType 操作类型枚举值
     * @return 缓存文件名称
     */
    protected String getCacheFileName(LiveDataOperateType operateType) {
        String cacheName = "";
        if (operateType == LiveDataOperateType.Null) {
            // With channel 12, page 1 and size 20 the name is
            // liveGetList.cache_channelId=12_p=1_ps=20.
            cacheName = "liveGetList.cache_channelId=" + Channel.getChannelId() + "_p=" + PageIndex + "_ps=" + PageSize;
        }
        return cacheName;
    }
}
