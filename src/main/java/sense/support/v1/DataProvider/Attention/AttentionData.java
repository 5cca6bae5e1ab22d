/*
 * Fetches attention lists from the site server on a pool thread and passes the parsed result to
 * the caller's Handler. The caller sets Site, paging, order, class id and user through the
 * setters, then calls GetDataFromHttp, which stores the operation type and cache flag and hands
 * this object to ThreadPoolUtils. run builds the URL for that type, takes the JSON from ACache or
 * RunPost, parses it with AttentionCollections and posts FINISH_GET with the list, or ERROR_GET if
 * parsing or sending throws. Settings are read later on the pool thread, so set them before
 * GetDataFromHttp.
 */
package sense.support.v1.DataProvider.Attention;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.Tools.ACache;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

public class AttentionData extends BaseData implements Runnable{

    // 缓存目录名称
    private static final String CacheDir = "attention_data";

    // 当前操作类型
    private AttentionDataOperateType MyOperateType;

    // 父Handler
    private Handler MyHandler = null;

    /**
     * run uses the Handler without a null check once a reply arrives, so it must not be null.
     */
    public AttentionData(Handler MyHandler) {
        this.MyHandler = MyHandler;
    }

    // 站点
    private Site Site;
    public void setSite(Site site) {
        Site = site;
    }

    //用户
    private User user;
    public void setUser(User user) {
        this.user = user;
    }

    // 页码
    private int PageIndex;
    public void setPageIndex(int pageIndex) {
        this.PageIndex = pageIndex;
    }

    // 每页数据量
    private int PageSize;
    public void setPageSize(int pageSize) {
        this.PageSize = pageSize;
    }

    //排序参数
    private String Order;
    public void setOrder(String order){
        this.Order = order;
    }

    //分类id
    private int ClassId;
    public void setClassId(int classId) {
        ClassId = classId;
    }

