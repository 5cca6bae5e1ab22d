/*
 * Fetches intelligent-speech data for a site on a background thread and posts the parsed result to
 * the caller's Handler: the list_of_site data, a weather result, or a weather speech URL. Callers
 * set the site, plus the command type and city for the two weather operations, then call
 * GetDataFromHttp, which stores the operation and cache flag and submits this same object to
 * ThreadPoolUtils. run builds the URL, optionally reads or fills an ACache directory, parses the
 * response into a collection and sends FINISH_GET with it as msg.obj, or ERROR_GET. The same field
 * values also form the cache entry name.
 */
package sense.support.v1.DataProvider.IntelligentSpeech;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.ACache;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

/**
 * 配校通-智能语音--数据访问层
 */
public class IntelligentSpeechData extends BaseData implements Runnable {
    // 入口Handler
    private Handler MyHandler = null;
    // 操作类型
    private IntelligentSpeechOperateType MyOperateType;

    // 当前操作站点
    private Site Site;

    // 当前天气语音命令类型
    private int command_type;
    // 当前天气查询城市
    private String City;

    // 数据缓存目录名
    private final static String CacheDir = "intelligent_speech_data";

    /**
     * 构造函数
     *
     * @param handler
     */
    public IntelligentSpeechData(Handler handler) {
        // Every result message comes from obtainMessage on this handler and is sent from the pool
        // thread, so the caller sees it on the handler's own thread.
        MyHandler = handler;
    }

    /**
     * 设置当前天气语音命令
     *
     * @param command_type 天气语音命令type
     */
    public void setCommand_type(int command_type) {
        // Appended to both the URL and the cache name for GtWeather and GetWeatherSpeechUrl;
        // ListOfSite ignores it.
        this.command_type = command_type;
    }

    /**
     * 设置当前天气城市
     *
     * @param city 天气城市
     */
    public void setCity(String city) {
        // Concatenated into the URL and the cache name for both weather operations, so requests
        // for different cities are cached under separate names.
        this.City = city;
    }

    /**
     * 设置操作站点数据
     *
     * @param site 当前操作站点
     */
    public void setSite(Site site) {
        // Must be set before any fetch, because run and getCacheFileName call Site methods without
        // a null check; ListOfSite and GetWeatherSpeechUrl also send its site id.
        this.Site = site;
    }

