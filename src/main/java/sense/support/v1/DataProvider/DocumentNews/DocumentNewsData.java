/*
 * Fetches document news data from a site's default.php endpoint on a worker thread and reports
 * results back through an Android Handler. A caller sets the site, plus whichever channel,
 * document id, paging, order or search fields the operation needs, then calls GetDataFromHttp.
 * That method records the operation type and cache flag and submits this object to
 * ThreadPoolUtils. run then branches on the type, builds a URL, and may read or fill an ACache
 * entry named by getCacheFileName. It parses the response into a collection, a single
 * DocumentNews, a poster path or result codes, and sends each as a Handler message.
 */
package sense.support.v1.DataProvider.DocumentNews;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Channel.Channel;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.ACache;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.StringUtils;
import sense.support.v1.Tools.ThreadPoolUtils;

/**
 * One instance keeps its request parameters in mutable fields that run reads later on the pool
 * thread. Set them before GetDataFromHttp and leave them alone until the Handler gets its message.
 * To reuse an instance, set the fields again and call GetDataFromHttp again.
 */
public class DocumentNewsData extends BaseData implements Runnable {
    /**
     * Receives every result message; run dereferences it with no null check, so the constructor
     * must be given a non-null Handler.
     */
    private Handler MyHandler = null;
    /**
     * Written only by GetDataFromHttp; for Null, or any type without a branch in run, nothing is
     * requested and no message is sent.
     */
    private DocumentNewsDataOperateType MyOperateType; //提交的操作类型
    private Channel Channel;
    private Site Site;
    private int DocumentNewsId;
    /**
     * Sent as the p parameter in list URLs and made part of their cache names.
     */
    private int PageIndex;
    /**
     * Sent as ps for list operations, but as top for GetListOfRelative, where it sets how many
     * related documents are requested.
     */
    private int PageSize;
    private String Order;
    /**
     * Stays -1 unless set, and is sent as show_in_client_index on every list URL.
     */
    private int ShowInClientIndex = -1;
    /**
     * GetListBySite adds search_key and search_type to the URL only when this is non-empty. Its
     * cache name always includes both, and an unset key appears there as the text null.
     */
    private String SearchKey;
    private int SearchType;
    private int ShowMutiPicInClientList = 0;

    /**
     * Directory name handed to ACache and to BaseData's clear methods, shared by every operation
     * of this class.
     */
    private static final String CacheDir = "document_news_data";

    public DocumentNewsData(Handler _handler) {
        this.MyHandler = _handler;
    }

    public void setSite(sense.support.v1.DataProvider.Site.Site site) {
        this.Site = site;
    }

    public void setChannel(Channel channel) {
        this.Channel = channel;
    }

    public void setDocumentNewsId(int _documentNewsId) {
        this.DocumentNewsId = _documentNewsId;
    }

    public void setPageIndex(int pageIndex) {
        this.PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.PageSize = pageSize;
    }

    public void setOrder(String order) {
        this.Order = order;
    }

    public void setShowInClientIndex(int showInClientIndex) {
        this.ShowInClientIndex = showInClientIndex;
    }

    public void setSearchKey(String key) {
        this.SearchKey = key;
    }

    public void setSearchType(int type) {
        this.SearchType = type;
    }