    /**
     * Builds the URL and the cache use for the current operation type. When json stays null,
     * because of an encoding exception or a null reply, no message is sent and the Handler waits
     * with nothing.
     */
    @Override
    public void run() {
        //参数列表
        HashMap<String, Object> params = new HashMap<String, Object>();
        DeviceInfoHelper.getInstance().attachForPublic(params);

        String json = null;

        if (MyOperateType == AttentionDataOperateType.GenList) {
            // Without a site URL the branch returns before any request, and the Handler receives
            // no message.
            if(Site.getSiteUrl() == null) return;

            try{

                //构造url
                String url =  Site.getSiteUrl() + "/default.php?client=android&mod=weixin_article_spider&site_id=" + Site.getSiteId() + "&p=" + PageIndex + "&ps=" + PageSize + "&order=" + Order;

                //缓存处理
                if (IsUseCache) {
                    // On a cache hit the stored JSON is reused, no request is made and nothing is
                    // logged. Only a miss posts and stores the reply under the getCacheFileName
                    // key, so a cached list is served until it is cleared.
                    String cacheFileName = getCacheFileName(MyOperateType);
                    ACache aCache = ACache.getInstance().get(CacheDir);
                    json = aCache.getAsString(cacheFileName);

                    if(json == null){
                        json = super.RunPost(url,MyHandler, params, false);
                        aCache.put(cacheFileName, json);
                        MyLog.e("url", url);

                    }
                } else {
                    // Without the cache flag every call posts again and logs the URL.
                    json = super.RunPost(url, MyHandler, params, false);
                    MyLog.e("url", url);

                }
            }catch(UnsupportedEncodingException e){
                e.printStackTrace();
            }

            //通知接收数据
            if (json != null) {

                // AttentionCollections catches JSONException itself, so malformed JSON or a
                // negative result_code still ends in FINISH_GET, with an empty or partial list
                // rather than ERROR_GET.
                try{
                    AttentionCollections attentionCollections = new AttentionCollections();
                    attentionCollections.ParseJson(json);

                    Message message = MyHandler.obtainMessage();
                    // what carries the enum ordinal, so receivers must compare it with
                    // HttpClientStatus.FINISH_GET.ordinal().
                    message.what = HttpClientStatus.FINISH_GET.ordinal();
                    message.obj = attentionCollections;
                    MyHandler.sendMessage(message);

                }catch(Exception e){
                    e.printStackTrace();

                    // Reached only by exceptions that escape AttentionCollections.ParseJson or the
                    // Handler calls, for example a ClassCastException from a non-object array
                    // element.
                    MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        }else if (MyOperateType ==AttentionDataOperateType.GetListWithUser){
            if(Site.getSiteUrl() == null) return;

            // A userId of 0 still counts as logged in here (0 < 0 is false), while
            // GetUserFavoriteList requires an id above 0.
            boolean hasLogin = (user == null || user.getUserId() < 0) ? false : true;

            try{

                //构造url
                String url;
                // 日志中隐藏密码
                String logUrl;
                // With a login the account and password go in the query. logUrl swaps the exact
                // text "&UserPass=" plus the password for "&UserPass=***", so a password "abc" is
                // logged as UserPass=***.
                if (hasLogin){
                    url =  Site.getSiteUrl() + "/default.php?client=android&mod=weixin_article_spider&f=get_list_with_user&site_id=" + Site.getSiteId() + "&p=" + PageIndex + "&ps=" + PageSize + "&order=" + Order + "&UserAccount="+user.getUserAccount()+"&UserPass="+user.getUserPass();
                    logUrl = url.replace("&UserPass=" + user.getUserPass(), "&UserPass=***");
                }
                else{
                    url =  Site.getSiteUrl() + "/default.php?client=android&mod=weixin_article_spider&f=get_list_with_user&site_id=" + Site.getSiteId() + "&p=" + PageIndex + "&ps=" + PageSize + "&order=" + Order;
                    logUrl = url;
                }

                //缓存处理
                if (IsUseCache) {
                    // The key ends with _userId= and the user's id, or nothing after it when user
                    // is null, so logged-in and anonymous replies are cached apart.
                    String cacheFileName = getCacheFileName(MyOperateType);
                    ACache aCache = ACache.getInstance().get(CacheDir);
                    json = aCache.getAsString(cacheFileName);

                    if(json == null){
                        json = super.RunPost(url,MyHandler, params, false);
                        aCache.put(cacheFileName, json);
                        MyLog.e("url", logUrl);

                    }
                } else {
                    json = super.RunPost(url, MyHandler, params, false);
                    MyLog.e("url", logUrl);

                }
            }catch(UnsupportedEncodingException e){
                e.printStackTrace();
            }

            //通知接收数据
            if (json != null) {
                try{
                    AttentionCollections attentionCollections = new AttentionCollections();
                    attentionCollections.ParseJson(json);

                    Message message = MyHandler.obtainMessage();
                    message.what = HttpClientStatus.FINISH_GET.ordinal();
                    message.obj = attentionCollections;
                    MyHandler.sendMessage(message);

                }catch(Exception e){
                    e.printStackTrace();

                    MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        }else if(MyOperateType == AttentionDataOperateType.GetAll){
            // GetAll sends only the site id, with no paging, order or class id.
            if(Site.getSiteUrl() == null) return;

            try{

                //构造url
                String url =  Site.getSiteUrl() + "/default.php?client=android&mod=weixin_article_spider&f=get_all&site_id=" + Site.getSiteId();

                //缓存处理
                if (IsUseCache) {
                    // The key still includes PageIndex, PageSize, Order and ClassId, so GetAll
                    // calls made with different paging settings are cached as separate entries.
                    String cacheFileName = getCacheFileName(MyOperateType);
                    ACache aCache = ACache.getInstance().get(CacheDir);
                    json = aCache.getAsString(cacheFileName);

                    if(json == null){
                        json = super.RunPost(url,MyHandler, params, false);
                        aCache.put(cacheFileName, json);
                        MyLog.e("url", url);

                    }
                } else {
                    json = super.RunPost(url, MyHandler, params, false);
                    MyLog.e("url", url);

                }
            }catch(UnsupportedEncodingException e){
                e.printStackTrace();
            }

            //通知接收数据
            if (json != null) {

                try{
                    AttentionCollections attentionCollections = new AttentionCollections();
                    attentionCollections.ParseJson(json);

                    Message message = MyHandler.obtainMessage();
                    message.what = HttpClientStatus.FINISH_GET.ordinal();
                    message.obj = attentionCollections;
                    MyHandler.sendMessage(message);

                }catch(Exception e){
                    e.printStackTrace();

                    MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        }else if (MyOperateType == AttentionDataOperateType.GetListByClassId) {
            // Same flow as GenList, with class_id added to the query from ClassId.
            if(Site.getSiteUrl() == null) return;

            try{

                //构造url
                String url =  Site.getSiteUrl() + "/default.php?client=android&mod=weixin_article_spider&f=get_list_by_class_id&site_id=" + Site.getSiteId() + "&p=" + PageIndex + "&ps=" + PageSize + "&order=" + Order+"&class_id="+ClassId;

                //缓存处理
                if (IsUseCache) {
                    String cacheFileName = getCacheFileName(MyOperateType);
                    ACache aCache = ACache.getInstance().get(CacheDir);
                    json = aCache.getAsString(cacheFileName);

                    if(json == null){
                        json = super.RunPost(url,MyHandler, params, false);
                        aCache.put(cacheFileName, json);
                        MyLog.e("url", url);

                    }
                } else {
                    json = super.RunPost(url, MyHandler, params, false);
                    MyLog.e("url", url);

                }
            }catch(UnsupportedEncodingException e){
                e.printStackTrace();
            }

            //通知接收数据
            if (json != null) {
                try{
                    AttentionCollections attentionCollections = new AttentionCollections();
                    attentionCollections.ParseJson(json);

                    Message message = MyHandler.obtainMessage();
                    message.what = HttpClientStatus.FINISH_GET.ordinal();
                    message.obj = attentionCollections;
                    MyHandler.sendMessage(message);

                }catch(Exception e){
                    e.printStackTrace();

                    MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        }else if (MyOperateType == AttentionDataOperateType.GetUserFavoriteList){
            if(Site.getSiteUrl() == null) return;

            // A userId of 0 or less returns silently with no message; the URL below therefore
            // always carries real credentials.
            if(user.getUserId() <= 0) return;

            //构造url
            String url =  Site.getSiteUrl()
                    + "/default.php?client=android&mod=weixin_article_spider&f=get_user_favorite_list&site_id=" + Site.getSiteId()
                    +"&UserAccount="+user.getUserAccount()
                    +"&UserPass="+user.getUserPass()
                    + "&p=" + PageIndex
                    + "&ps=" + PageSize;
            // 日志中隐藏密码
            String logUrl = url.replace("&UserPass=" + user.getUserPass(), "&UserPass=***");

            // The URL and its masked log form are built before the try, because only RunPost can
            // throw UnsupportedEncodingException here.
            try{
                if (IsUseCache) {
                    String cacheFileName = getCacheFileName(MyOperateType);
                    ACache aCache = ACache.getInstance().get(CacheDir);
                    json = aCache.getAsString(cacheFileName);

                    if(json == null){
                        json = super.RunPost(url,MyHandler, params, false);
                        aCache.put(cacheFileName, json);
                        MyLog.e("url", logUrl);
                    }
                } else {
                    json = super.RunPost(url, MyHandler, params, false);
                    MyLog.e("url", logUrl);

                }
            }catch(UnsupportedEncodingException e){
                e.printStackTrace();
            }

            //通知接收数据
            if (json != null) {

                try{
                    AttentionCollections attentionCollections = new AttentionCollections();
                    attentionCollections.ParseJson(json);

                    Message message = MyHandler.obtainMessage();
                    message.what = HttpClientStatus.FINISH_GET.ordinal();
                    message.obj = attentionCollections;
                    MyHandler.sendMessage(message);

                }catch(Exception e){
                    e.printStackTrace();

                    MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        }
    }
    /**
     * 从http获取数据
     *
     * @param type 记录操作类型
     */
    public void GetDataFromHttp(AttentionDataOperateType type) {
        // The one-argument form never uses the cache.
        GetDataFromHttp(type, false);
    }

    /**
     * 从http获取数据
     *
     * @param type 标记操作类型
     */
    public void GetDataFromHttp(AttentionDataOperateType type, boolean isUseCache) {

        // Both values are stored in fields that run reads later on the pool thread. A second call
        // on the same instance before run starts can replace the type the first call asked for.
        MyOperateType = type;
        IsUseCache = isUseCache;

        //使用线程池
        ThreadPoolUtils.execute(this);
    }

    /**
     * 获取缓存文件名
     *
     * @param type 记录操作类型
     * @return String
     */
    protected String getCacheFileName(AttentionDataOperateType type) {
        // GenList uses a shorter key without order, class id or user, so GenList requests that
        // differ only in Order share one entry. For siteId 3, p 1 and ps 20 the key is
        // documentGetListBySite.cache_siteId=3_p=1_ps=20.
        if (type == AttentionDataOperateType.GenList) {
            return "documentGetListBySite.cache" + "_siteId=" + Site.getSiteId() + "_p=" + PageIndex + "_ps=" + PageSize ;
        }

        // String.valueOf gives the enum constant's name. For GetAll with siteId 3, p 1, ps 20,
        // order time, classId 0 and no user the key is
        // attention_GetAll.cache_siteId=3_p=1_ps=20_order=time_classId=0_userId=.
        return "attention_" + String.valueOf(type) + ".cache" + "_siteId=" + Site.getSiteId() + "_p=" + PageIndex + "_ps=" + PageSize + "_order=" + Order + "_classId=" + ClassId + "_userId=" + (user == null ? "" : String.valueOf(user.getUserId()));
    }

    /**
     * 清空缓存目录
     */
    public void clearDirCache() {
        // Removes the cached replies of every operation type under CacheDir.
        super.clearDirCache(CacheDir);
    }

    /**
     * 清空本地当前类型文件缓存
     *
     * @param type 记录操作类型
     */
    public void clearCurrentFileCache(AttentionDataOperateType type) {
        // The key is rebuilt from the current fields, so an entry is removed only if Site, paging,
        // order, class id and user still match the values used when it was cached.
        clearCacheByFileName(CacheDir, getCacheFileName(type));
    }
}