    /**
     * Each branch follows the same steps: stop if the site URL is null, build the URL, read from
     * the cache or post, then parse and notify. The Null operation type matches no branch, so the
     * task ends without a message. The public device parameters added by DeviceInfoHelper go with
     * every request.
     */
    @Override
    public void run() {
        // 公共参数
        HashMap<String, Object> map = new HashMap<String, Object>();
        // 附加公共参数
        DeviceInfoHelper.getInstance().attachForPublic(map);
        // 根据操作类型获取操作数据处理
        if (MyOperateType == IntelligentSpeechOperateType.ListOfSite) {
            // 判断站点地址是否为空
            if (null == Site.getSiteUrl()) {
                // The caller receives no message at all on this path, neither FINISH_GET nor
                // ERROR_GET.
                return;
            }
            String json = null;
            try {
                // 构造URL
                String url = Site.getSiteUrl() + "/default.php?client=android&mod=intelligent_speech&f=list_of_site&site_id=" + Site.getSiteId();
                if (this.IsUseCache) {
                    // 获取当前缓存文件名
                    String CacheName = this.getCacheFileName(MyOperateType);
                    // 初始化缓存ACache
                    ACache mCache = ACache.getInstance().get(CacheDir);
                    // 获取缓存数据，如果没有缓存数据则从服务中新获取
                    json = mCache.getAsString(CacheName);
                    // On a cache hit the stored text is used and no request is made. Only a miss
                    // posts to the server and stores whatever RunPost returned, so later cached
                    // fetches with the same name reuse it.
                    if (null == json) {
                        // 获取网络信息
                        json = super.RunPost(url, this.MyHandler, map, false);
                        // 将内容写入缓存文件
                        mCache.put(CacheName, json);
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
                    // Any exception that IntelligentSpeechCollections lets escape is caught below
                    // and reported as ERROR_GET.
                    IntelligentSpeechCollections mCollections = new IntelligentSpeechCollections();
                    mCollections.ParseJson(json);

                    // what carries the FINISH_GET ordinal, so handlers compare msg.what with
                    // HttpClientStatus ordinals and read the collection from msg.obj.
                    Message msg = this.MyHandler.obtainMessage();
                    msg.what = HttpClientStatus.FINISH_GET.ordinal();
                    msg.obj = mCollections;
                    this.MyHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        } else if (MyOperateType == IntelligentSpeechOperateType.GtWeather) {
            // 判断站点地址是否为空
            if (null == Site.getSiteUrl()) {
                return;
            }
            String json = null;
            // With command type 1 and city Shanghai the query ends in
            // f=get_weather&command_type=1&city=Shanghai; no site id is sent for this operation.
            try {
                // 构造URL
                String url = Site.getSiteUrl() + "/default.php?client=android&mod=intelligent_speech&f=get_weather&command_type=" + command_type + "&city=" + City;
                if (this.IsUseCache) {
                    // 获取当前缓存文件名
                    String CacheName = this.getCacheFileName(MyOperateType);
                    // 初始化缓存ACache
                    ACache mCache = ACache.getInstance().get(CacheDir);
                    // 获取缓存数据，如果没有缓存数据则从服务中新获取
                    json = mCache.getAsString(CacheName);
                    if (null == json) {
                        // 获取网络信息
                        json = super.RunPost(url, this.MyHandler, map, false);
                        // 将内容写入缓存文件
                        mCache.put(CacheName, json);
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
                    // IntelligentSpeechWeatherCollections catches its own JSONException, so
                    // malformed JSON or a negative result_code still yields FINISH_GET, just with
                    // an empty list.
                    IntelligentSpeechWeatherCollections mCollections = new IntelligentSpeechWeatherCollections();
                    mCollections.ParseJson(json);

                    Message msg = this.MyHandler.obtainMessage();
                    msg.what = HttpClientStatus.FINISH_GET.ordinal();
                    msg.obj = mCollections;
                    this.MyHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        } else if (MyOperateType == IntelligentSpeechOperateType.GetWeatherSpeechUrl) {
            // 判断站点地址是否为空
            if (null == Site.getSiteUrl()) {
                return;
            }
            String json = null;
            // Like GtWeather plus site_id: command type 2, site 7 and city Hangzhou give
            // command_type=2&site_id=7&city=Hangzhou.
            try {
                // 构造URL
                String url = Site.getSiteUrl() + "/default.php?client=android&mod=intelligent_speech&f=get_weather_speech_url&command_type=" + command_type + "&site_id=" + Site.getSiteId() + "&city=" + City;
                if (this.IsUseCache) {
                    // 获取当前缓存文件名
                    String CacheName = this.getCacheFileName(MyOperateType);
                    // 初始化缓存ACache
                    ACache mCache = ACache.getInstance().get(CacheDir);
                    // 获取缓存数据，如果没有缓存数据则从服务中新获取
                    json = mCache.getAsString(CacheName);
                    if (null == json) {
                        // 获取网络信息
                        json = super.RunPost(url, this.MyHandler, map, false);
                        // 将内容写入缓存文件
                        mCache.put(CacheName, json);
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
                    // Parsed by the same weather collection class as GtWeather, so the handler
                    // gets an IntelligentSpeechWeatherCollections for both operations.
                    IntelligentSpeechWeatherCollections mCollections = new IntelligentSpeechWeatherCollections();
                    mCollections.ParseJson(json);

                    Message msg = this.MyHandler.obtainMessage();
                    msg.what = HttpClientStatus.FINISH_GET.ordinal();
                    msg.obj = mCollections;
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
    public void GetDataFromHttp(IntelligentSpeechOperateType operateType) {
        GetDataFromHttp(operateType, false);
    }

    /**
     * 从服务器端获取数据
     *
     * @param operateType 操作类型
     * @param isCache     是否从本地读取缓存数据，如果没有再从服务端同步获取
     */
    public void GetDataFromHttp(IntelligentSpeechOperateType operateType, boolean isCache) {
        // 是否使用缓存
        this.IsUseCache = isCache;
        // 操作类型赋值
        MyOperateType = operateType;
        // The same instance is submitted, and run reads the fields when it executes rather than
        // now, so set every field first and don't start another operation on this object until the
        // previous one reports back.
        ThreadPoolUtils.execute(this);
    }

    /**
     * 获取对应的文件文件名
     *
     * @param operateType 操作类型枚举值
     * @return 缓存文件名称
     */
    protected String getCacheFileName(IntelligentSpeechOperateType operateType) {
        // Built from the current field values: site id 5 gives
        // intelligentSpeechListOfSite.cache_siteId=5, and command type 1 with city Shanghai gives
        // intelligentSpeechGetWeather.cache_commandType=1_city=Shanghai.
        String cacheName = "";
        if (operateType == IntelligentSpeechOperateType.ListOfSite) {
            cacheName = "intelligentSpeechListOfSite.cache_siteId=" + Site.getSiteId();
        } else if (operateType == IntelligentSpeechOperateType.GtWeather) {
            cacheName = "intelligentSpeechGetWeather.cache_commandType=" + command_type + "_city=" + City;
        } else if (operateType == IntelligentSpeechOperateType.GetWeatherSpeechUrl) {
            cacheName = "intelligentSpeechGetWeatherSpeechUrl.cache_commandType=" + command_type + "_siteId=" + Site.getSiteId() + "_city=" + City;
        }
        return cacheName;
    }

    /**
     * 清除缓存目录
     */
    public void clearDirCache() {
        // Delegates to BaseData with this class's directory name, intelligent_speech_data.
        this.clearDirCache(CacheDir);
    }

    /**
     * 清除指定操作类型对应的缓存文件
     *
     * @param operateType 操作类型枚举值
     */
    public void clearCurrentFileCache(IntelligentSpeechOperateType operateType) {
        // The name is rebuilt from the current site, command type and city, so they must hold the
        // values of the fetch whose entry should be removed.
        String mCacheName = this.getCacheFileName(operateType);
        this.clearCacheByFileName(CacheDir, mCacheName);
    }
}
