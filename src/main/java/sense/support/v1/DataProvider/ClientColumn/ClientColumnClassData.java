/*
 * Fetches a site's column classes on a pooled thread, optionally through a file cache, and posts
 * the parsed list to an Android Handler. A caller sets the Site, then calls GetDataFromHttp, which
 * records the operation and the cache flag before queuing run. run builds the list URL, reads the
 * cached reply or fetches and stores it, and sends FINISH_GET with a ClientColumnClassCollections.
 * getCacheFileName ties each cache entry to the site id, and the clear methods remove one entry or
 * the whole directory.
 */
package sense.support.v1.DataProvider.ClientColumn;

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

/*******************************************************************************
 * 功能名称：ClientColumnClassData(栏目分类-数据需求类)
 * 功能描述：数据有缓存,第二次进入，将会在缓存文件夹中显示栏目分类
 *           删除缓存时，调用父类下方法进行删除
 ******************************************************************************/
public class ClientColumnClassData extends BaseData implements Runnable{

    private Handler MyHandler = null;
    private ClientColumnClassDataOperateType MyOperateType;
    // 缓存地址
    private final static String CacheDir = "client_column_class_data";
    /**
     * Must be set through setSite before run, because both run and getCacheFileName dereference
     * it.
     */
    private Site Site;

    public ClientColumnClassData(Handler m_Handler) {
        MyHandler = m_Handler;
    }

    public void setSite(Site site) {
        Site = site;
    }

    @Override
    public void run() {
        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        DeviceInfoHelper.getInstance().attachForPublic(dataMap);

        if (this.MyOperateType == ClientColumnClassDataOperateType.ListOfSite) {
            // A null site URL ends the run with no message to the Handler.
            if (this.Site.getSiteUrl() == null)
                return;
            String urlString = Site.getSiteUrl()
                    + "/default.php?client=android&mod=client_column_class&f=list_of_site&site_id="
                    + Site.getSiteId();
            String httpResult = null;
            try {
                // With caching on, a stored reply is used as is and the network is skipped; only a
                // miss fetches, then writes the new reply under the same key.
                if(IsUseCache) {
                    String cacheFileName=this.getCacheFileName(this.MyOperateType);
                    ACache aCache = ACache.getInstance().get(CacheDir);
                    httpResult = aCache.getAsString(cacheFileName);
                    if(httpResult==null) {
                        httpResult = super.RunPost(urlString, MyHandler, dataMap, false);
                        aCache.put(cacheFileName, httpResult);
                        MyLog.e("url",urlString);
                    }
                }else{
                    httpResult = super.RunPost(urlString, MyHandler, dataMap, false);
                    MyLog.e("url",urlString);
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // ParseJson catches its own JSON errors, so a malformed body still reaches the Handler
            // as FINISH_GET with an empty collection; only other exceptions send ERROR_GET. A null
            // reply sends nothing.
            if (httpResult != null) {
                try {
                    ClientColumnClassCollections collections=new ClientColumnClassCollections();
                    collections.ParseJson(httpResult);

                    Message msg = MyHandler.obtainMessage();
                    msg.what = HttpClientStatus.FINISH_GET.ordinal();
                    msg.obj = collections;
                    MyHandler.sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                    MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET
                            .ordinal());
                }

            }
        }
    }
    /**
     * 功能描述：获取Http操作
     * 方法名称：GetDataFromHttp
     * 方法的参数：参数一:m_OperateType(操作的类型)
     * 方法的返回值：
     * @return void
     **/
    public void GetDataFromHttp(ClientColumnClassDataOperateType m_OperateType){
        // The one-argument form always bypasses the cache.
        this.GetDataFromHttp(m_OperateType,false);
    }
    public void GetDataFromHttp(ClientColumnClassDataOperateType m_OperateType,boolean isUseCache){
        MyOperateType=m_OperateType;
        // IsUseCache is inherited state, so the most recent call decides whether the next run uses
        // the cache.
        IsUseCache=isUseCache;
        ThreadPoolUtils.execute(this);
    }
    /**
     * 功能描述：获取缓存文件名
     * 方法名称：getCacheFileName
     * 方法的参数：参数一:eType(数据内容的类型)
     * 方法的返回值：java.lang.String    返回格式   + 目录名 + .cache_+文件名称
     **/
    protected String getCacheFileName(ClientColumnClassDataOperateType eType) {
        String retString = "";

        // For site id 7 the key becomes clientColumnClassListOfSite.cache_siteId=7; any other type
        // gives an empty key.
        if (eType == ClientColumnClassDataOperateType.ListOfSite)
            retString = "clientColumnClassListOfSite" + ".cache_siteId=" + Site.getSiteId();

        return retString;
    }
    /**
     * 功能描述：清空文件夹下的缓存
     * 方法名称：clearDirCache
     * 方法的返回值：void
     **/
    public void clearDirCache(){
        this.clearDirCache(CacheDir);
    }
    /**
     * 功能描述：清空当前文件的缓存
     * 方法名称：clearCurrentFileCache
     * 方法的参数：参数一:eType(操作的类型)
     * 方法的返回值：void
     **/
    public void clearCurrentFileCache(ClientColumnClassDataOperateType eType){
        clearCacheByFileName(CacheDir, getCacheFileName(eType));
    }
}