    /**
     * Runs on a pool thread. A branch returns with no message when the site URL is null or a
     * required id is missing. List and detail branches also send nothing when result stays null.
     * The count branches still try to parse a null result and report the failure.
     */
    public void run() {
        String result = null;
        Map<String, Object> params = new HashMap<String, Object>();
        // Device details from DeviceInfoHelper are posted as the request body on every call; the
        // query string carries the operation's own parameters.
        DeviceInfoHelper.getInstance().attachForPublic(params);

        if (this.MyOperateType == DocumentNewsDataOperateType.GetListBySite) {
            // Site must have been set before the request; a null Site throws here rather than
            // returning.
            if (Site.getSiteUrl() == null) {
                return;
            }

            try {
                String gotUrl;
                // Example: site 3, page 1, size 20, order time and no search key give
                // .../default.php?client=android&mod=document_news&f=list_of_site&site_id=3&p=1&ps=20&order=time&show_in_client_index=-1.
                if(!TextUtils.isEmpty(this.SearchKey)){
                    gotUrl = this.Site.getSiteUrl() + "/default.php?client=android&mod=document_news&f=list_of_site&site_id="
                            + this.Site.getSiteId() + "&p=" + this.PageIndex + "&ps=" + this.PageSize + "&order=" + this.Order + "&show_in_client_index=" + this.ShowInClientIndex
                            + "&search_key=" + this.SearchKey + "&search_type=" + this.SearchType;
                }
                else {
                    gotUrl = this.Site.getSiteUrl() + "/default.php?client=android&mod=document_news&f=list_of_site&site_id="
                            + this.Site.getSiteId() + "&p=" + this.PageIndex + "&ps=" + this.PageSize + "&order=" + this.Order + "&show_in_client_index=" + this.ShowInClientIndex;
                }

                // With caching on, a cached string is used as is, and no request or log happens.
                // On a miss, the fresh response is stored under the same name, so later calls with
                // equal parameters reuse it until the cache is cleared.
                if (this.IsUseCache) {
                    String cacheFileName = this.getCacheFileName(MyOperateType);
                    ACache aCache = ACache.getInstance().get(CacheDir);
                    result = aCache.getAsString(cacheFileName);
                    if (result == null) {
                        result = super.RunPost(gotUrl, MyHandler, params, false);
                        aCache.put(cacheFileName, result);
                        MyLog.e("url", gotUrl);
                    }
                } else {
                    result = super.RunPost(gotUrl, MyHandler, params, false);
                    MyLog.e("url", gotUrl);
                }
            } catch (UnsupportedEncodingException e) {
                // An encoding failure leaves result null, so the block below sends no message at
                // all.
                e.printStackTrace();
            }

            if (result != null) {
                try {
                    // DocumentNewsCollections parses the whole response; the Handler receives
                    // FINISH_GET's ordinal as what and the collection as obj.
                    DocumentNewsCollections documentNewsCollections = new DocumentNewsCollections();
                    documentNewsCollections.ParseJson(result);
                    Message msg = this.MyHandler.obtainMessage();
                    msg.what = HttpClientStatus.FINISH_GET.ordinal();
                    msg.obj = documentNewsCollections;
                    this.MyHandler.sendMessage(msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any failure while parsing or sending becomes ERROR_GET's ordinal with no
                    // payload.
                    this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        } else if (this.MyOperateType == DocumentNewsDataOperateType.GetListByChannel) {
            if (Site.getSiteUrl() == null) {
                return;
            }
            // Channel must be set for this type; a channel id of zero or less stops the request
            // silently.
            if (this.Channel.getChannelId() <= 0) {
                return;
            }

            try {
                // Order is sent with this request but is not part of this type's cache name.
                String gotUrl = this.Site.getSiteUrl() + "/default.php?client=android&mod=document_news&f=list_of_channel&channel_id="
                        + this.Channel.getChannelId() + "&p=" + this.PageIndex + "&ps=" + this.PageSize
                        + "&order=" + this.Order + "&show_in_client_index=" + this.ShowInClientIndex;
                if (IsUseCache) {
                    String cacheFileName = this.getCacheFileName(MyOperateType);
                    ACache aCache = ACache.getInstance().get(CacheDir);
                    result = aCache.getAsString(cacheFileName);
                    if (result == null) {
                        result = super.RunPost(gotUrl, this.MyHandler, params, false);
                        aCache.put(cacheFileName, result);
                        MyLog.e("url", gotUrl);
                    }
                } else {
                    result = super.RunPost(gotUrl, this.MyHandler, params, false);
                    MyLog.e("url", gotUrl);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (result != null) {
                try {
                    DocumentNewsCollections documentNewsCollections = new DocumentNewsCollections();
                    documentNewsCollections.ParseJson(result);
                    Message msg = this.MyHandler.obtainMessage();
                    msg.what = HttpClientStatus.FINISH_GET.ordinal();
                    msg.obj = documentNewsCollections;
                    this.MyHandler.sendMessage(msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        }
        else if (this.MyOperateType == DocumentNewsDataOperateType.GetListByChannels) {
            if (Site.getSiteUrl() == null) {
                return;
            }
            // The channel ids string is passed unchanged as channel_id to list_of_channels; a
            // value StringUtils.isNull rejects stops the request.
            if (StringUtils.isNull(this.Channel.getChannelIds())) {
                return;
            }
            try {
                String gotUrl = this.Site.getSiteUrl() + "/default.php?client=android&mod=document_news&f=list_of_channels&channel_id="
                        + this.Channel.getChannelIds() + "&p=" + this.PageIndex + "&ps=" + this.PageSize
                        + "&order=" + this.Order + "&show_in_client_index=" + this.ShowInClientIndex;
                if (IsUseCache) {
                    String cacheFileName = this.getCacheFileName(MyOperateType);
                    ACache aCache = ACache.getInstance().get(CacheDir);
                    result = aCache.getAsString(cacheFileName);
                    if (result == null) {
                        result = super.RunPost(gotUrl, this.MyHandler, params, false);
                        aCache.put(cacheFileName, result);
                        MyLog.e("url", gotUrl);
                    }
                } else {
                    result = super.RunPost(gotUrl, this.MyHandler, params, false);
                    MyLog.e("url", gotUrl);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (result != null) {
                try {
                    DocumentNewsCollections documentNewsCollections = new DocumentNewsCollections();
                    documentNewsCollections.ParseJson(result);
                    Message msg = this.MyHandler.obtainMessage();
                    msg.what = HttpClientStatus.FINISH_GET.ordinal();
                    msg.obj = documentNewsCollections;
                    this.MyHandler.sendMessage(msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        } else if (this.MyOperateType == DocumentNewsDataOperateType.GetListOfRelative) {
            if (Site.getSiteUrl() == null) {
                return;
            }
            // PageIndex is not sent here. The cache name for this type uses the document id alone,
            // so a cached entry is reused whatever site or top was asked for.
            String gotUrl = this.Site.getSiteUrl() + "/default.php?client=android&mod=document_news&f=relative&site_id="
                    + this.Site.getSiteId() + "&document_news_id=" + this.DocumentNewsId + "&top=" + this.PageSize;
            try {
                if (this.IsUseCache) {
                    String cacheFileName = this.getCacheFileName(MyOperateType);
                    ACache aCache = ACache.getInstance().get(CacheDir);
                    result = aCache.getAsString(cacheFileName);
                    if (result == null) {
                        result = super.RunPost(gotUrl, MyHandler, params, false);
                        aCache.put(cacheFileName, result);
                        MyLog.e("url", gotUrl);
                    }
                } else {
                    result = super.RunPost(gotUrl, MyHandler, params, false);
                    MyLog.e("url", gotUrl);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (result != null) {
                try {
                    DocumentNewsCollections documentNewsCollections = new DocumentNewsCollections();
                    documentNewsCollections.ParseJson(result);
                    Message msg = this.MyHandler.obtainMessage();
                    msg.what = HttpClientStatus.FINISH_GET.ordinal();
                    msg.obj = documentNewsCollections;
                    this.MyHandler.sendMessage(msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        } else if (this.MyOperateType == DocumentNewsDataOperateType.GetOne) {
            if (Site.getSiteUrl() == null) {
                return;
            }
            if (StringUtils.isNull(this.DocumentNewsId)) {
                return;
            }
            //获取单个文档详情
            String gotUrl = this.Site.getSiteUrl() + "/default.php?client=android&mod=document_news&f=get_one&document_news_id=" + this.DocumentNewsId;
            try {
                if (this.IsUseCache) {
                    String cacheFileName = this.getCacheFileName(MyOperateType);
                    ACache aCache = ACache.getInstance().get(CacheDir);
                    result = aCache.getAsString(cacheFileName);
                    if (result == null) {
                        result = super.RunPost(gotUrl, MyHandler, params, false);
                        aCache.put(cacheFileName, result);
                        MyLog.e("url", gotUrl);
                    }
                } else {
                    result = super.RunPost(gotUrl, MyHandler, params, false);
                    MyLog.e("url", gotUrl);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (result != null) {
                try {
                    // A detail response must wrap the document in a document_news object; without
                    // it getJSONObject throws and the Handler gets ERROR_GET.
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject = jsonObject.getJSONObject("document_news");
                    DocumentNews newsDetail = new DocumentNews();
                    newsDetail.ParseJson(jsonObject);
                    Message msg = this.MyHandler.obtainMessage();
                    msg.what = HttpClientStatus.FINISH_GET.ordinal();
                    msg.obj = newsDetail;
                    this.MyHandler.sendMessage(msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        } else if (this.MyOperateType == DocumentNewsDataOperateType.AddHit) {
            //加入浏览量
            if (Site.getSiteUrl() == null) {
                return;
            }
            try {
                String gotUrl = this.Site.getSiteUrl() + "/default.php?client=android&mod=document_news&f=add_hit&site_id="
                        + this.Site.getSiteId() + "&document_news_id=" + this.DocumentNewsId;
                // Hit requests never touch the cache, so each call reaches the server.
                result = super.RunPost(gotUrl, MyHandler, params, false);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // rtn starts at 0 and stays 0 when parsing the response or reading an integer
            // result_code fails.
            int rtn = 0;
            try {
                JSONObject jsonObject = new JSONObject(result);
                rtn = jsonObject.getInt("result_code");
            } catch (JSONException | RuntimeException e) {
                e.printStackTrace();
            }
            Message msg = this.MyHandler.obtainMessage();
            // Unlike the list branches, what carries the server's result_code itself, not an
            // HttpClientStatus ordinal. Handlers must read it that way, and a failed call arrives
            // as 0.
            msg.what = rtn;
            this.MyHandler.sendMessage(msg);
        }
        else if (this.MyOperateType == DocumentNewsDataOperateType.AddAgreeCount) {
            //加入赞
            if (Site.getSiteUrl() == null) {
                return;
            }
            try {
                String gotUrl = this.Site.getSiteUrl() + "/default.php?client=android&mod=document_news&f=add_agree_count&site_id="
                        + this.Site.getSiteId() + "&document_news_id=" + this.DocumentNewsId;
                // Like AddHit, this always goes to the network and reports the raw result_code as
                // what.
                result = super.RunPost(gotUrl, MyHandler, params, false);
                MyLog.e("url", gotUrl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            int rtn = 0;
            try {
                JSONObject jsonObject = new JSONObject(result);
                rtn = jsonObject.getInt("result_code");
            } catch (JSONException | RuntimeException e) {
                e.printStackTrace();
            }

            Message msg = this.MyHandler.obtainMessage();
            // A failed parse still sends a message, with what equal to 0.
            msg.what = rtn;
            this.MyHandler.sendMessage(msg);
        }
        else if (this.MyOperateType == DocumentNewsDataOperateType.AddAndGetAgreeCount) {
            //加入赞并获取赞总数
            if (Site.getSiteUrl() == null) {
                return;
            }
            try {
                String gotUrl = this.Site.getSiteUrl() + "/default.php?client=android&mod=document_news&f=add_and_get_agree_count&site_id="
                        + this.Site.getSiteId() + "&document_news_id=" + this.DocumentNewsId;
                result = super.RunPost(gotUrl, MyHandler, params, false);
                MyLog.e("url", gotUrl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                JSONObject jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("result_code");
                // This endpoint returns the total under agree_count. Both values go into the
                // message's Bundle, with FINISH_GET as what.
                int agreeCount = jsonObject.getInt("agree_count");

                Message msg = this.MyHandler.obtainMessage();
                msg.what = HttpClientStatus.FINISH_GET.ordinal();
                msg.getData().putInt("result_code", resultCode);
                msg.getData().putInt("agree_count", agreeCount);
                this.MyHandler.sendMessage(msg);
            } catch (JSONException | RuntimeException e) {
                e.printStackTrace();
                // A missing key or unparsable response sends ERROR_GET with an empty Bundle.
                this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
            }
        }
        else if (this.MyOperateType == DocumentNewsDataOperateType.GetAgreeCount) {
            //只获取赞总数
            if (Site.getSiteUrl() == null) {
                return;
            }
            try {
                String gotUrl = this.Site.getSiteUrl() + "/default.php?client=android&mod=document_news&f=get_agree_count&site_id="
                        + this.Site.getSiteId() + "&document_news_id=" + this.DocumentNewsId;
                result = super.RunPost(gotUrl, MyHandler, params, false);
                MyLog.e("url", gotUrl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                JSONObject jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("result_code");
                // Here the total comes from the result key but is stored as agree_count, so
                // handlers read the same Bundle keys for both count operations.
                int agreeCount = jsonObject.getInt("result");

                Message msg = this.MyHandler.obtainMessage();
                msg.what = HttpClientStatus.FINISH_GET.ordinal();
                msg.getData().putInt("result_code", resultCode);
                msg.getData().putInt("agree_count", agreeCount);
                this.MyHandler.sendMessage(msg);
            } catch (JSONException | RuntimeException e) {
                e.printStackTrace();
                this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
            }
        }
        else if (this.MyOperateType == DocumentNewsDataOperateType.GenPoster) {
            if (Site.getSiteUrl() == null) {
                return;
            }
            //生成海报
            try {
                // Only the document id is sent for a poster; the site id is not part of this URL.
                String gotUrl = this.Site.getSiteUrl() + "/default.php?client=android&mod=document_news&f=gen_poster&document_news_id=" + this.DocumentNewsId;
                result = super.RunPost(gotUrl, MyHandler, params, false);
                MyLog.e("url", gotUrl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // Only the PosterPicUploadFilePath string is passed on, as obj; a missing key
                    // throws and becomes ERROR_GET.
                    String poster_result = jsonObject.getString("PosterPicUploadFilePath");

                    Message msg = this.MyHandler.obtainMessage();
                    msg.what = HttpClientStatus.FINISH_GET.ordinal();
                    msg.obj = poster_result;
                    this.MyHandler.sendMessage(msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        }
    }

    /**
     * Uncached request: the response is neither read from nor written to the cache.
     */
    public void GetDataFromHttp(DocumentNewsDataOperateType operateType) {
        this.GetDataFromHttp(operateType, false);
    }

    /**
     * Returns at once, and the outcome arrives later on the Handler. Only the list types and
     * GetOne consult isUseCache; the other types always go to the network.
     */
    public void GetDataFromHttp(DocumentNewsDataOperateType operateType, boolean isUseCache) {
        this.MyOperateType = operateType;
        this.IsUseCache = isUseCache;
        ThreadPoolUtils.execute(this);
    }

    /**
     * Builds the cache entry name from parameters each cacheable type sends. For example, site 3,
     * page 1, size 20, order time, the default index and no search give
     * documentGetListBySite.cache_siteId=3_showInClientIndex=-1_p=1_ps=20_order=time_searchKey=null_searchType=0.
     * Types without a branch get an empty name.
     */
    protected String getCacheFileName(DocumentNewsDataOperateType operateType) {
        String cacheName = "";
        if (operateType == DocumentNewsDataOperateType.GetListBySite) {
            cacheName = "documentGetListBySite.cache_siteId=" + this.Site.getSiteId() + "_showInClientIndex=" + this.ShowInClientIndex
            + "_p=" + this.PageIndex + "_ps=" + this.PageSize + "_order=" + this.Order
            + "_searchKey=" + this.SearchKey + "_searchType=" + this.SearchType;
        } else if (operateType == DocumentNewsDataOperateType.GetListByChannel) {
            cacheName = "documentGetListByChannel.cache_channelId=" + this.Channel.getChannelId() + "_showInClientIndex=" + this.ShowInClientIndex
                    + "_p=" + this.PageIndex + "_ps=" + this.PageSize;
        }  else if (operateType == DocumentNewsDataOperateType.GetListByChannels) {
            cacheName = "documentGetListByChannels.cache_channelId=" + this.Channel.getChannelIds() + "_showInClientIndex=" + this.ShowInClientIndex
                    + "_p=" + this.PageIndex + "_ps=" + this.PageSize;
        } else if (operateType == DocumentNewsDataOperateType.GetListOfRelative) {
            cacheName = "documentGetListOfRelative.cache_documentNewsId=" + this.DocumentNewsId;
        } else if (operateType == DocumentNewsDataOperateType.GetOne) {
            cacheName = "documentGetOne.cache_documentNewsId=" + this.DocumentNewsId;
        }
        return cacheName;
    }

    public void clearDirCache() {
        // Drops every cached response of this class, whatever operation or parameters produced it.
        this.clearDirCache(CacheDir);
    }

    public void clearCurrentFileCache(DocumentNewsDataOperateType operateType) {
        // Removes only the entry matching the current field values, so set the same site, channel,
        // paging, order and id that made the cached request.
        this.clearCacheByFileName(CacheDir, this.getCacheFileName(operateType));
    }
}
