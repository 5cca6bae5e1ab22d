/*
 * Fetches one page of slider items for a channel on a pool thread, optionally through a
 * per-request disk cache, and hands the parsed list to a Handler. Callers set Site, Channel, page
 * and order, then call GetDataFromHttp. That call stores the operation type and cache flag and
 * schedules run. run builds the URL, reads the cache or posts the request, parses the body with
 * PicSliderCollections, and sends FINISH_GET or ERROR_GET. run reads these fields only when it
 * executes, so changes made after scheduling can alter the request.
 */
package sense.support.v1.DataProvider.PicSlider;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Channel.Channel;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.ACache;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

public class PicSliderData extends BaseData implements Runnable {
    private final static String CacheDir = "pic_slider_data";
    private Site Site;
    private Channel  Channel;
    private PicSliderDataOperateType MyOperateType;

    private int PageIndex;//页码
    private int PageSize;//条目
    private String Order; //排序

    private Handler MyHandler = null;
    /**
     * The handler gets the result messages and is also passed to RunPost with each request.
     */
    public PicSliderData(Handler myHandler)
    {
        MyHandler=myHandler;
    }

    //region 实体相关参数
    public void setSite(Site site) {
        Site = site;
    }

    public void setChannel(Channel channel) {
        Channel = channel;
    }
    //endregion 实体相关参数

    //region 控制参数
    public void setPageIndex(int pageIndex) {
        this.PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.PageSize = pageSize;
    }
    public void setOrder(String order){
        this.Order = order;
    }
    //endregion 控制参数


    @Override
    public void run() {
        final HashMap<String,Object> params = new HashMap<>();
        DeviceInfoHelper.getInstance().attachForPublic(params);
        String res = null;

        if(MyOperateType == PicSliderDataOperateType.GetListByChannel){

            // In either of these cases run returns without sending any message, so the handler
            // gets no reply.
            if(Site.getSiteUrl()==null){return;}
            if(Channel.getChannelId()<=0){return;}

            try {
                // For example, channel 5, page 1, size 10 and order "asc" give
                // "/default.php?client=android&mod=pic_slider&f=list&channel_id=5&p=1&top=10&order=asc".
                // An unset Order is written as "null".
                String url = Site.getSiteUrl() + "/default.php" +
                        "?client=android" + "&mod=pic_slider" + "&f=list" +
                        "&channel_id=" + Channel.getChannelId() + "&p=" +PageIndex+
                        "&top=" + PageSize + "&order=" + this.Order;

                // With caching on, a stored response for the same cache name is reused and no
                // request is sent. On a miss the response is fetched and then stored.
                if(IsUseCache)
                {
                    String cache_file = getCacheFileName(MyOperateType);//根据操作结果确定生成缓存文件名
                    //获取缓存实例
                    ACache mCache = ACache.getInstance().get(CacheDir);
                    //获取缓存值
                    res = mCache.getAsString(cache_file);
                    if (res == null) {
                        res = RunPost(url,MyHandler,params,false);
                        mCache.put(cache_file,res);
                        MyLog.e("url" , url);
                    }
                }
                else
                {
                    res = RunPost(url,MyHandler,params,false);
                    MyLog.e("url" , url);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // A null response sends nothing. ParseJson catches its own JSON errors, so a malformed
            // body still arrives as FINISH_GET with a short or empty list. ERROR_GET is sent when
            // something else throws inside this block.
            if (res != null) {
                try {
                    PicSliderCollections data = new PicSliderCollections();
                    data.ParseJson(res);//转化为实体
                    //传递到页面层
                    Message msg = this.MyHandler.obtainMessage();
                    msg.what = HttpClientStatus.FINISH_GET.ordinal();
                    msg.obj = data;
                    this.MyHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        }

    }

    /**
     * 获取数据
     */
    public void GetDataFromHttp(final PicSliderDataOperateType operateType
    ) {
        GetDataFromHttp(operateType, false);
    }

    /**
     * 获取数据
     */
    public void GetDataFromHttp(final PicSliderDataOperateType operateType
            , final boolean isUseCache
    ) {
        this.MyOperateType = operateType;
        this.IsUseCache = isUseCache;
        ThreadPoolUtils.execute(this);//采用线程池方式
    }

    /**
     * 根据操作类型获取保存缓存用的文件名称
     */
    protected String getCacheFileName(PicSliderDataOperateType operateType) {
        // For example, channel 5, page 1 and size 10 give
        // "picSliderGetListByChannel.cache_channelId=5_p=1_ps=10". Requests that differ only in
        // Order or site share the same name. Any other operation type yields an empty name.
        String result = "";
        if (operateType == PicSliderDataOperateType.GetListByChannel) {
            result = "picSliderGetListByChannel.cache_"
                    + "channelId=" + Channel.getChannelId() + "_"
                    + "p=" + PageIndex + "_"
                    + "ps=" +PageSize;
        }
        return result;
    }


    /**
     * Removes every cached page of every channel kept under pic_slider_data.
     */
    public void clearDirCache() {
        super.clearDirCache(CacheDir);
    }

    /**
     * Removes one entry only, so the channel, page and size must match the ones in use when it was
     * stored.
     */
    public void clearCurrentFileCache(PicSliderDataOperateType operateType) {
        super.clearCacheByFileName(CacheDir, getCacheFileName(operateType));
    }
}
