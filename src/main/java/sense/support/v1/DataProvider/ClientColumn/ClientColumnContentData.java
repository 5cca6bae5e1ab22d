/*
 * Fetches one page of a client column's content on a worker thread and hands the parsed list to an
 * Android Handler. GetDataFromHttp records the operation and cache flag in fields and submits this
 * Runnable to the thread pool. run then builds the request URL from the site, column id, page
 * index and page size, reads the response from the ACache directory or posts for it, parses it
 * into ClientColumnContentCollections and sends FINISH_GET with the list, or ERROR_GET if parsing
 * or sending throws. Site, column id and paging must be set before GetDataFromHttp, since run
 * reads them from these shared fields.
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

public class ClientColumnContentData extends BaseData implements Runnable {
    private Site Site;
    private int PageIndex;
    private int PageSize;
    private int ClientColumnId;
    private ClientColumnContentOperateType MyOperateType;
    private Handler MyHandler = null;

    private static final String CacheDir = "client_column_content";

    public Site getSite() {
        return Site;
    }

    public void setSite(Site site) {
        Site = site;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getClientColumnId() {
        return ClientColumnId;
    }

    public void setClientColumnId(int clientColumnId) {
        ClientColumnId = clientColumnId;
    }

    public ClientColumnContentData(Handler parentHandler) {
        // The same handler receives the result messages and is also passed to RunPost on each
        // request.
        this.MyHandler = parentHandler;
    }

    public void run() {
        HashMap<String, Object> paramsDeviceInfo = new HashMap<String, Object>();
        DeviceInfoHelper.getInstance().attachForPublic(paramsDeviceInfo);
        String url = null;
        if (this.MyOperateType == ClientColumnContentOperateType.List) {
            // A missing site URL or a column id of 0 ends the run without sending any message, so
            // the handler hears nothing in that case.
            if(Site.getSiteUrl()==null) return;
            if(ClientColumnId==0) return;

            String result = null;
            try {
                // For column 12, page 1 and size 20, the query ends with
                // client_column_id=12&p=1&ps=20.
                url = Site.getSiteUrl() +"/default.php?client=android&mod=client_column_content&f=list&client_column_id="+ClientColumnId+"&p="+PageIndex+"&ps="+PageSize;
                if (this.IsUseCache) {
                    String cacheFileName = this.getCacheFileName(this.MyOperateType);
                    ACache myCache = ACache.getInstance().get(CacheDir);
                    result = myCache.getAsString(cacheFileName);
                    // On a miss the fresh response is stored under the same page-specific key; on
                    // a hit no request is made, so cached pages stay until cleared with
                    // clearDirCache or clearCurrentFileCache.
                    if (result == null) {
                        result = super.RunPost(url, this.MyHandler, paramsDeviceInfo, false);
                        myCache.put(cacheFileName, result);
                        MyLog.e("url",url);
                    } else {
                        MyLog.e("url",url);
                        MyLog.e("urlccc",result);
                    }
                } else {
                    result = super.RunPost(url, this.MyHandler, paramsDeviceInfo, false);
                    MyLog.e("url",url);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // A null response sends no message at all.
            if (result != null) {
                try {
                    ClientColumnContentCollections list = new ClientColumnContentCollections();
                    list.ParseJson(result);
                    Message msg = this.MyHandler.obtainMessage();
                    msg.what = HttpClientStatus.FINISH_GET.ordinal();
                    msg.obj = list;
                    this.MyHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                }
            }
        }
    }


    /**
     * Keys combine column id, page index and page size, so 12, 1 and 20 give
     * clientColumnContent.cache_clientColumnContent=12_p=1_ps=20; any other operation type gives
     * an empty name.
     */
    protected String getCacheFileName(ClientColumnContentOperateType myOperateType) {
        String cacheFileName = "";
        if (myOperateType == ClientColumnContentOperateType.List) {
            cacheFileName = "clientColumnContent";
            cacheFileName += ".cache_clientColumnContent=" + this.ClientColumnId + "_p="+PageIndex+"_ps="+PageSize;
        }
        return cacheFileName;
    }

    public void clearDirCache() {
        this.clearDirCache(CacheDir);
    }

    /**
     * Removes only the file for the current id and paging, so these fields must still match the
     * values used for the fetch.
     */
    public void clearCurrentFileCache(ClientColumnContentOperateType myOperateType) {
        String cacheFileName = this.getCacheFileName(myOperateType);
        this.clearCacheByFileName(CacheDir, cacheFileName);
    }

    /**
     * The default call bypasses the cache for both reading and writing.
     */
    public void GetDataFromHttp(ClientColumnContentOperateType operateType) {
        this.GetDataFromHttp(operateType, false);
    }

    public void GetDataFromHttp(ClientColumnContentOperateType operateType, boolean isUseCache) {
        this.MyOperateType = operateType;
        this.IsUseCache = isUseCache;
        ThreadPoolUtils.execute(this);
    }
}
